/*
 * Links step two to step three. When the item list arrives, it calls salesAddItemStep3 on the
 * service with the saved cartId, rawCode and callback, and passes the list unchanged.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.model.ResAddItemBo
import com.evlerex.mobile.common.service.model.db.PosItem

/**
 * Step2 商品查询回调：将 itemsList 衔接到 step3。
 */
internal class Step2ItemsHandler(
        private val service: AddItemService,
        private val cartId: String,
        private val rawCode: String,
        private val callback: (ResAddItemBo) -> Unit
) : (ArrayList<PosItem>) -> Unit {
    override fun invoke(itemsList: ArrayList<PosItem>) {
        service.salesAddItemStep3(cartId, rawCode, itemsList, callback)
    }
}
