/*
 * Wraps DbCheckLocalOrderItemTransaction as a no-argument action. Its invoke passes the
 * transaction to the use of GlobalServiceDefines.db, and when db is null nothing runs and the
 * callback is never called.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines

internal class DbCheckLocalOrderItemAction(private val storeId: String,
                                          private val orderId: String,
                                          private val service: RfCheckService,
                                          private val operBatchId: String,
                                          private val ssoId: String,
                                          private val callback: (String) -> Unit)
    : () -> Unit {

    override fun invoke() {
        GlobalServiceDefines.db?.use(DbCheckLocalOrderItemTransaction(storeId, orderId, service,
                operBatchId, ssoId, callback))
    }
}
