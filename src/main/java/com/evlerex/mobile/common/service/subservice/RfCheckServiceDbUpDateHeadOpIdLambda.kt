/*
 * Runs DbUpDateHeadOpIdTransaction with the remote and local operation ids, the store id and the
 * service on the shared database. When GlobalServiceDefines.db is null, the call is skipped and
 * nothing happens.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines

internal class RfCheckServiceDbUpDateHeadOpIdLambda(
    private val remoteOpId: String,
    private val localOpId: String,
    private val storeId: String,
    private val service: RfCheckService,
) : () -> Unit {
    override fun invoke() {
        GlobalServiceDefines.db?.use(
            DbUpDateHeadOpIdTransaction(
                remoteOpId,
                localOpId,
                storeId,
                service
            )
        )

    }
}
