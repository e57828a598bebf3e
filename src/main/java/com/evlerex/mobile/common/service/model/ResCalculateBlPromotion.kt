/*
 * Promotion result whose integralList starts empty. Each Integral gives one item's discount amount
 * and its rule rows, which may be null.
 */
package com.evlerex.mobile.common.service.model

import com.evlerex.mobile.common.service.model.db.PosCartDiscountRule

class ResCalculateBlPromotion {
    var integralList: ArrayList<Integral> = ArrayList()

    class Integral {
        var itemId: String? = null
        var goodsId: String? = null
        var discountAmount: String? = null
        var discountRuleList: ArrayList<PosCartDiscountRule>? = null
    }
}
