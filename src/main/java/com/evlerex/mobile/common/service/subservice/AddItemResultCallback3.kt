/*
 * Wraps a ResAddItemBo handler as a class and forwards every invocation to it unchanged.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.model.ResAddItemBo

class AddItemResultCallback3(private val callback: (ResAddItemBo) -> Unit) : (ResAddItemBo) -> Unit {
    override fun invoke(p1: ResAddItemBo) {
        callback.invoke(p1)
    }
}
