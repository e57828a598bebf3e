/*
 * Cart amount totals as BigDecimal. Only deficit starts at zero; every other total stays null
 * until set.
 */
package com.evlerex.mobile.common.service.model.db

import java.math.BigDecimal

class CartAmt {
    var sumOrigAmt: BigDecimal? = null
    var sumRealAmt: BigDecimal? = null
    var payAmt: BigDecimal? = null
    var cartPoint: BigDecimal? = null
    var deficit: BigDecimal = BigDecimal.ZERO
    var overPayAmt: BigDecimal? = null
    var changeAmt: BigDecimal? = null
}
