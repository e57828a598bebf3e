/*
 * Handles the reply to a Bl coupon cancel request. Each coupon listed in succCouponList is
 * cancelled locally for the cart through the service. The cart is then recalculated and the result
 * handed to nextStep.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.content.Context

import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.model.db.PosCartH

class ReqCancelBlCoupon3Response(private val nextStep: (posCartH: PosCartH)->Unit,
                                 private val service: BlCouponService,
                                 private val posCartH: PosCartH,
                                 context: Context) : ApiServiceResponse<V3Response<String>>(context) {
    override fun success(data: V3Response<String>) {
        val resultJson = JSONObject.parseObject(data.returnObject)
        // Only resCode '0' applies the cancellations. Any other code, like a transport failure,
        // still recalculates and calls nextStep, so the flow continues on either outcome.
        if (resultJson.getString("resCode") == "0") {
            //成功  解析退券成功list
            resultJson.getJSONObject("obj").getJSONArray("succCouponList").forEach {
                service.cancelBlCoupon(it.toString(), posCartH.cartId)
            }
        }
        nextStep(service.reCalculateCartAll(posCartH.cartId, "reqCancelBlCoupon3"))
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        nextStep(service.reCalculateCartAll(posCartH.cartId, "reqCancelBlCoupon3"))
    }
}
