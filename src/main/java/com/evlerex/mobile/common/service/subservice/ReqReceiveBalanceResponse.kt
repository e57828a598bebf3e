/*
 * Handles the reply to a request whose body is a BLResponse, as an ApiServiceResponse bound to a
 * Context. Both success and failure return without acting on the data or error.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context

import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.BLResponse

class ReqReceiveBalanceResponse(context: Context) : ApiServiceResponse<BLResponse<Any>>(context) {
    override fun success(data: BLResponse<Any>) {
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
    }
}
