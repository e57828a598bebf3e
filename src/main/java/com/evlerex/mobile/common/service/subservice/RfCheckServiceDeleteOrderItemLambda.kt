/*
 * Runs RfCheckServiceDeleteOrderItemDbLambda for the store on the shared database, and skips it
 * when GlobalServiceDefines.db is null.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines

internal class RfCheckServiceDeleteOrderItemLambda(
    private val storeId: String,
    private val service: RfCheckService,
) : () -> Unit {
    override fun invoke() {
        GlobalServiceDefines.db?.use(
            RfCheckServiceDeleteOrderItemDbLambda(
                storeId,
                service
            )
        )
    }
}
