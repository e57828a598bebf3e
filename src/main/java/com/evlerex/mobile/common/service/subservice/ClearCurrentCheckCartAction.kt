/*
 * Wraps the clearing of settle-step carts as a no-argument function that runs
 * ClearCurrentCheckCartTransaction through GlobalServiceDefines.db.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines

internal class ClearCurrentCheckCartAction(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        clearCurrentCheckCart()
    }

    private fun clearCurrentCheckCart() {
        // When db is null nothing runs, and callback is never called.
        GlobalServiceDefines.db?.use(ClearCurrentCheckCartTransaction(callback))
    }
}
