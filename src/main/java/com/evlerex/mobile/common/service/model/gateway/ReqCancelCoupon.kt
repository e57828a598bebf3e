/*
 * Coupon cancel request with an order header, coupons and a resend count starting at 0.
 */
package com.evlerex.mobile.common.service.model.gateway

class ReqCancelCoupon {
    var orderHeader: BlOrderHeader? = null
    var calcSeqid: String? = null
    var couponList: List<BlUsedCoupon>? = null
    var reSendTimes: Int = 0
}
