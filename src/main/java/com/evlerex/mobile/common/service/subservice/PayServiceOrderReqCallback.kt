/*
 * Handles the reply to a payment order request and turns it into a stored payment plus a
 * recalculated cart. On a SUCCESS result the untyped returnObject is re-serialized with fastjson
 * and parsed as an order result when reqType is "01", or as a card-pay result otherwise. A paid
 * result is copied into a PayInfo, written through payService.updatePayInfo for payId, and then
 * cartId is recalculated and that cart goes to successCallback. The "in progress" status goes to
 * payingCallback, any other outcome goes to failCallback, and transport errors are logged before
 * being reported.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context

import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.ResTfbCardPay
import com.evlerex.mobile.common.service.model.ResTfbOrderReq
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosCartPay
import com.evlerex.mobile.common.service.model.send.PayInfo

/**
 * cartPay only supplies applyAmt, payId names the pay row to update, and cartId names the cart to
 * recalculate; reqType picks the parser.
 */
class PayServiceOrderReqCallback(
    private val reqType: String,
    private val cartPay: PosCartPay,
    private val payService: PayService,
    private val payId: String,
    private val successCallback: (PosCartH) -> Unit,
    private val cartId: String,
    private val payingCallback: (String) -> Unit,
    private val failCallback: (String) -> Unit,
    context: Context
) : ApiServiceResponse<V3Response<Any>>(context) {
    override fun success(data: V3Response<Any>) {
        if (data.result == "SUCCESS") {
            // returnObject has no fixed type, so turning it into a JSON string first lets fastjson
            // bind it to the typed result class.
            val aliOrderReq = JSON.toJSONString(data.returnObject)
            if (reqType == "01") {
                val res = JSON.parseObject(aliOrderReq, ResTfbOrderReq::class.java)

                // Status "6" and status "1" are both stored as paid, but "6" takes realAmt from
                // amount while "1" takes it from buyerPayAmount; any unmatched status falls
                // through to failCallback with res.msg.
                when (res.status) {
                    "6" -> {// 支付成功
                        val payinfo = PayInfo()
                        payinfo.applyAmt = cartPay.applyAmt
                        payinfo.realAmt = res.amount
                        payinfo.shoreDiscAmt = res.merchantDiscountAmount
                        payinfo.channelDiscAmt = res.aliDiscountAmount
                        // The tfbTranID is preferred whenever it is not blank; for example
                        // tfbTranID "" and tranID "T1" store "T1".
                        payinfo.tranId = if (res.tfbTranID.isNullOrBlank()) {
                            res.tranID
                        } else {
                            res.tfbTranID
                        }
                        payinfo.thirdTranId = res.thirdTranID
                        payinfo.merchantNo = res.payMerchantNo
                        payinfo.subMerchantNo = res.paySubMerchantNo

                        // buyerUserID is passed for both of the trailing buyer arguments.
                        payService.updatePayInfo(payId, payinfo, res.buyerUserID, res.buyerUserID)
                        // The cart is recalculated only after the pay row has been written, and
                        // that recalculated cart is what successCallback receives.
                        val updateCart = payService.reCalculateCartAll(cartId, "reqOrderReq")
                        successCallback.invoke(updateCart)
                        return
                    }
                    "1" -> {// 支付成功
                        val payinfo = PayInfo()
                        payinfo.applyAmt = cartPay.applyAmt
                        payinfo.realAmt = res.buyerPayAmount
                        payinfo.shoreDiscAmt = res.merchantDiscountAmount
                        payinfo.channelDiscAmt = res.aliDiscountAmount
                        payinfo.tranId = if (res.tfbTranID.isNullOrBlank()) {
                            res.tranID
                        } else {
                            res.tfbTranID
                        }
                        payinfo.thirdTranId = res.thirdTranID
                        payinfo.merchantNo = res.payMerchantNo
                        payinfo.subMerchantNo = res.paySubMerchantNo

                        payService.updatePayInfo(payId, payinfo, res.buyerUserID, res.buyerUserID)
                        val updateCart = payService.reCalculateCartAll(cartId, "reqOrderReq")
                        successCallback.invoke(updateCart)
                        return
                    }
                    "4" -> {// 支付中
                        // Nothing is stored for this status; only the in-progress text is
                        // reported.
                        payingCallback.invoke("支付中")
                        return
                    }
                }

                // Reached for every status other than "6", "1" and "4".
                failCallback.invoke(res.msg!!)
                return
            } else {
                // Card-pay results get no status check, so any SUCCESS reply is stored: withdraw
                // becomes realAmt, amount becomes balance, responseBillNO becomes tranId, and
                // cardNO is passed with no pay user id.
                val res = JSON.parseObject(aliOrderReq, ResTfbCardPay::class.java)

                val payinfo = PayInfo()
                payinfo.applyAmt = cartPay.applyAmt
                payinfo.realAmt = res.withdraw!!
                payinfo.balance = res.amount!!
                payinfo.tranId = res.responseBillNO!!
                payService.updatePayInfo(payId, payinfo, res.cardNO, null)
                val updateCart = payService.reCalculateCartAll(cartId, "reqOrderReq")
                successCallback.invoke(updateCart)
            }
        } else {
            // For a non-SUCCESS result the serialized returnObject text itself becomes the failure
            // message.
            val aliOrderReq = JSON.toJSONString(data.returnObject)
            failCallback.invoke(aliOrderReq)
            return
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        // The error model is logged under "orderReq" and then reported through payingCallback, not
        // failCallback, wrapped as 失败[...].
        payService.saveLog("http<-", "orderReq", JSON.toJSONString(apiErrorModel))
        payingCallback.invoke("失败[${JSON.toJSONString(apiErrorModel)}]")
    }
}
