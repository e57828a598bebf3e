/*
 * Coupon use request holding the order header and lines, the coupon code, the used coupons and a
 * resend count. Its sale and coupon sums are doubles starting at 0.0.
 */
package com.evlerex.mobile.common.service.model.gateway

import com.alibaba.fastjson.JSON

class ReqUseCoupon {
    var orderHeader: BlOrderHeader? = null
    var orderDetails: List<BlOrderDetail>? = null
    var calcSeqId: String? = null
    var couponCode: String? = null
    var saleMoneySum: Double = 0.0
    var couponMoneySum: Double = 0.0
    var usedCouponList: List<BlUsedCoupon>? = null
    var reSendTimes: Int = 0

    // The JSON text of this request (the signed bizContent)
    override fun toString(): String = JSON.toJSONString(this)
}
