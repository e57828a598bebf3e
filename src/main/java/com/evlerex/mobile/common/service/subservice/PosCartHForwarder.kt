/*
 * Adapts a (PosCartH) -> Unit callback into a named function object that passes each PosCartH it
 * receives straight to that callback.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.model.db.PosCartH

internal class PosCartHForwarder(private val successCallback: (PosCartH) -> Unit): (PosCartH) -> Unit {
    override fun invoke(posCartH: PosCartH) {
        successCallback(posCartH)
    }
}
