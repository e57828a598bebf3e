/*
 * Has the BillService recalculate the header for cartId, passing a ReadyCartRecalcCallback as its
 * completion step.
 */
package com.evlerex.mobile.common.service.subservice

class ReadyCartRecalcAction(
        private val service: BillService,
        private val cartId: String
):() -> Unit {
    override fun invoke() {
        service.reCalculateCartH(cartId, ReadyCartRecalcCallback(cartId, service))
    }
}
