/*
 * One pay amount with its channel, store and other discounts, tagged with pay type and cart type;
 * all four amounts default to zero.
 */
package com.evlerex.mobile.common.service.model.summary

import java.math.BigDecimal

class SummaryPayInfoBo(
    var payTypeId: String? = null,
    var payTypeName: String? = null,
    var payTypeCode: String? = null,
    var realAmt: BigDecimal = BigDecimal.ZERO,
    var channelDiscAmt: BigDecimal = BigDecimal.ZERO,
    var storeDiscAmt: BigDecimal = BigDecimal.ZERO,
    var otherDiscAmt: BigDecimal = BigDecimal.ZERO,
    var cartType: String? = null
)
