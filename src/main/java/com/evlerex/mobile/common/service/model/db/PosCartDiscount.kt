/*
 * Open base for a pos_cart_discount row; BillInfoDiscounts inherits every column from it
 * unchanged. All columns are nullable strings. The rule and apportion lists stay null until set,
 * so readers must null-check them before iterating.
 */
package com.evlerex.mobile.common.service.model.db

//优惠明细表 (pos_cart_discount)
open class PosCartDiscount {
    var discountId: String? = null
    var storId: String? = null
    var beId: String? = null
    var cartId: String? = null
    var detailId: String? = null
    var itemId: String? = null
    var itemName: String? = null
    var discType: String? = null
    var discName: String? = null
    var preferType: String? = null
    var preferDiscount: String? = null
    var preferRebate: String? = null
    var preferNum: String? = null
    var createDate: String? = null
    var createUser: String? = null
    var updateDate: String? = null
    var updateUser: String? = null
    var seq: String? = null
    var beforeRebateAmt: String? = null
    var afterRebateAmt: String? = null
    var payRowNo: String? = null
    var ruleId: String? = null
    var couponGroup: String? = null
    var groupFlag: String? = null
    var couponType: String? = null
    var tagType: String? = null
    var couponCode: String? = null
    var amount: String? = null
    var activityId: String? = null
    /**
     * Element type is the same PosCartDiscountRule used by
     * ResCalculateBlPromotion.Integral.discountRuleList.
     */
    var discountRuleList: ArrayList<PosCartDiscountRule>? = null
    var discountApportionList: ArrayList<PosCartDiscountApportion>? = null
}
