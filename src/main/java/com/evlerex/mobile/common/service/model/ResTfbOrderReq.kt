/*
 * Order payment reply: status and message, the amount with buyer-paid, merchant-discount and
 * ali-discount amounts, transaction ids from each party, and merchant and buyer ids.
 */
package com.evlerex.mobile.common.service.model

class ResTfbOrderReq {
    var status: String? = null
    var msg: String? = null
    var amount: String? = null
    var buyerPayAmount: String? = null
    var merchantDiscountAmount: String? = null
    var aliDiscountAmount: String? = null
    var tranID: String? = null
    var tfbTranID: String? = null
    var thirdTranID: String? = null
    var payMerchantNo: String? = null
    var paySubMerchantNo: String? = null
    var buyerUserID: String? = null
}
