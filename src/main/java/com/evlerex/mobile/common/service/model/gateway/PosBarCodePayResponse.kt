/*
 * Bar code pay answer holding status, message, transaction ids and the buyer login. amount is a
 * BigDecimal starting at zero, while both discount amounts stay nullable strings.
 */
package com.evlerex.mobile.common.service.model.gateway

import java.math.BigDecimal

class PosBarCodePayResponse {
    var status: String? = null
    var msg: String? = null
    var amount: BigDecimal = BigDecimal.ZERO
    var aliDiscountAmount: String? = null
    var merchantDiscountAmount: String? = null
    var tranID: String? = null
    var thirdTranID: String? = null
    var buyerLoginID: String? = null
}
