/*
 * Carts sent for one store, each a full BillInfo; the list starts empty.
 */
package com.evlerex.mobile.common.service.model

class ReqReceiveCartInfo {
    var storId: String? = null
    var carts: ArrayList<BillInfo> = ArrayList()
}
