/*
 * Sends this point-of-sale terminal's payment, query, cancel and refund requests to a payment
 * gateway through TfbApiClient and OkGo, and writes the outcome into the local cart payment
 * records. allPay is the entry point for payments. It rebuilds the cart, creates a pending record
 * through newPayId, stores that id in GlobalDefines.payId, and then hands off to the request
 * builder for the chosen pay type. Each request is signed with an uppercased MD5 of "|"-joined
 * fields. Response handlers turn the gateway result into a PayInfo, store it with updatePayInfo,
 * and return the recalculated cart. The shared globals must be set before any call, because
 * several methods read them instead of their own parameters: merchantNo, shopId, posNo, payId and
 * payType.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.lzy.okgo.OkGo
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.pay.TfbApiClient
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.PayBo
import com.evlerex.mobile.common.service.model.RequestTfbCardPaySuccess
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosCartPay
import com.evlerex.mobile.common.service.model.db.PosPayType
import com.evlerex.mobile.common.service.model.gateway.GoodsDetailBO
import com.evlerex.mobile.common.service.model.gateway.PosBarCodePayResponse
import com.evlerex.mobile.common.service.model.gateway.ReqBarCodePay
import com.evlerex.mobile.common.service.model.gateway.ReqRefund
import com.evlerex.mobile.common.service.model.gateway.ReqTfbPos
import com.evlerex.mobile.common.service.model.send.PayInfo
import com.evlerex.mobile.common.service.model.wxsmilePay.ReqSmileInit
import com.evlerex.mobile.common.service.model.wxsmilePay.ResBlSmileInitBo
import com.evlerex.mobile.common.util.NetworkScheduler
import okhttp3.FormBody
import java.io.IOException
import java.math.BigDecimal
import java.math.BigDecimal.ROUND_HALF_UP
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

/**
 *
 * 自有支付
 *
 */
open class PayService(mContext: Context) : CartService(mContext) {
    /**
     * Asks the gateway for face-pay authorisation data built from rawdata. On success it caches
     * the authorisation and merchant identifiers in GlobalDefines, so later face-pay code can read
     * them without another request. Every failure path reports through failCallback as a JSON
     * string, never as a thrown exception.
     */
    @Throws(IOException::class)
    fun reqGetWxSmileAuthInfo(rawdata: String, successCallback: () -> Unit, failCallback: (msg: String) -> Unit) {
        try {
            // The envelope is signed as soon as it is built, so any change to its fields after
            // this point would not match the signature.
            val reqTfbPos = buildWXSmileInit(rawdata)
            saveLog("http->", "reqGetWxSmileAuthInfo/gateway", JSON.toJSONString(reqTfbPos))
            TfbApiClient.getInstance().tfbApiService.posGateway(reqTfbPos)
                    .compose(NetworkScheduler.compose())
                    .subscribe(object : ApiServiceResponse<V3Response<String>>(mContext) {
                        override fun success(data: V3Response<String>) {
                            Log.d(logTag, "http<- reqGetWxSmileAuthInfo/gateway "+ JSON.toJSONString(data))
                            // Only the literal result "SUCCESS" counts as success. Any other
                            // result returns the whole response as JSON to failCallback, and
                            // nothing is cached.
                            if(data.result == "SUCCESS"){
                                // returnObject holds a JSON string here, not an object, so it is
                                // parsed a second time into ResBlSmileInitBo.
                                val resBlSmileInitBo = JSON.parseObject(data.returnObject, ResBlSmileInitBo::class.java)
                                // 保存刷脸授权信息及商户信息
                                GlobalDefines.smileAuthInfo = resBlSmileInitBo.autoInfo
                                GlobalDefines.smileAppId = resBlSmileInitBo.appId
                                GlobalDefines.smileMchId = resBlSmileInitBo.mchId
                                GlobalDefines.smileSubAppId = resBlSmileInitBo.subAppId
                                GlobalDefines.smileSubMchId = resBlSmileInitBo.subMchId

                                successCallback()
                            } else {
                                failCallback(JSON.toJSONString(data))
                            }

                        }


                        // Transport or HTTP errors are logged through saveLog before being
                        // reported, so they are kept in the operation log as well as passed to the
                        // caller.
                        override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {

                            saveLog("http<-", "reqGetWxSmileAuthInfo/gateway", JSON.toJSONString(apiErrorModel))
                            failCallback(JSON.toJSONString(apiErrorModel))
                        }

                    })
        }catch(e:Exception){
            // The message is JSON-encoded, so the caller receives it quoted: a message of timeout
            // arrives as "timeout" with the quotes, and a null message arrives as null.
            e.printStackTrace()
            val msg = e.message
            failCallback(JSON.toJSONString(msg))
        }

    }
    /**
     * 撤销支付
     */
    fun reqCancelPay(cartId: String, payId: String, ticketNo: String, successCallback: (cartH: PosCartH) -> Unit, failCallback: (msg: String) -> Unit) {
        // The signature fields must appear in exactly this order, with a trailing "|": merchant,
        // store, payId, ticketNo, the request type 1, posNo and the fixed IP. They mirror the form
        // fields below, and any reordering produces a different digest.
        val signMsg = encodeMD5(
                GlobalDefines.merchantNo +
                        "|" + GlobalDefines.shopId +
                        "|" + payId +
                        "|" + ticketNo +
                        "|" + "1" +
                        "|" + GlobalDefines.posNo +
                        "|" + "0.0.0.0" +
                        "|"
        ).uppercase(Locale.ROOT)
        // The values here are the same ones that went into signMsg. Changing a form value without
        // also changing the signed string would make the two disagree.
        val body = FormBody.Builder()
                .add("merchantNO", GlobalDefines.merchantNo)
                .add("storeCode", GlobalDefines.shopId)
                .add("transaId", payId)
                .add("saleNO", ticketNo)
                .add("requestType", "1")
                .add("operator", GlobalDefines.posNo)
                .add("pcip", "0.0.0.0")
                .add("signMsg", signMsg)
                .build()
        // The callback object receives the cart id and this service, so it can update local pay
        // records and return the recalculated PosCartH on success.
        TfbApiClient.getInstance().tfbApiService
                .cancelAlipay(body)
                .compose(NetworkScheduler.compose())
                .subscribe(ReqCancelPayCallback(
                        successCallback = successCallback,
                        payService = this,
                        cartId = cartId,
                        failCallback = failCallback,
                        context = mContext
                ))
    }

    /**
     * 订单通知
     * reqType: 01 第三方支付  03 刷卡支付  06 支付宝
     */
    fun reqOrder(cartId: String, payId: String, successCallback: (cartH: PosCartH) -> Unit, failCallback: (msg: String) -> Unit, payingCallback: (msg: String) -> Unit) {
        // The query runs on a new thread, and every callback may be invoked off the main thread.
        // When the network flag is down, the request is never sent.
        thread {
            Log.d(logTag, "reqOrder(payId: $payId)")
            if (!GlobalDefines.netStatus) {
                failCallback("未连接网络NET[${GlobalDefines.netStatus}][reqOrder]")
                return@thread
            }
            reqOrderReq(cartId, payId, successCallback, failCallback, payingCallback)
        }
    }

    /**
     * Queries the gateway for the state of one local payment record. It picks the request type
     * from the record's pay type code and identifies the order either by the local payId or by the
     * gateway transaction id. PayServiceOrderReqCallback then decides between success, still
     * paying, and failure.
     */
    fun reqOrderReq(cartId: String, payId: String, successCallback: (cartH: PosCartH) -> Unit, failCallback: (msg: String) -> Unit, payingCallback: (msg: String) -> Unit) {
        // 支付记录
        val pay = getCartPay(payId)
        if (pay == null) {
            failCallback("未获取支付信息！[${payId}]")
            return
        }
        // The pay type code maps to the gateway reqType. For example, code "20" gives "03", code
        // "02" gives "06", and any of the listed wallet codes gives "01". Unlisted codes give null
        // and are rejected just below.
        val reqType = when (pay.payTypeCode) {
            "20" ->
                "03"
            "05", "12", "22", "41", "051", "169", "256", "64", "65" ->
                "01"
            "02" ->
                "06"
            else ->
                null
        }

        // An unmapped pay type stops the query before any network call.
        if (reqType == null) {
            failCallback("支付方式异常！[${payId}]")
            return
        }

        // If the record has no gateway transaction id yet, the order is looked up by posOrderId,
        // which is the local payId. Once tranId is stored, it is looked up by tfbOrderId. The
        // signMsg value is a fixed literal, not a digest.
        val requestBody = if (pay.tranId.isNullOrBlank()) FormBody.Builder()
                .add("merchantNO", GlobalDefines.merchantNo)
                .add("storeCode", GlobalDefines.shopId)
                .add("reqType", reqType)
                .add("posOrderId", payId)
                .add("operator", GlobalDefines.posNo)
                .add("pcip", "0.0.0.0")
                .add("signMsg", "NoSignmag")
                .add("mac", "")
                .add("barcode", "")
                .build() else FormBody.Builder()
                .add("merchantNO", GlobalDefines.merchantNo)
                .add("storeCode", GlobalDefines.shopId)
                .add("reqType", reqType)
                .add("tfbOrderId", pay.tranId)
                .add("operator", GlobalDefines.posNo)
                .add("pcip", "0.0.0.0")
                .add("signMsg", "NoSignmag")
                .add("mac", "")
                .add("barcode", "")
                .build()

        // The callback receives both reqType and the pay record, so it can interpret the response
        // for this specific payment.
        TfbApiClient.getInstance().tfbApiService.orderReq(requestBody)
                .compose(NetworkScheduler.compose())
                .subscribe(PayServiceOrderReqCallback(reqType, pay, this, payId, successCallback, cartId, payingCallback, failCallback, mContext))
    }

    /**
     * Builds the JSON purchase request for this card and posts it to the URL configured under
     * bangKunKaUrl. Amounts are sent in cents, and one detail line is sent for each cart line
     * whose status is "add".
     */
    fun reqBkkPay(payId: String, pay: PayBo, posCartH: PosCartH, successCallback: (msg: String, payId: String, posCartH: PosCartH) -> Unit, failCallback: (String) -> Unit, payingCallback: (message: String, payId: String) -> Unit) {
        val data = Date()
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        // requestStance is the six characters that come just before the last character of
        // ticketNo. For example, "ABC12345678" gives substring(4,10), which is "234567". ticketNo
        // must therefore have at least 7 characters, or substring throws.
        val requestStance = posCartH.ticketNo.substring(posCartH.ticketNo.length - 7, posCartH.ticketNo.length - 1)
        val json = JSONObject().apply {
            put("tradeCode", "C00003")
            put("reqTime", simpleDateFormat.format(data))
            put("requestStance", requestStance)
            put("psamNo", pay.psamNo)
            put("appName", "jhdterm")
            put("verSion", "1.0")
            put("termInfo", pay.termInfo)
            // The yuan amount is converted to whole cents with half-up rounding. For example,
            // "12.345" × 100 = 1234.5, which becomes "1235".
            put("transAmt", BigDecimal(pay.amount).multiply(BigDecimal(100)).setScale(0, ROUND_HALF_UP).toString())
            // Only lines marked "add" are counted and listed. consumeCount is this count even when
            // the detail array below is sent empty.
            var array = ArrayList<PosCartD>()
            for (d in posCartH.posCartDS) {
                if (d.status == "add") {
                    array.add(d)
                }
            }
            put("consumeCount", array.size)
            var consumeDetail = JSONArray()
            for (d in array) {
                val goods = JSONObject().apply {
                    put("barcode", d.barCode)
                    put("price", BigDecimal(d.realAmt).multiply(BigDecimal(100)).setScale(0, ROUND_HALF_UP).toString())
                    try {
                        // Weighed items, where bWeight is "1", always report a count of 1. Other
                        // items round qty half-up, so "2.5" becomes 3, and a null qty counts as 1.
                        if (d.bWeight == "1") {
                            put("count", 1)
                        } else {
                            put("count", BigDecimal(d.qty ?: "1").setScale(0, ROUND_HALF_UP).toInt())
                        }
                    } catch (e: Exception) {
                        // A qty that BigDecimal cannot parse falls back to a count of 1 instead of
                        // aborting the request.
                        put("count", 1)
                    }
                    put("trade_name", d.itemName)
                }
                consumeDetail.add(goods)
            }
            // The item details are sent only when the config value canUploadBkkDetail is exactly
            // "1". Otherwise an empty consumeDetail array is sent.
            val p = GlobalDefines.tzService?.configService?.getConfig("canUploadBkkDetail")
            if (p?.regValue == "1") {
                put("consumeDetail", consumeDetail)
            } else {
                put("consumeDetail", JSONArray())
            }
        }
        Log.d(logTag, JSONObject.toJSONString(json))
        // When the service or config is missing, the URL is null, which takes the same failure
        // branch as a blank URL, and no request is made.
        val url = GlobalDefines.tzService?.configService?.getConfig("bangKunKaUrl")?.regValue
        if (url.isNullOrBlank()) {
            failCallback("未配置帮困卡URL【$url】")
        } else {
            // The request is tagged with this service, so OkGo can cancel it by that tag.
            // ReqBkkPayCallback receives requestStance to match the response to the request.
            OkGo.post<String>(url)
                    .tag(this)
                    .upJson(JSONObject.toJSONString(json))
                    .execute(ReqBkkPayCallback(pay, requestStance, this, payId, successCallback, posCartH, failCallback))
        }
    }

    /**
     * 检查退款
     */
    fun checkRefund(cartId: String, refundAmt: String, refundPay: PosCartPay, successCallback: (cartH: PosCartH) -> Unit, failCallback: (msg: String) -> Unit, statusCallback: (status: Int) -> Unit) {
        // Refunds run on a background thread. First a new pay record is created for the refund
        // amount and stored as GlobalDefines.payId. Then the request is routed by
        // GlobalDefines.payType, not by refundPay's own type, so payType must already describe the
        // payment being refunded.
        val origTranId = refundPay.tranId
        thread {
            Log.d(logTag, "checkRefund(refundAmt: $refundAmt, origTranId: $origTranId)")
            // 判断网路连接状态
            if (!GlobalDefines.netStatus) {
                failCallback("未连接网络NET[${GlobalDefines.netStatus}][checkRefund]")
                return@thread
            }
            // The cart is recalculated first, so that newPayId receives the current deficit.
            val cartH = reCalculateCartH(cartId)
            var payId = newPayId(cartH.cartAmt.deficit, cartH.cartId, refundAmt)
            GlobalDefines.payId = payId
            // The original transaction id, not the new payId, is passed in the payId position.
            // Downstream refund requests therefore refer to the original gateway transaction.
            reqRefund(cartId, BigDecimal(refundAmt), GlobalDefines.payType, origTranId, cartH.ticketNo, refundPay, successCallback, failCallback, statusCallback)
        }
    }

    /**
     * Sends a barcode or wallet refund for the transaction identified by payId. The status
     * callback is given 4 before the request is sent, so the caller can show progress while it
     * runs.
     */
    private fun reqRefundBarCodePay(cartId: String, payId: String, amountB: BigDecimal, ticketNo: String, successCallback: (cartH: PosCartH) -> Unit, failCallback: (msg: String) -> Unit, statusCallback: (status: Int) -> Unit) {
        statusCallback(4)
        // The amount is fixed to two decimals before it is used in both the signature and the
        // form. For example, 5 becomes "5.00", so both carry the same text.
        val amount = amountB.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        // Signature order: transaction id, posNo, merchant, store, amount, the fixed IP, and a
        // trailing "|". This order differs from the order of the form fields.
        val key = encodeMD5(
                payId +
                        "|" + GlobalDefines.posNo +
                        "|" + GlobalDefines.merchantNo +
                        "|" + GlobalDefines.shopId +
                        "|" + amount +
                        "|0.0.0.0|"
        ).uppercase(Locale.ROOT)
        val requestBody = FormBody.Builder()
                .add("merchantNo", GlobalDefines.merchantNo)
                .add("storeCode", GlobalDefines.shopId)
                .add("transaId", payId)
                .add("operator", GlobalDefines.posNo)
                .add("billNO", ticketNo)
                .add("posNO", GlobalDefines.posNo)
                .add("amount", amount)
                .add("pcip", "0.0.0.0")
                .add("signMsg", key)
                .build()
        // PayServiceRefundBarCodePayCallback receives the formatted amount and the cart id, so it
        // can record the refund and return the recalculated cart.
        TfbApiClient.getInstance().tfbApiService
                .refundAliPay(requestBody)
                .compose(NetworkScheduler.compose())
                .subscribe(PayServiceRefundBarCodePayCallback(amount, this, successCallback, cartId, failCallback, mContext))
    }

    /**
     * Refunds through the signed gateway envelope. Pay code "256" uses this path. The original
     * payment is identified by its local pay id and its gateway transaction id, and the refund
     * result is written onto the record currently held in GlobalDefines.payId.
     */
    private fun reqRefundBarCodePayV2(cartId: String, orgPosTransId: String?, orgTfbTransId: String?, refundAmount: String, totalAmount: String?, successCallback: (cartH: PosCartH) -> Unit, failCallback: (msg: String) -> Unit) {
        // The third-party id and the refund order id are passed as null, so buildTfbRefund leaves
        // those fields unset.
        val pos = buildTfbRefund(orgPosTransId, orgTfbTransId, null, null, refundAmount, totalAmount)
        TfbApiClient.getInstance().tfbApiService.posGateway(pos).compose(NetworkScheduler.compose()).subscribe(object : ApiServiceResponse<V3Response<String>>(mContext) {
            override fun success(data: V3Response<String>) {
                if (data.result == "SUCCESS") {
                    val resault = JSONObject.parseObject(data.returnObject, PosBarCodePayResponse::class.java)
                    // The refund succeeds only when the outer result is "SUCCESS" and the inner
                    // status is "1" or "A". Any other status reports the raw returnObject.
                    if (resault.status == "1" || resault.status == "A") {
                        val info = PayInfo().apply {
                            applyAmt = resault.amount.setScale(2, ROUND_HALF_UP).toString()
                            realAmt = resault.amount.setScale(2, ROUND_HALF_UP).toString()
                            channelDiscAmt = resault.aliDiscountAmount
                            // A missing or empty merchant discount is stored as "0", so the record
                            // never holds null for it.
                            if (resault.merchantDiscountAmount.isNullOrEmpty()) {
                                shoreDiscAmt = "0"
                            } else {
                                shoreDiscAmt = resault.merchantDiscountAmount
                            }
                            tranId = resault.tranID
                            thirdTranId = resault.thirdTranID
                        }
                        // The buyer login id is stored as both the account number and the pay user
                        // id.
                        updatePayInfo(GlobalDefines.payId, info, resault.buyerLoginID, resault.buyerLoginID)
                        successCallback(reCalculateCartAll(cartId, "reqRefundBarCodePayV2"))
                    } else {
                        failCallback("退款失败：[${data.returnObject}]")
                    }
                } else {
                    failCallback("退款失败：[${data.returnObject}]")
                }
            }

            override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                failCallback(JSON.toJSONString(apiErrorModel))
            }
        })
    }

    /**
     * Returns the payChannel of the first configured pay type whose code matches, and stores that
     * type in GlobalDefines.payType as a side effect. When nothing matches, payType is left
     * unchanged and the result is "".
     */
    private fun getPayChannel(payTypeCode: String): String {
        GlobalDefines.payTypes.forEach { payType ->
            if (payType.payTypeCode == payTypeCode) {
                GlobalDefines.payType = payType
                // A matching type with a null payChannel also yields "", which callers treat the
                // same as no match.
                return payType.payChannel ?: ""
            }
        }
        return "";
    }

    /**
     * Dispatches a payment by its payType text on a background thread. Each online branch checks
     * the network flag, creates a pending pay record for pay.amount, sets GlobalDefines.payId, and
     * calls the matching request method. A payType that matches no branch creates no record and
     * invokes no callback.
     */
    fun allPay(cartId: String, pay: PayBo, successCallback: (msg: String, payId: String, posCartH: PosCartH) -> Unit, failCallback: (msg: String) -> Unit, payingCallback: (msg: String, payId: String) -> Unit, closeAbleCallback: (msg: String) -> Unit) {
        // 日志中不输出密码
        val logFilter = SimplePropertyPreFilter().apply { excludes.add("password") }
        // The pay object is logged with its password property excluded by the filter.
        Log.d(logTag, "allPay(pay: ${JSON.toJSONString(pay, logFilter)})")
        thread {
            saveLog("operate", logTag, "支付[${pay.payType}][${pay.amount}]")
            // The cart is recalculated before the branch is chosen, so newPayId receives the
            // current deficit and ticket number.
            val cartH = reCalculateCartH(cartId)

            when (pay.payType) {
                "TFB抵用券" -> {
                    if (!GlobalDefines.netStatus) {
                        closeAbleCallback("未连接网络NET[${GlobalDefines.netStatus}][pay]")
                        return@thread
                    }
                    // reqTfbPay reads GlobalDefines.payId for its signature and tranID field. This
                    // assignment must therefore happen before the call.
                    GlobalDefines.payId = newPayId(cartH.cartAmt.deficit, cartH.cartId, pay.amount)
                    reqTfbPay(cartH.cartId, GlobalDefines.payId, cartH.ticketNo, pay, successCallback, failCallback, payingCallback)
                }
                "百联抵用券" -> {
                    if (!GlobalDefines.netStatus) {
                        closeAbleCallback("未连接网络NET[${GlobalDefines.netStatus}][pay]")
                        return@thread
                    }
                    GlobalDefines.payId = newPayId(cartH.cartAmt.deficit, cartH.cartId, pay.amount)

                    // Voucher use is delegated to the coupon service. The service is null-safe
                    // here: if it is absent, nothing is sent and no callback fires.
                    GlobalDefines.tzService?.blCouponService?.reqUseBlCoupon(GlobalDefines.payId, cartH, pay, successCallback, payingCallback, closeAbleCallback)
                }
                "OK卡" -> {
                    if (!GlobalDefines.netStatus) {
                        closeAbleCallback("未连接网络NET[${GlobalDefines.netStatus}][pay]")
                        return@thread
                    }
                    GlobalDefines.payId = newPayId(cartH.cartAmt.deficit, cartH.cartId, pay.amount)
                    reqTfbPay(cartH.cartId, GlobalDefines.payId, cartH.ticketNo, pay, successCallback, failCallback, payingCallback)
                }
                "帮困卡" -> {
                    if (!GlobalDefines.netStatus) {
                        closeAbleCallback("未连接网络NET[${GlobalDefines.netStatus}][pay]")
                        return@thread
                    }
                    GlobalDefines.payId = newPayId(cartH.cartAmt.deficit, cartH.cartId, pay.amount)
                    reqBkkPay(GlobalDefines.payId, pay, cartH, successCallback, failCallback, payingCallback)
                }
                "知而行" -> {
                    if (!GlobalDefines.netStatus) {
                        closeAbleCallback("未连接网络NET[${GlobalDefines.netStatus}][pay]")
                        return@thread
                    }
                    var payId = newPayId(cartH.cartAmt.deficit, cartH.cartId, pay.amount)
                    GlobalDefines.payId = payId
                    GlobalDefines.tzService?.zrxservice?.zrxValidateCoupon(payId, cartH.cartId, pay.barCode, successCallback, failCallback)
                }
                "TFB统一接口" -> {
                    if (!GlobalDefines.netStatus) {
                        closeAbleCallback("未连接网络NET[${GlobalDefines.netStatus}][pay]")
                        return@thread
                    }
                    // checkPayType is called for its side effect of setting GlobalDefines.payType
                    // from the barcode prefix. Its result is discarded.
                    checkPayType(pay.barCode)
                    GlobalDefines.payId = newPayId(cartH.cartAmt.deficit, cartH.cartId, pay.amount)

                    reqBarcodePay(GlobalDefines.payId, cartH, pay, successCallback, failCallback, payingCallback, closeAbleCallback)
                }
                "离线支付" -> {
                    // The offline payment needs no network. The record's tranId becomes the cart's
                    // ticket number, and the payment is stored as already completed.
                    val payInfo = pay.payInfo
                    payInfo.tranId = cartH.ticketNo
                    GlobalDefines.payId = newPayId(cartH.cartAmt.deficit, cartH.cartId, payInfo.applyAmt)
                    updatePayInfo(GlobalDefines.payId, payInfo)
                    // The success callback receives the applied amount and the ticket number,
                    // along with a cart recalculated after the record was written.
                    successCallback(payInfo.applyAmt, payInfo.tranId, reCalculateCartH(cartId))
                }
            }
        }
    }

    /**
     * A null amount is recorded as "0". No open id is stored.
     */
    fun newPayId(deficit: BigDecimal, cartId: String, amount: String?): String {
        return newPayId(deficit, cartId, amount ?: "0", null)
    }

    /**
     * Creates the local pending pay record and returns its id. The id is built from the cart's
     * requestPayId and the number of pay records returned by getCartPays(cartId, true), so the
     * next record for the cart gets a different suffix. The deficit, amount and creation time are
     * written together.
     */
    private fun newPayId(deficit: BigDecimal, cartId: String, amount: String, openId: String?): String {
        val cart = getCartH(cartId)
        val pays = getCartPays(cartId, true)

        val payId = cart.requestPayId + pays.size
        // 生成支付纪录时间
        val now = Date()
        val nowTime = now.time.toString()

        // When GlobalServiceDefines.db is null, nothing is written, but the id is still returned.
        GlobalServiceDefines.db?.use(NewPayIdAction(payId, cartId, deficit, amount, nowTime, openId))
        return payId
    }

    /**
     * Deletes the cart pay record identified by the cart, pay type code and payId. If the database
     * is absent, nothing happens.
     */
    fun deleteCartPay(cartId: String, payTypeCode: String, payId: String) {
        GlobalServiceDefines.db?.use(DeleteCartPayAction(cartId, payTypeCode, payId))
    }

    fun updatePayInfo(payId: String, payInfo: PayInfo) {
        updatePayInfo(payId, payInfo, null, null)
    }


    /**
     * Writes the result fields of a completed payment onto the record with this payId, stamped
     * with the current time in epoch milliseconds. accountNo and payUserId are optional extra
     * identifiers.
     */
    fun updatePayInfo(payId: String, payInfo: PayInfo, accountNo: String?, payUserId: String?) {
        // 生成支付纪录时间
        val now = Date()
        val nowTime = now.time.toString()
        GlobalServiceDefines.db?.use(PayServiceUpdatePayInfoAction(payInfo, nowTime, accountNo, payUserId, payId))
    }

    /**
     * Chooses a gateway channel from the first two characters of the scanned code, then sends a
     * signed barcode payment. ReqBarcodePayCallback handles the success, still-paying and failure
     * outcomes.
     */
    private fun reqBarcodePay(payId: String, posCartH: PosCartH, pay: PayBo, successCallback: (msg: String, payId: String, posCartH: PosCartH) -> Unit, failCallback: (msg: String) -> Unit, payingCallback: (msg: String, payId: String) -> Unit, closeAbleCallback: (msg: String) -> Unit) {
        var payChannel = ""
        // pay.barCode must have at least two characters, or subSequence throws.
        var barcodePrefix = pay.barCode.subSequence(0, 2)
        // Each check tests whether the two-character prefix appears as a substring of the listed
        // text. For example, prefix "28" falls in the first list, so channel code "05" is used.
        // Each matching branch also updates GlobalDefines.payType through getPayChannel.
        when {
            "25、26、27、28、29、30".contains(barcodePrefix) -> payChannel = getPayChannel("05")
            "10、11、12、13、14、15".contains(barcodePrefix) -> payChannel = getPayChannel("22")
            "62".contains(barcodePrefix) -> payChannel = getPayChannel("65")
            "68".contains(barcodePrefix) -> payChannel = getPayChannel("41")
            "51".contains(barcodePrefix) -> payChannel = getPayChannel("255")
            "91".contains(barcodePrefix) -> payChannel = getPayChannel("64")
            "86".contains(barcodePrefix) -> payChannel = getPayChannel("12")
            "81、70、72".contains(barcodePrefix) -> payChannel = getPayChannel("256")
        }
        // An unknown prefix, or a configured type without a channel, stops the payment before any
        // request is sent.
        if (payChannel == "") {
            closeAbleCallback("获取支付渠道异常")
            return
        }

        // posCartH.ticketNo is sent as the sale number, and the cart lines become the goods
        // detail.
        val pos = buildBarcodePay(pay.amount, pay.barCode, payId, payChannel, posCartH.ticketNo, posCartH)

        // The channel is wrapped in a Ref.ObjectRef, so the callback shares a mutable holder for
        // it.
        TfbApiClient.getInstance().tfbApiService.posGateway(pos)
                .compose(NetworkScheduler.compose())
                .subscribe(ReqBarcodePayCallback(this, payingCallback, payId, Ref.ObjectRef<String>().apply { element = payChannel }, pay, posCartH, successCallback, closeAbleCallback, failCallback, mContext))
    }

    /**
     * Pays with a stored-value card. It signs the card, merchant, amount and terminal fields, and
     * sends them as a form. On success it records the withdrawn amount, the remaining balance and
     * the gateway bill number.
     */
    private fun reqTfbPay(cartId: String, payId: String, ticketNo: String, pay: PayBo, successCallback: (msg: String, payId: String, posCartH: PosCartH) -> Unit, failCallback: (msg: String) -> Unit, payingCallback: (msg: String, payId: String) -> Unit) {
        // The signature uses the amount scaled to two decimals, so "10" is signed as "10.00". The
        // form's amount field carries pay.amount exactly as entered.
        val amount = BigDecimal(pay.amount).setScale(2, ROUND_HALF_UP)
        // Both the transaction id in the signature and the tranID form field come from
        // GlobalDefines.payId, not from the payId parameter. allPay sets the two to the same
        // value.
        val key = encodeMD5(
                pay.requestType +
                        "|" + pay.cardId +
                        "|" + pay.cardNo +
                        "|" + "" +
                        "|" + GlobalDefines.merchantNo +
                        "|" + "" +
                        "|" + GlobalDefines.merchantNo +
                        "|" + GlobalDefines.shopId +
                        "|" + amount +
                        "|" + GlobalDefines.posNo +
                        "|" + "0.0.0.0" +
                        "|" + GlobalDefines.payId +
                        "|" + "1.0" +
                        "|" + pay.passwordSignType +
                        "|"
        ).uppercase(Locale.ROOT)
        // The form field order does not matter, but each signed value must match its form
        // counterpart exactly.
        val requestBody = FormBody.Builder()
                .add("requestType", pay.requestType)
                .add("cardId", pay.cardId)
                .add("cardNO", pay.cardNo)
                .add("cardMerchantNo", GlobalDefines.merchantNo)
                .add("password", pay.password)
                .add("operator", GlobalDefines.posNo)
                .add("amount", pay.amount)
                .add("cMerchantNo", GlobalDefines.merchantNo)
                .add("cStoreCode", GlobalDefines.shopId)
                .add("pcip", "0.0.0.0")
                .add("apiVersion", "1.0")
                .add("passwordSignType", pay.passwordSignType)
                .add("temernalNO", GlobalDefines.posNo)
                .add("orderID", ticketNo)
                .add("tranID", GlobalDefines.payId)
                .add("signMsg", key)
                .build()

        // The response body is typed as Any because returnObject is a map on success and a string
        // on failure.
        TfbApiClient.getInstance().tfbApiService.pay(requestBody)
                .compose(NetworkScheduler.compose())
                .subscribe(object : ApiServiceResponse<V3Response<Any>>(mContext) {
                    override fun success(data: V3Response<Any>) {
                        when (data.result) {
                            "SUCCESS" -> {
                                // Gson parses the success payload into a LinkedTreeMap. It is
                                // serialized back to JSON and then read as
                                // RequestTfbCardPaySuccess to get typed fields.
                                val resault = (data.returnObject as LinkedTreeMap<*, *>).let {
                                    val gson = Gson()
                                    val t = gson.toJson(it)
                                    gson.fromJson(t, RequestTfbCardPaySuccess::class.java)
                                }

                                // withdraw supplies both the applied and the real amount. A
                                // missing balance is stored as "0". withdraw and responseBillNO
                                // are required, and the !! operator throws if either is null.
                                val info = PayInfo().apply {
                                    applyAmt = resault.withdraw!!
                                    realAmt = resault.withdraw!!
                                    balance = resault.amount ?: "0"
                                    tranId = resault.responseBillNO!!
                                }
                                // When the response has no card number, the account number becomes
                                // cardId followed directly by cardNo.
                                updatePayInfo(payId, info, resault.cardNO ?: pay.cardId + pay.cardNo, null)
                                successCallback(info.realAmt, info.tranId, reCalculateCartH(cartId))
                            }
                            else -> {
                                // Error code "0004001" is shown as an invalid-card-input message.
                                // Any other returnObject is passed through as text.
                                failCallback(
                                        if (data.returnObject == "0004001") {
                                            "卡信息输入不正确，请重新输入"
                                        } else {
                                            data.returnObject as String
                                        })
                            }
                        }
                    }

                    // A transport failure goes to payingCallback with the payId instead of
                    // failCallback, because the card may already have been charged. The payment is
                    // left in an unknown state for the caller to resolve, for example by querying.
                    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                        payingCallback("失败[ ${JSON.toJSONString(apiErrorModel)}]", payId)
                    }
                })
    }

    /**
     * Builds the signed gateway envelope for a barcode payment. The inner ReqBarCodePay carries
     * its own signature. It is then serialized into bizContent, and the outer envelope is signed
     * over that text, so the order of steps here fixes what each signature covers.
     */
    private fun buildBarcodePay(amount: String, barCode: String, payId: String, payChannel: String, saleNo: String, posCartH: PosCartH): ReqTfbPos {
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        // billDate is the device's local time at build time, formatted as yyyyMMddHHmmss.
        val billDate = dateFormat.format(Date(System.currentTimeMillis()))
        // This envelope uses comStoreCode as its store code. buildWXSmileInit uses shopId instead.
        val pos = ReqTfbPos().apply {
            merchantAndStoreType = "tfb"
            merchantNo = GlobalDefines.merchantNo
            storeCode = GlobalDefines.comStoreCode
            method = "tzit.pos.barcodepay"
            version = "1.0"
        }
        // The sale is attributed to this terminal's posNo as both the operator and the POS number.
        // posTransId is the local payId, which links the gateway transaction back to the pending
        // record.
        val pay = ReqBarCodePay().apply {
            terminalId = GlobalDefines.termId
            sourceType = CartConstant.CLOUD_POS
            aliStoreId = GlobalDefines.comStoreId
            scene = "bar_code"
            authCode = barCode
            posNo = GlobalDefines.posNo
            this.amount = amount
            operator = GlobalDefines.posNo
            posTransId = payId
            this.saleNo = saleNo
            this.billDate = billDate
        }
        // MD5
        val signStr = pos.merchantNo +
                "|" + pos.storeCode +
                "|" + pay.posNo +
                "|" + pay.authCode +
                "|" + "SIGN_KEY_PLACEHOLDER" + // 签名密钥
                "|"
        // The inner signature covers merchant, store, posNo, the scanned auth code and the literal
        // key segment, joined by "|" with a trailing "|".
        val signMsg = encodeMD5(signStr).uppercase(Locale.ROOT)
        pay.sign = signMsg

        // 商品明细
        val goodsDetail = ArrayList<GoodsDetailBO>()
        // Only lines marked "add" are listed. posCartDS is read with ?., so a null line list
        // yields an empty goods detail.
        posCartH.posCartDS?.forEach { cartD ->
            if (cartD.status == "add") {
                GoodsDetailBO().apply {
                    goodsId = cartD.itemId
                    goodsBarCode = cartD.barCode
                    goodsName = cartD.itemName
                    quantity = cartD.qty
                    // The unit price is the line's real amount divided by its quantity to 8
                    // places, then rounded half-up to 2 places. For example, 10 / 3 = 3.33333333,
                    // which becomes "3.33".
                    price = BigDecimal(cartD.realAmt).divide(BigDecimal(cartD.qty), 8, ROUND_HALF_UP).setScale(2, ROUND_HALF_UP).toString()

                    goodsDetail.add(this)
                }
            }
        }

        // For payChannel, "blplug" and "blplug2" are both sent as channel "bl" with version 1.0,
        // and "ttq" is sent as itself with 1.0. "tfb" is sent with 2.0, and any other value leaves
        // both fields unset.
        pay.goodsDetail = goodsDetail
        // 渠道判断
        when (payChannel) {
            "blplug" -> {
                pay.payChannel = "bl"
                pay.payVersion = "1.0"
            }
            "blplug2" -> {
                pay.payChannel = "bl"
                pay.payVersion = "1.0"
            }
            "ttq" -> {
                pay.payChannel = payChannel
                pay.payVersion = "1.0"
            }
            "tfb" -> {
                pay.payChannel = payChannel
                pay.payVersion = "2.0"
            }
        }
        // bizContent is captured as a string once every inner field is set. Later changes to pay
        // would not reach the request or its outer signature.
        pos.bizContent = pay.toString()

        // The outer signature covers type, merchant, store, method, version and the full
        // bizContent text, each followed by "|".
        val posSignStr = pos.merchantAndStoreType +
                "|" + pos.merchantNo +
                "|" + pos.storeCode +
                "|" + pos.method +
                "|" + pos.version +
                "|" + pos.bizContent +
                "|"

        val posSignMsg = encodeMD5(posSignStr).uppercase(Locale.ROOT)

        pos.sign = posSignMsg
        return pos
    }

    /**
     * Builds a signed gateway refund envelope. Each optional identifier or amount is copied only
     * when it is not blank, so blank inputs leave those ReqRefund fields at their defaults.
     */
    private fun buildTfbRefund(orgPosTransId: String?, orgTfbTransId: String?, orgThirdTransId: String?, posRefundOrderId: String?, refundAmount: String, totalAmount: String?): ReqTfbPos {
        val pos = ReqTfbPos().apply {
            merchantAndStoreType = "tfb"
            merchantNo = GlobalDefines.merchantNo
            storeCode = GlobalDefines.comStoreCode
            method = "tzit.pos.refund"
            version = "1.0"
        }

        val refund = ReqRefund().apply {
            if (!orgPosTransId.isNullOrBlank()) {
                this.orgPosTransId = orgPosTransId
            }
            if (!orgTfbTransId.isNullOrBlank()) {
                this.orgTfbTransId = orgTfbTransId
            }
            if (!orgThirdTransId.isNullOrBlank()) {
                this.orgThirdTransId = orgThirdTransId
            }
            operator = GlobalDefines.posNo
            this.refundAmount = refundAmount
            this.pcip = "0.0.0.0"
            if (!posRefundOrderId.isNullOrBlank()) {
                this.posRefundOrderId = posRefundOrderId
            }
            if (!totalAmount.isNullOrBlank()) {
                this.totalAmount = totalAmount
            }
        }
        // bizContent is fixed before the signature is computed, so the signature covers the exact
        // refund text that is sent.
        pos.bizContent = refund.toString()
        val signStr = pos.merchantAndStoreType +
                "|" + pos.merchantNo +
                "|" + pos.storeCode +
                "|" + pos.method +
                "|" + pos.version +
                "|" + pos.bizContent +
                "|"
        val signMsg = encodeMD5(signStr).uppercase(Locale.ROOT)
        pos.sign = signMsg
        return pos
    }

    /**
     * Builds the signed face-pay initialisation envelope. Unlike the payment and refund builders,
     * it uses shopId as the store code and serializes bizContent with fastjson instead of
     * toString.
     */
    private fun buildWXSmileInit(rawdata: String): ReqTfbPos {
        val pos = ReqTfbPos().apply {
            merchantAndStoreType = "tfb"
            merchantNo = GlobalDefines.merchantNo
            storeCode = GlobalDefines.shopId
            method = "tzit.pos.smile.pay.init"
            version = "1.0"
        }

        val smileInit =ReqSmileInit().apply {
            this.rawData = rawdata
            channel = "bl"
            payType = "wx"
            posNo = GlobalDefines.posNo
            storeName = GlobalDefines.comStoreName
        }
        // The signature is computed over this JSON text, so any change to how ReqSmileInit
        // serializes changes the digest.
        pos.bizContent = JSON.toJSONString(smileInit)
        val signStr = pos.merchantAndStoreType +
                "|" + pos.merchantNo +
                "|" + pos.storeCode +
                "|" + pos.method +
                "|" + pos.version +
                "|" + pos.bizContent +
                "|"
        val signMsg = encodeMD5(signStr).uppercase(Locale.ROOT)
        pos.sign = signMsg
        return pos
    }

    /**
     * Routes a refund to the request type the original payment needs. The check runs in a fixed
     * order: first the payType's channel, then its code, with a purely local record for code "39".
     * payId here is the original gateway transaction id, not the new refund record's id.
     */
    private fun reqRefund(cartId: String, refundAmount: BigDecimal, payType: PosPayType, payId: String, ticketNo: String, refundPay: PosCartPay, successCallback: (cartH: PosCartH) -> Unit, failCallback: (msg: String) -> Unit, statusCallback: (status: Int) -> Unit) {
        // The channels "blplug" and "ttq" always take the barcode refund, whatever their pay type
        // code.
        if (payType.payChannel == "blplug" || payType.payChannel == "ttq") {
            reqRefundBarCodePay(cartId, payId, refundAmount, ticketNo, successCallback, failCallback, statusCallback)
            return
        }
        // Code "20" is a card payment and is reversed through reqRefundCardPay with request type
        // "3". Codes not listed are rejected with the pay type's name.
        when (payType.payTypeCode) {
            "05" -> reqRefundBarCodePay(cartId, payId, refundAmount, ticketNo, successCallback, failCallback, statusCallback)
            "12" -> reqRefundBarCodePay(cartId, payId, refundAmount, ticketNo, successCallback, failCallback, statusCallback)
            "22" -> reqRefundBarCodePay(cartId, payId, refundAmount, ticketNo, successCallback, failCallback, statusCallback)
            "41" -> reqRefundBarCodePay(cartId, payId, refundAmount, ticketNo, successCallback, failCallback, statusCallback)
            "64" -> reqRefundBarCodePay(cartId, payId, refundAmount, ticketNo, successCallback, failCallback, statusCallback)
            "051" -> reqRefundBarCodePay(cartId, payId, refundAmount, ticketNo, successCallback, failCallback, statusCallback)
            "255" -> reqRefundBarCodePay(cartId, payId, refundAmount, ticketNo, successCallback, failCallback, statusCallback)
            "20" -> reqRefundCardPay(cartId, payId, refundAmount, "3", successCallback, failCallback)
            "39" -> {
                // Code "39" makes no network call. The refund is written directly to the current
                // refund record, using the ticket number as its transaction id.
                val info = PayInfo().apply {
                    applyAmt = refundAmount.setScale(2, ROUND_HALF_UP).toString()
                    realAmt = refundAmount.setScale(2, ROUND_HALF_UP).toString()
                    channelDiscAmt = "0"
                    shoreDiscAmt = "0"
                    shoreDiscAmt = "0"
                    tranId = ticketNo
                }
                // The record updated is GlobalDefines.payId, which checkRefund set to the new
                // refund record.
                updatePayInfo(GlobalDefines.payId, info, null, null)
                successCallback(reCalculateCartAll(cartId, "reqRefund"))
            }
            "256" -> {
                // The original payment's local payId and realAmt are passed as the original
                // transaction and the total. The refund amount is formatted to two decimals.
                val refundAmt = refundAmount.setScale(2, ROUND_HALF_UP).toString()
                val orgPosTransId = refundPay.payId
                val totalAmount = refundPay.realAmt
                reqRefundBarCodePayV2(cartId, orgPosTransId, refundPay.tranId,  refundAmt, totalAmount,successCallback, failCallback)
            }
            else -> failCallback("不支持[${payType.payTypeName}]退款")
        }
    }

    /**
     * Reverses a card payment for the given transaction, with the amount fixed to two decimals.
     * PayServiceRefundCardPayCallback records the result and returns the recalculated cart.
     */
    fun reqRefundCardPay(cartId: String, payId: String, amountB: BigDecimal, requestType: String, successCallback: (cartH: PosCartH) -> Unit, failCallback: (msg: String) -> Unit) {
        val amount = amountB.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        // The signature's first field is the literal "3", and the amount comes after the fixed IP.
        // The order is: 3, payId, posNo, merchant, store, IP, amount, each followed by "|".
        // reqRefund passes "3" as requestType, so the two agree on that path.
        val key = encodeMD5(
                "3" +
                        "|" + payId +
                        "|" + GlobalDefines.posNo +
                        "|" + GlobalDefines.merchantNo +
                        "|" + GlobalDefines.shopId +
                        "|0.0.0.0|" +
                        amount +
                        "|"
        ).uppercase(Locale.ROOT)
        // The posTranId field carries the terminal's posNo. The transaction being reversed goes in
        // tranID.
        val requestBody = FormBody.Builder()
                .add("requestType", requestType)
                .add("tranID", payId)
                .add("posTranId", GlobalDefines.posNo)
                .add("operator", GlobalDefines.posNo)
                .add("cMerchantNo", GlobalDefines.merchantNo)
                .add("cStoreCode", GlobalDefines.shopId)
                .add("amount", amount)
                .add("signMsg", key)
                .add("pcip", "0.0.0.0")
                .build()
        // The reverse endpoint is called on NetworkScheduler's threads. Its outcome reaches the
        // caller only through the two callbacks.
        TfbApiClient.getInstance().tfbApiService
                .reverse(requestBody).compose(NetworkScheduler.compose())
                .subscribe(PayServiceRefundCardPayCallback(amount, this, successCallback, cartId, failCallback, mContext))
    }

    /**
     * Uses the same two-character prefix table as reqBarcodePay. The channel result is discarded,
     * so its only effect is that getPayChannel sets GlobalDefines.payType for a matching prefix.
     */
    private fun checkPayType(barCode: String) {
        // Here in checks substring membership on the listed text. For example, a code starting
        // with "86" selects type code "12". An unmatched prefix leaves GlobalDefines.payType
        // unchanged.
        when (barCode.subSequence(0, 2)) {
            in "25、26、27、28、29、30" -> getPayChannel("05")
            in "10、11、12、13、14、15" -> getPayChannel("22")
            in "62" -> getPayChannel("65")
            in "68" -> getPayChannel("41")
            in "51" -> getPayChannel("255")
            in "91" -> getPayChannel("64")
            in "86" -> getPayChannel("12")
            in "81、70、72" -> getPayChannel("256")
        }
    }
}
