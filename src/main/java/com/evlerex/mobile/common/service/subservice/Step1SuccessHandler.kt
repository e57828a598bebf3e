/*
 * Marks resAddItem with type 98 and stores the message and the found posItem. It then hands that
 * same object to callback; any earlier values in those fields are overwritten.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.model.ResAddItemBo
import com.evlerex.mobile.common.service.model.db.PosItem

/**
 * Step1 回调：type=98，记录消息与 posItem 后调用外部 callback。
 */
internal class Step1SuccessHandler(
        private val resAddItem: ResAddItemBo,
        private val callback: (ResAddItemBo) -> Unit
) : (PosItem, String) -> Unit {
    override fun invoke(posItem: PosItem, message: String) {
        resAddItem.type = 98
        resAddItem.msg = message
        resAddItem.posItem = posItem
        callback(resAddItem)
    }
}
