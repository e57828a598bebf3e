/*
 * Two-part promotion key made of the promotion id and the store id.
 */
package com.evlerex.mobile.common.service.model.db

class PosPromId {
    var promId: String? = null
    var storId: String? = null
}
