/*
 * Handles an API response typed as BLResponse through ApiServiceResponse; the success and failure
 * overrides have empty bodies, so neither outcome changes any state.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.BLResponse

class TaoCancelBillResponse(context: Context) : ApiServiceResponse<BLResponse<*>>(context) {
    override fun success(data: BLResponse<*>) {
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
    }
}
