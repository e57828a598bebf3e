/*
 * Rule coupon request with a channel id defaulting to 0, a member id, coupons and goods.
 */
package com.evlerex.mobile.common.service.model.gateway

class ReqRuleCouponsBySelf {
    var channelId: Int = 0
    var memberId: String? = null
    var couponList: ArrayList<BLRuleCoupon>? = null
    var goods: ArrayList<BLRuleGood>? = null
}
