/*
 * Coupon return request holding the order header and lines, a calc sequence id, the used coupons
 * and a resend count. Its sale and coupon sums are BigDecimals starting at zero, which the JSON
 * text carries as numbers.
 */
package com.evlerex.mobile.common.service.model.gateway

import com.alibaba.fastjson.JSON
import java.math.BigDecimal

class ReqReturnCoupon {
    var orderHeader: BlOrderHeader? = null
    var orderDetails: List<BlOrderDetail>? = null
    var calcSeqId: String? = null
    var saleMoneySum: BigDecimal = BigDecimal.ZERO
    var couponMoneySum: BigDecimal = BigDecimal.ZERO
    var usedCouponList: List<BlUsedCoupon>? = null
    var reSendTimes: Int = 0

    // The JSON text of this request (the signed bizContent)
    override fun toString(): String = JSON.toJSONString(this)
}
