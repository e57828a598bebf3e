/*
 * Marks resAddItem with type 99 and the given message, then hands that same mutated object to
 * callback.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.model.ResAddItemBo

/**
 * Step1 回调：type=99 并附带消息后调用外部 callback。
 */
internal class Step1ErrorHandler(
        private val resAddItem: ResAddItemBo,
        private val callback: (ResAddItemBo) -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        resAddItem.type = 99
        resAddItem.msg = it
        callback(resAddItem)
    }
}
