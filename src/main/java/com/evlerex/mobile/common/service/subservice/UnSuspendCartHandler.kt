/*
 * Turns a cart id into its full PosCartH via cartService.getSalesCartInfo and passes that cart to
 * successCallback.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.model.db.PosCartH

internal class UnSuspendCartHandler(private val successCallback: (PosCartH) -> Unit,
                                    private val cartService: CartService): (String) -> Unit {
    override fun invoke(cartId: String) {
        successCallback(cartService.getSalesCartInfo(cartId))
    }
}
