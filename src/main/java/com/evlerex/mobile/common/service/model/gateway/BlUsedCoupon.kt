/*
 * A used coupon's account number and amount, both optional constructor parameters.
 */
package com.evlerex.mobile.common.service.model.gateway

class BlUsedCoupon(
    var accountNo: String? = null,
    var amount: Double? = null
)
