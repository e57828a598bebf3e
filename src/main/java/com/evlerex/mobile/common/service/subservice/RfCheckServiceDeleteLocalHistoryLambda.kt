/*
 * Runs RfCheckServiceDeleteLocalHistoryDbLambda with the id list, the ssoId and the service on the
 * shared database. If GlobalServiceDefines.db is null, nothing is deleted.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines

internal class RfCheckServiceDeleteLocalHistoryLambda(
    private val operBatchIdList: MutableList<String>,
    private val ssoId: String,
    private val service: RfCheckService,
) : () -> Unit {
    override fun invoke() {
        GlobalServiceDefines.db?.use(
            RfCheckServiceDeleteLocalHistoryDbLambda(
                operBatchIdList,
                ssoId,
                service
            )
        )
    }
}
