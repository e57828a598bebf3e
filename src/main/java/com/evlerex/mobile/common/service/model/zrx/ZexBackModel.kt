/*
 * Coupon answer entry giving number, amount and ticket type as strings.
 */
package com.evlerex.mobile.common.service.model.zrx

class ZexBackModel {
    var couponNo: String? = null
    var couponAmount: String? = null
    var ticketType: String? = null
}
