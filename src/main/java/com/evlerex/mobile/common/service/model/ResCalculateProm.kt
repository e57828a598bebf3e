/*
 * Promotion result for one cart detail line: an overall rebate plus Discount entries. Each entry
 * carries its types, title, quantity and the amounts before and after rebate.
 */
package com.evlerex.mobile.common.service.model

class ResCalculateProm {
    var detailId: String? = null
    var itemId: String? = null
    var rebate: String? = null
    var discounts: ArrayList<Discount> = ArrayList()

    class Discount {
        var preferType: String? = null
        var discType: String? = null
        var promTitle: String? = null
        var rebate: String? = null
        var qty: String? = null
        var beforeRebateAmt: String? = null
        var afterRebateAmt: String? = null
    }
}
