/*
 * Pay query answer with status and message, and the paid, channel, general and resv discount
 * amounts as strings. It also carries transaction ids, merchant numbers and a user id.
 */
package com.evlerex.mobile.common.service.model.gateway

class ResPosQueryBo {
    var status: String? = null
    var msg: String? = null
    var payAmt: String? = null
    var chlDiscountAmt: String? = null
    var discountAmt: String? = null
    var resvDiscountAmt: String? = null
    var tfbTransId: String? = null
    var thirdTransId: String? = null
    var payMerchantNo: String? = null
    var paySubMerchantNo: String? = null
    var userid: String? = null
}
