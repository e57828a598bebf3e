/*
 * Promotion list together with its version; both stay null until set.
 */
package com.evlerex.mobile.common.service.model

import com.evlerex.mobile.common.service.model.db.PosProm

class ResGetProm {
    var version: String? = null
    var posProm: ArrayList<PosProm>? = null
}
