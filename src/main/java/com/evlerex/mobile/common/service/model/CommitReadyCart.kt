/*
 * A list of cart headers to upload, with total held as a separate count that is not tied to the
 * list size.
 */
package com.evlerex.mobile.common.service.model

import com.evlerex.mobile.common.service.model.db.PosCartH

class CommitReadyCart {
    var readyCarts: ArrayList<PosCartH> = ArrayList()
    var total: Int = 0
}
