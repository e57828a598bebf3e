/*
 * Handles the answer to a member point query. On the code "00100000" it saves the returned point
 * on the cart through CommitService.setCurrentPoint and in the shared ObjectRef. In every case it
 * then hands the ref's current value to successCallback.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context

import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.BLResponse

import kotlin.jvm.internal.Ref

class VipPointCallback(
        private val successCallback: (String) -> Unit,
        private val point: Ref.ObjectRef<String>,
        private val commitService: CommitService,
        private val cartId: String,
        context: Context

) : ApiServiceResponse<BLResponse<String>>(context) {

    override fun success(data: BLResponse<String>) {
        if (data.resCode == "00100000") {
            val currentPoint = data.obj!!
            commitService.setCurrentPoint(cartId, currentPoint)
            point.element = currentPoint
        }
        successCallback.invoke(point.element)
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        // On a failed request the ref keeps its earlier value, so the caller still receives the
        // point it held before the query.
        successCallback.invoke(point.element)
    }
}
