/*
 * Handles an okgo string reply for a card payment. When retCode is "00", it divides transAmt and
 * balanceAmt by 100 to two decimals, stores them with the card number against payId, and passes
 * the recalculated cart header to successCallback. Any other retCode sends retMsg to failCallback,
 * and a null response or an error sends a request-failed message.
 */
package com.evlerex.mobile.common.service.subservice

import com.alibaba.fastjson.JSONObject
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.model.PayBo
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.send.PayInfo

import java.math.BigDecimal

class ReqBkkPayCallback (private val pay: PayBo,
                         private val requestStance: String,
                         private val payService: PayService,
                         private val payId: String,
                         private val successCallback: (String, String, PosCartH) -> Unit,
                         private val posCartH: PosCartH,
                         private val failCallback: (String) -> Unit)
    : StringCallback(){

    override fun onSuccess(response: Response<String>?) {
        if (response != null) {
            val repBody = JSONObject.parseObject(response.body())
            if (repBody["retCode"] == "00") {
                val transAmt = "${repBody["transAmt"]}"
                val balanceAmt = "${repBody["balanceAmt"]}"
                val cardNo = "${repBody["cardNo"]}"
                
                val info = PayInfo()
                info.applyAmt = pay.amount
                // Amounts are divided by 100 and rounded half-up, so transAmt "1234" becomes
                // "12.34" and "5" becomes "0.05".
                info.realAmt  = BigDecimal(transAmt).divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toString()
                info.balance  = BigDecimal(balanceAmt).divide(BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toString()
                // tranId is the requestStance supplied by the caller, not a value from the reply.
                info.tranId   = requestStance
                // cardNo takes the slot the barcode callback fills with the buyer id, and the last
                // argument is null.
                payService.updatePayInfo(payId, info, cardNo, null)
                successCallback(info.realAmt, info.tranId,
                        payService.reCalculateCartH(posCartH.cartId))
            } else {
                // retMsg is interpolated as text, so a missing field shows as "null".
                failCallback("${repBody["retMsg"]}")
            }
        } else {
            failCallback("请求失败【${JSONObject.toJSONString(response)}】")
        }
    }

    override fun onError(response: Response<String>?) {
        failCallback("请求失败【${response?.body()}】")
    }

}
