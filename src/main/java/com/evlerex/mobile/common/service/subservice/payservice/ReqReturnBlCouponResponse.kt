/*
 * Receives the reply to a Bl coupon return request and ignores it: success and failure both have
 * empty bodies, so no callback, log or database change follows.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.content.Context

import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.V3Response

class ReqReturnBlCouponResponse(context: Context) : ApiServiceResponse<V3Response<String>>(context) {
    override fun success(data: V3Response<String>) {

    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {

    }
}
