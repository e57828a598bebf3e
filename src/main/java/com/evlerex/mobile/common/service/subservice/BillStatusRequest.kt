/*
 * Packs a bill status query into a no-argument function so it can be run later. Each invoke sends
 * the request through the shared API client, applies NetworkScheduler.compose() and subscribes a
 * new BillStatusCallback built with the CommitService's context.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.api.base.BaseApiClient
import com.evlerex.mobile.common.service.model.ReqGetBillStatus
import com.evlerex.mobile.common.util.NetworkScheduler

class BillStatusRequest(private val reqGetBillStatus: ReqGetBillStatus,
                        private val commitService: CommitService,
                        private val callback: (String, String) -> Unit
) : () -> Unit {

    override fun invoke() {
        BaseApiClient.instance.baseApiService.getBillStatus(reqGetBillStatus)
                .compose(NetworkScheduler.compose())
                .subscribe(BillStatusCallback(commitService, callback, commitService.mContext))
    }
}
