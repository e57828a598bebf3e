/*
 * One line item of a bill. Every column is a nullable String, so quantities, prices, amounts,
 * points and flags arrive as text that callers must parse and null-check themselves.
 */
package com.evlerex.mobile.common.service.model

class BillInfoItems {
    var detailId: String? = null
    var storId: String? = null
    var seq: String? = null
    var cartId: String? = null
    var beId: String? = null
    var itemRawCode: String? = null
    var itemId: String? = null
    var itemCode: String? = null
    var itemName: String? = null
    var barCode: String? = null
    var cateCode: String? = null
    var vendrCode: String? = null
    var brandCode: String? = null
    /**
     * Kotlin would name the setter of an is-prefixed property setWeight, which clashes on the JVM
     * with the setter of the weight property below. The JvmName gives it the distinct name
     * setIsWeight.
     */
    @set:JvmName("setIsWeight")
    var isWeight: String? = null
    var unit: String? = null
    var qty: String? = null
    var price: String? = null
    var normPrice: String? = null
    var vipPrice: String? = null
    var origAmt: String? = null
    var realAmt: String? = null
    var discount: String? = null
    var rebate: String? = null
    var plusRebate: String? = null
    var pointDec: String? = null
    var pointAdd: String? = null
    var pointInc: String? = null
    /**
     * These is-prefixed flags keep Kotlin's default accessors, for example isOpenPrice() and
     * setOpenPrice(). No other property here shares those names, so no rename is needed.
     */
    var isOpenPrice: String? = null
    var isAllowDel: String? = null
    var isAllowUpdDiscount: String? = null
    var isAllowUpdPrice: String? = null
    var isAllowUpdQty: String? = null
    var createDate: String? = null
    var createUser: String? = null
    var updateDate: String? = null
    var updateUser: String? = null
    /**
     * Its setter setWeight is the name that would have collided with isWeight's default setter.
     */
    var weight: String? = null
    var execRemark: String? = null
    var isFormula: String? = null
    var itemImgUrl: String? = null
    var formulaId: String? = null
    var status: String? = null
    var bonusFlag: String? = null
    var origDetailId: String? = null
    var categoryId: String? = null
    var price0: String? = null
    var rebate0: String? = null
    var traceCode: String? = null
    var traceRef: String? = null
    var lateFee: String? = null
    var itemType: String? = null
}
