/*
 * Summed cart totals as BigDecimal, all null until set. Unlike CartAmt, it has no deficit field.
 */
package com.evlerex.mobile.common.service.model.db

import java.math.BigDecimal

class CartSumAmt {
    var sumOrigAmt: BigDecimal? = null
    var sumRealAmt: BigDecimal? = null
    var payedAmt: BigDecimal? = null
    var sumCartPoint: BigDecimal? = null
    var overPayAmt: BigDecimal? = null
    var changeAmt: BigDecimal? = null
}
