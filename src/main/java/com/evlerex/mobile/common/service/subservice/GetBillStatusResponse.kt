/*
 * Handles the reply to a bill-status request for CommitService: a reply with the expected resCode
 * first updates the stored bill statuses and then asks the service for unfinished carts.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context

import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ResGetBillStatus

class GetBillStatusResponse(private val service: CommitService, context: Context) : ApiServiceResponse<BLResponse<ArrayList<ResGetBillStatus>>>(context) {
    override fun success(data: BLResponse<ArrayList<ResGetBillStatus>>) {
        if (data.resCode == "00100000") {
            service.upDateBillStatus(data.obj)
            service.getUnFinishCart()
        }
    }

    /**
     * Failures are ignored, as is any other resCode, so nothing is updated or fetched again.
     */
    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
    }

}
