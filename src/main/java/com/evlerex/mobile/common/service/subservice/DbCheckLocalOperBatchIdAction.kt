/*
 * Runs the lookup of an order's open local batch id as a no-argument action, so it can be
 * scheduled and run later.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines

internal class DbCheckLocalOperBatchIdAction(private val orderId: String,
                                            private val ssoId: String,
                                            private val type: String,
                                            private val service: RfCheckService,
                                            private val callback: (String, String) -> Unit)
    : () -> Unit {

    /**
     * Passes the transaction to the use of GlobalServiceDefines.db; when db is null, nothing runs
     * and the callback is never called.
     */
    override fun invoke() {
        GlobalServiceDefines.db?.use(DbCheckLocalOperBatchIdTransaction(orderId, ssoId, type,
                service, callback))
    }
}
