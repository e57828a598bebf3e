/*
 * Handles the reply to a card-pay refund request. On a SUCCESS result the Gson map is converted
 * into RequestTfbCardPaySuccess and stored against GlobalDefines.payId with no account or user id,
 * and then the recalculated cart goes to successCallback. Failure replies are turned into a
 * message for failCallback.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.RequestTfbCardPaySuccess
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.send.PayInfo

class PayServiceRefundCardPayCallback(
    private val applyAmt: String,
    private val payService: PayService,
    private val successCallback: (PosCartH) -> Unit,
    private val cartId: String,
    private val failCallback: (String) -> Unit,
    context: Context
) : ApiServiceResponse<V3Response<Any>>(context) {
    override fun success(data: V3Response<Any>) {
        if (data.result == "SUCCESS") {
            val map = data.returnObject as LinkedTreeMap<*, *>
            val g = Gson()
            val aliCardResp =
                g.fromJson(g.toJson(map), RequestTfbCardPaySuccess::class.java)

            val payinfo = PayInfo()
            payinfo.applyAmt = applyAmt
            // Both withdraw and responseBillNO must be present or the !! throws, while a missing
            // amount stores a balance of "0".
            payinfo.realAmt = aliCardResp.withdraw!!
            payinfo.balance = aliCardResp.amount ?: "0"
            payinfo.tranId = aliCardResp.responseBillNO!!

            payService.updatePayInfo(GlobalDefines.payId, payinfo)
            successCallback.invoke(payService.reCalculateCartAll(cartId, "reqRefundCardPay"))
            return
        } else {
            // The code "0004001" is replaced by a prompt to re-enter the card details, and any
            // other string is passed on unchanged.
            val msg = if (data.returnObject as String == "0004001") {
                "卡信息输入不正确，请重新输入"
            } else {
                data.returnObject as String
            }
            failCallback.invoke(msg)
            return
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        // Unlike the barcode refund, nothing is logged here, and the whole error model is
        // serialized into the message.
        failCallback.invoke("失败[${JSON.toJSONString(apiErrorModel)}]")
    }
}
