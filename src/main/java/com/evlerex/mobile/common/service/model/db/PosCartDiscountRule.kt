/*
 * Row tying a discount rule to a cart, a discount and a discount detail. Amount and rate are
 * strings rather than numbers, so callers must parse them before any arithmetic.
 */
package com.evlerex.mobile.common.service.model.db

//优惠规则表 (pos_cart_discount_rule)
class PosCartDiscountRule {
    var id: String? = null
    var cartId: String? = null
    var discountId: String? = null
    var discountDetailId: String? = null
    var discountType: String? = null
    var discountFold: String? = null
    var type: String? = null
    var code: String? = null
    var name: String? = null
    var discountAmount: String? = null
    var discountRate: String? = null
}
