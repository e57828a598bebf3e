/*
 * Handles the gateway reply to a barcode payment and routes it to one of four caller callbacks. On
 * a SUCCESS result, returnObject is parsed by channel: "tfb" uses PosBarCodePayResponseV3 and any
 * other channel uses ResPosQueryBo. Status "1" writes the settled amounts into the payId row
 * through PayService and passes the recalculated cart header to successCallback. Status "4"
 * reports the payment as still in progress, and any other status goes to closeAbleCallback.
 * Transport failures go to failCallback, except HTTP 408, which is treated as in progress.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context

import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.PayBo
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.gateway.PosBarCodePayResponseV3
import com.evlerex.mobile.common.service.model.gateway.ResPosQueryBo
import com.evlerex.mobile.common.service.model.send.PayInfo

import kotlin.jvm.internal.Ref

/**
 * 条码支付请求的回调
 */
class ReqBarcodePayCallback (private val payService: PayService,
                             private val payingCallback: (String, String) -> Unit,
                             private val payId: String,
                             private val payChannel:Ref.ObjectRef<String>,
                             private val pay: PayBo,
                             private val posCartH: PosCartH,
                             private val successCallback:  (String, String, PosCartH) -> Unit,
                             private val closeAbleCallback: (String) -> Unit,
                             private val failCallback: (String) -> Unit,
                             context: Context)
    : ApiServiceResponse<V3Response<String>>(context){

    override fun success(data: V3Response<String>) {
        // The reply is logged before any branching, so a reply that later fails to parse is still
        // recorded.
        payService.saveLog("http<-", "reqBarcodePay/gateway", JSON.toJSONString(data))
        if (data.result == "SUCCESS") {
            // payChannel is a Ref.ObjectRef, so the channel is read when the reply arrives, not
            // when this callback is built.
            if (payChannel.element == "tfb") {
                // tfb 渠道
                val response = JSON.parseObject(data.returnObject, PosBarCodePayResponseV3::class.java)
                // A null parse result makes the status null, which falls to the else branch and
                // shows "null" as the status with the default failure text.
                when (response?.status) {
                    "1" -> {
                        val info = PayInfo()
                        info.applyAmt = pay.amount
                        info.realAmt = response.amount
                        info.shoreDiscAmt = response.merchantDiscountAmount
                        info.channelDiscAmt = response.aliDiscountAmount
                        // Prefers the tfb transaction id and falls back to tranID when that id is
                        // null or blank.
                        info.tranId = if (response.tfbTranID.isNullOrBlank()) response.tranID
                        else response.tfbTranID
                        info.thirdTranId = response.thirdTranID
                        info.merchantNo = response.payMerchantNo
                        info.subMerchantNo = response.paySubMerchantNo

                        // 如果是更新支付信息的话，需要删除旧数据
                        if (pay.confirmType == "payUpdate") {
                            // Only for payUpdate confirmations, and before updatePayInfo, the
                            // other payment rows of this cart and current pay type are removed,
                            // keeping payId's row.
                            payService.deleteCartPay(posCartH.cartId,
                                    GlobalDefines.payType.payTypeCode, payId)
                        }
                        // The buyer id is passed for both of the last two arguments.
                        payService.updatePayInfo(payId, info, response.buyerUserID, response.buyerUserID)
                        // The cart header is recalculated only after updatePayInfo has returned,
                        // so the totals include the payment just written. The amount reported is
                        // the gateway's, not the requested pay.amount.
                        successCallback.invoke(response.amount, info.tranId,
                                payService.reCalculateCartH(posCartH.cartId))
                    }
                    "4" -> {
                        // 支付中，等待结果
                        payingCallback.invoke("支付中", payId)
                    }
                    else -> {
                        closeAbleCallback.invoke("[${response?.status}][${response?.msg?:"支付失败"}]")
                    }
                }
            } else {
                // 其他渠道
                val response = JSON.parseObject(data.returnObject, ResPosQueryBo::class.java)
                when (response?.status) {
                    "1" -> {
                        val info = PayInfo()
                        // Unlike the tfb path, applyAmt and realAmt both take the gateway's
                        // payAmt, missing fields become empty strings, and no deleteCartPay runs
                        // for payUpdate.
                        info.applyAmt = response.payAmt ?: ""
                        info.realAmt = response.payAmt ?: ""
                        info.channelDiscAmt = response.chlDiscountAmt ?: ""
                        info.shoreDiscAmt = response.discountAmt ?: ""
                        info.otherDiscAmt = response.resvDiscountAmt ?: ""
                        info.tranId = response.tfbTransId ?: ""
                        info.thirdTranId = response.thirdTransId ?: ""
                        info.merchantNo = response.payMerchantNo ?: ""
                        info.subMerchantNo = response.paySubMerchantNo ?: ""
                        payService.updatePayInfo(payId, info, response.userid, response.userid)

                        successCallback.invoke(response.payAmt ?: "", info.tranId,
                                payService.reCalculateCartH(posCartH.cartId))
                    }
                    "4" -> {
                        // 支付中，等待结果
                        payingCallback.invoke("支付中", payId)
                    }
                    else -> {
                        closeAbleCallback.invoke("[${response?.status}][${response?.msg?:"支付失败"}]")
                    }
                }
            }
        } else {
            // A non-SUCCESS result passes the whole serialized reply as the message.
            closeAbleCallback.invoke(JSON.toJSONString(data))
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        payService.saveLog("http<-", "reqBarcodePay/gateway", JSON.toJSONString(apiErrorModel))
        // 408 请求超时，按支付中处理
        if (statusCode == 408) {
            // The message here is the serialized error rather than the fixed text used for status
            // "4".
            payingCallback.invoke(JSON.toJSONString(apiErrorModel), payId)
        } else {
            failCallback.invoke(JSON.toJSONString(apiErrorModel))
        }
     }

}
