/*
 * Has the BillService update the item sequence for cartId, passing ReadyCartRecalcAction, the
 * recalculation step, as its callback.
 */
package com.evlerex.mobile.common.service.subservice

class ReadyCartSeqAction(
        private val service: BillService,
        private val cartId: String
): () -> Unit {
    override fun invoke() {
        service.updateCartItemSeq(cartId, ReadyCartRecalcAction(service, cartId) )
    }
}
