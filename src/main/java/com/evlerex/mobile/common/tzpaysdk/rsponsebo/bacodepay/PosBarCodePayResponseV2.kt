/*
 * Holds the status, message, amount, discounts and IDs of a payment response; amount starts at
 * zero, the rest at null.
 */
package com.evlerex.mobile.common.tzpaysdk.rsponsebo.bacodepay

import java.math.BigDecimal

class PosBarCodePayResponseV2 {
    var status: String? = null
    var msg: String? = null
    var amount: BigDecimal = BigDecimal.ZERO
    var merchantDiscountAmount: String? = null
    var aliDiscountAmount: String? = null
    var thirdTranID: String? = null
    var buyerUserID: String? = null
}
