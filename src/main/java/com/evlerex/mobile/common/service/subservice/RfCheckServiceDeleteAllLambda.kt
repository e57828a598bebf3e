/*
 * Passes the order id, operation id, service, item flag and callback to
 * RfCheckServiceDeleteAllDbLambda on the shared database. If GlobalServiceDefines.db is null,
 * nothing runs and the callback is never called.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines

internal class RfCheckServiceDeleteAllLambda(
    private val orderId: String,
    private val operationId: String,
    private val service: RfCheckService,
    private val isDeleteItem: Boolean,
    private val callback: (status: String, msg: String) -> Unit
) : () -> Unit {
    override fun invoke() {
        GlobalServiceDefines.db?.use(
            RfCheckServiceDeleteAllDbLambda(
                orderId,
                operationId,
                service,
                isDeleteItem,
                callback
            )
        )
    }
}
