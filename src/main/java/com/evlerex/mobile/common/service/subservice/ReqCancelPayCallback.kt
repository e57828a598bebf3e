/*
 * Handles the gateway reply to a payment cancel request. On SUCCESS, the whole cart is
 * recalculated under the tag "reqCancelPay" and the result goes to successCallback. Any other
 * result, or a transport failure, gives failCallback a cancel-failed message.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context

import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.model.db.PosCartH

class ReqCancelPayCallback (private val successCallback: (PosCartH) -> Unit,
                            private val payService: PayService,
                            private val cartId: String,
                            private val failCallback: (String) -> Unit,
                            context: Context)
    : ApiServiceResponse<V3Response<Any>>(context){

    override fun success(data: V3Response<Any>) {
        // 执行成功的话，重新计算cart
        if (data.result == "SUCCESS") {
            // Uses reCalculateCartAll rather than the header-only reCalculateCartH used after
            // payments.
            successCallback.invoke(payService.reCalculateCartAll(cartId, "reqCancelPay"))
        } else {
            // returnObject is shown as text whatever its type. A null value is shown as empty.
            failCallback("撤销失败：${data.returnObject ?: ""}请联系管理人员")
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        // Only transport failures are logged here; a non-SUCCESS reply reaches failCallback
        // without a log entry.
        payService.saveLog("http<-", "cancelAlipay", JSON.toJSONString(apiErrorModel))
        failCallback("撤销失败：${apiErrorModel.message}请联系管理人员")
    }

}
