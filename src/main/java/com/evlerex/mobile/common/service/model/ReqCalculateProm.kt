/*
 * Request to calculate promotions for one sale line, identified by saleNo and detailId. Quantity,
 * weight, price, rebate and real amount are sent as text.
 */
package com.evlerex.mobile.common.service.model

class ReqCalculateProm {
    var saleNo: String? = null
    var storId: String? = null
    var memberCode: String? = null
    var detailId: String? = null
    var barCode: String? = null
    var itemCode: String? = null
    var qty: String? = null
    var weight: String? = null
    var price: String? = null
    var rebate: String? = null
    var realAmt: String? = null
}
