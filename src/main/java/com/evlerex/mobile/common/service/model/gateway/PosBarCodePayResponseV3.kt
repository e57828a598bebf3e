/*
 * Bar code pay answer with a tfb transaction id and the paying merchant numbers. Its amount is a
 * non-null string starting empty, unlike the BigDecimal in PosBarCodePayResponse.
 */
package com.evlerex.mobile.common.service.model.gateway

class PosBarCodePayResponseV3 {
    var status: String? = null
    var msg: String? = null
    var amount: String = ""
    var aliDiscountAmount: String? = null
    var merchantDiscountAmount: String? = null
    var tranID: String? = null
    var tfbTranID: String? = null
    var thirdTranID: String? = null
    var payMerchantNo: String? = null
    var paySubMerchantNo: String? = null
    var buyerUserID: String? = null
}
