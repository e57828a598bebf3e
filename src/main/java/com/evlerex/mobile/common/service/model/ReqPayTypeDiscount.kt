/*
 * Pay-type discount query by store, POS, pay type and weekday, with the same fields as
 * ReqPayTypeDiscountItem.
 */
package com.evlerex.mobile.common.service.model

class ReqPayTypeDiscount {
    var storId: String? = null
    var posNo: String? = null
    var payTypeCode: String? = null
    var weekDay: String? = null
}
