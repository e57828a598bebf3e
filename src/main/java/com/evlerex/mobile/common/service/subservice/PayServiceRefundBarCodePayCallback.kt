/*
 * Handles the reply to a barcode-pay refund request. On a SUCCESS result the map that Gson
 * produced is converted into RequestTfbBarcodePaySuccess. Only statuses "1" and "A" are then
 * stored as a completed refund, written against GlobalDefines.payId, after which the cart is
 * recalculated and passed to successCallback. Every other outcome reaches failCallback as text.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.RequestTfbBarcodePaySuccess
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.send.PayInfo

import java.math.RoundingMode

class PayServiceRefundBarCodePayCallback(
    private val applyAmt: String,
    private val payService: PayService,
    private val successCallback: (PosCartH) -> Unit,
    private val cartId: String,
    private val failCallback: (String) -> Unit,
    context: Context
) : ApiServiceResponse<V3Response<Any>>(context) {
    override fun success(data: V3Response<Any>) {
        if (data.result == "SUCCESS") {
            // The cast requires returnObject to be a Gson LinkedTreeMap; any other type throws
            // ClassCastException.
            val map = data.returnObject as LinkedTreeMap<*, *>
            val g = Gson()
            val aliCardResp =
                g.fromJson(g.toJson(map), RequestTfbBarcodePaySuccess::class.java)
            // Any status other than "1" or "A", for example "2", reports the reply's msg as a
            // failure and stores nothing.
            if (aliCardResp.status != "1" && aliCardResp.status != "A") {
                //退款失败
                failCallback.invoke("退款失败:" + aliCardResp.msg)
                return
            }
            //退款成功
            val payinfo = PayInfo()
            payinfo.applyAmt = applyAmt
            // The amount is rounded half-up to two decimals, so 12.345 becomes "12.35" and 12.3
            // becomes "12.30".
            payinfo.realAmt = aliCardResp.amount.setScale(2, RoundingMode.HALF_UP).toString()
            payinfo.channelDiscAmt = aliCardResp.aliDiscountAmount
            // A null or empty merchant discount is stored as "0", while the channel discount is
            // copied unchanged.
            payinfo.shoreDiscAmt = if (aliCardResp.merchantDiscountAmount.isNullOrEmpty()) {
                "0"
            } else {
                aliCardResp.merchantDiscountAmount
            }
            payinfo.tranId = if (aliCardResp.tfbTranId.isNullOrBlank()) {
                aliCardResp.tranID
            } else {
                aliCardResp.tfbTranId
            }
            payinfo.thirdTranId = aliCardResp.thirdTranId
            payinfo.merchantNo = aliCardResp.payMerchantNo
            payinfo.subMerchantNo = aliCardResp.paySubMerchantNo

            // The pay row is taken from the global GlobalDefines.payId, so that value must still
            // name the refunded payment when this reply arrives.
            payService.updatePayInfo(
                GlobalDefines.payId,
                payinfo,
                aliCardResp.buyerLoginID,
                aliCardResp.buyerLoginID
            )
            successCallback.invoke(payService.reCalculateCartAll(cartId, "reqRefundBarCodePay"))
            return
        } else {
            // A non-SUCCESS reply is expected to carry a String; any other type throws on the
            // cast.
            failCallback.invoke(data.returnObject as String)
            return
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        // The log entry is tagged "refundAliPay", and the user message adds only
        // apiErrorModel.message to the prefix.
        payService.saveLog("http<-", "refundAliPay", JSON.toJSONString(apiErrorModel))
        failCallback.invoke("请求同富宝接口异常:" + apiErrorModel.message)
    }
}
