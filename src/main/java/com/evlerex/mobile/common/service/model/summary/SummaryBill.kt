/*
 * Summary line of a code and a name with an optional BigDecimal amount and quantity.
 */
package com.evlerex.mobile.common.service.model.summary

import java.math.BigDecimal

class SummaryBill(
    var code: String? = null,
    var name: String? = null,
    var amt: BigDecimal? = null,
    var qty: BigDecimal? = null
)
