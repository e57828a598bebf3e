/*
 * Wraps a cart lookup as a no-argument function: invoking it calls service.getCartInfo with the
 * stored cartId and from, then passes the returned header to callback.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.model.db.PosCartH

internal class CartServiceGetCartInfoCallback(private val callback: (PosCartH) -> Unit,
                                              private val service: CartService,
                                              private val cartId: String,
                                              private val from: String
) : () -> Unit {
    override fun invoke() {
        callback(service.getCartInfo(cartId, from))
    }
}
