/*
 * Passes each received ResAddItemBo straight to the wrapped callback, unchanged, adding no work of
 * its own.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.model.ResAddItemBo

/**
 * Step2 结果转发：把收到的结果原样透传给外部 callback。
 */
internal class Step2ResultForwarder(
        private val callback: (ResAddItemBo) -> Unit
) : (ResAddItemBo) -> Unit {
    override fun invoke(it: ResAddItemBo) {
        callback(it)
    }
}
