/*
 * Coupon remark holding promotion, discount and omni-channel apportion values as strings.
 */
package com.evlerex.mobile.common.service.model.pay

class BlCouponRemark {
    var promotionApportion: String? = null
    var discountApportion: String? = null
    var omniChannelApportion: String? = null
}
