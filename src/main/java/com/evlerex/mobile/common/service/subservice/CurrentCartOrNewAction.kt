/*
 * Wraps cartService.getCurrentCartOrNew as a deferred no-argument action: when invoked it fetches
 * the cart for cartType and passes the resulting PosCartH to successCallback through
 * PosCartHForwarder.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.model.db.PosCartH

internal class CurrentCartOrNewAction(private val cartService: CartService,
                                      private val cartType: String,
                                      private val successCallback: (PosCartH) -> Unit): () -> Unit {
    override fun invoke() {
        cartService.getCurrentCartOrNew(cartType, PosCartHForwarder(successCallback))
    }
}
