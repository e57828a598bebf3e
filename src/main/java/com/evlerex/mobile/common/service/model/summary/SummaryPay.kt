/*
 * Pay summary per pay type. The type is given to the constructor, while count, amount and the
 * channel, store and other discount totals start at BigDecimal zero so they can be added to.
 */
package com.evlerex.mobile.common.service.model.summary

import java.math.BigDecimal

class SummaryPay(
    var payTypeId: String? = null,
    var payTypeCode: String? = null,
    var payTypeName: String? = null
) {
    var payNum: BigDecimal = BigDecimal.ZERO
    var payAmt: BigDecimal = BigDecimal.ZERO
    var payChannelDiscAmt: BigDecimal = BigDecimal.ZERO
    var payStoreDiscAmt: BigDecimal = BigDecimal.ZERO
    var payOtherDiscAmt: BigDecimal = BigDecimal.ZERO
}
