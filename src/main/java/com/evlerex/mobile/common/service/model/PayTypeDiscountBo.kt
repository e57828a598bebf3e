/*
 * Pay-type discount result held as BigDecimal. The defaults are hasDiscount false, limit zero and
 * rebate one.
 */
package com.evlerex.mobile.common.service.model

import java.math.BigDecimal

class PayTypeDiscountBo {
    var hasDiscount: Boolean = false
    var limit: BigDecimal = BigDecimal.ZERO
    var rebate: BigDecimal = BigDecimal.ONE
}
