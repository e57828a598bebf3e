/*
 * Ordering category with a code and name and two lists, one of plain items and one of set meals,
 * both starting empty.
 */
package com.evlerex.mobile.common.service.model.order

//点餐分类 (配置 formula)
class CateBo {
    var cateCode: String? = null
    var cateName: String? = null
    var items: ArrayList<Item> = ArrayList()
    var setMeals: ArrayList<SetMeal> = ArrayList()

    /**
     * Nested rather than inner, so an instance can be built without a CateBo.
     */
    class Item {
        var itemId: String? = null
        var itemCode: String? = null
        var barCode: String? = null
    }

    class SetMeal {
        var setMealId: String? = null
        var setMealCode: String? = null
        var barCode: String? = null
    }
}
