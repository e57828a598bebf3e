/*
 * Sends the cart's coupon and transaction-flow operations to the gateway's posGateway call and
 * reports the results through caller callbacks. Each public method first loads the cart, then
 * passes it to a matching private build method and subscribes to the response. A result of exactly
 * SUCCESS takes the success path. Any other result, or a transport failure, produces an error text
 * tagged with the operation name. Every build method fills the same header, serializes a ZexModel
 * to JSON as bizContent, and signs a pipe-joined string of the header values and bizContent with
 * an uppercased MD5. Coupon cancellation sends one request per pay row in order, stores each
 * outcome on its row, marks only the accepted rows in the local database, and then recalculates
 * the cart.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.content.Context
import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.pay.TfbApiClient
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosCartPay
import com.evlerex.mobile.common.service.model.gateway.ReqTfbPos
import com.evlerex.mobile.common.service.model.send.PayInfo
import com.evlerex.mobile.common.service.model.zrx.ZexBackModel
import com.evlerex.mobile.common.service.model.zrx.ZexItems
import com.evlerex.mobile.common.service.model.zrx.ZexModel
import com.evlerex.mobile.common.service.model.zrx.ZexPayInfo
import com.evlerex.mobile.common.service.subservice.PayService
import com.evlerex.mobile.common.util.NetworkScheduler

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.concurrent.thread

/**
 * Keeps no state of its own. Each build reads merchant, store and POS identifiers from
 * GlobalDefines at call time, so those values must be set before any request is made. mContext
 * comes from PayService and is passed to every response handler.
 */
class ZrxService(mContext: Context) : PayService(mContext) {

    /**
     * 发送商品流水[sendFlow]
     */
    fun zrxSendFlow(cartId: String, successCallback: () -> Unit, failCallback: (errorMsg: String) -> Unit) {

        // Only zrxSendFlow and zrxCancelFlow wrap the cart read, the request build and the
        // subscription in a new thread, so the caller returns at once. All the other public
        // methods do this work on the calling thread.
        thread {

            // 获取购物车
            val cartInfo = getCartInfo(cartId, "zrxSendFlow")

            // 构造请求
            val request = buildZrxSendFlow(cartInfo)

            // 请求API
            TfbApiClient.instance.tfbApiService.posGateway(request)
                .compose(NetworkScheduler.compose())
                .subscribe(object : ApiServiceResponse<V3Response<String>>(mContext) {
                    // The result must equal the exact string SUCCESS. Any other value counts as a
                    // business failure, and returnObject is then read as JSON so its msg field can
                    // be put into the error text.
                    override fun success(data: V3Response<String>) {
                        if (data.result == "SUCCESS") {
                            successCallback()
                        } else {
                            // When parseObject returns null, the ?. call makes the text show null
                            // where the msg would be. A returnObject that is not valid JSON is not
                            // caught here.
                            val errorJSON = JSONObject.parseObject(data.returnObject)
                            failCallback("请求失败[zrxSendFlow][${errorJSON?.get("msg")}]")
                        }
                    }

                    // Transport or HTTP failures arrive here. The whole ApiErrorModel is
                    // serialized into the message, and statusCode is not reported separately.
                    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                        failCallback("请求异常[zrxSendFlow][${JSON.toJSONString(apiErrorModel)}]")
                    }
                })
        }
    }

    /**
     * 发送会员支付信息[sendPayInfo]
     */
    fun zrxSendPayInfoMember(cartId: String, successCallback: () -> Unit, failCallback: (errorMsg: String) -> Unit) {

        // 获取购物车
        val cartInfo = getCartInfo(cartId, "zrxSendPayInfo")

        // 构造请求
        val request = buildZrxSendPayInfoMember(cartInfo)

        // 请求API
        TfbApiClient.instance.tfbApiService.posGateway(request)
            .compose(NetworkScheduler.compose())
            .subscribe(object : ApiServiceResponse<V3Response<String>>(mContext) {
                // Uses the same result rule as zrxSendFlow. Its tag is zrxSendPayInfo, which
                // zrxSendPayInfo also uses, so the two methods' error texts cannot be told apart.
                override fun success(data: V3Response<String>) {
                    if (data.result == "SUCCESS") {
                        successCallback()
                    } else {
                        val errorJSON = JSONObject.parseObject(data.returnObject)
                        failCallback("请求失败[zrxSendPayInfo][${errorJSON?.get("msg")}]")
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    failCallback("请求异常[zrxSendPayInfo][${JSON.toJSONString(apiErrorModel)}]")
                }
            })
    }

    /**
     * 发送支付信息[sendPayInfo]
     */
    fun zrxSendPayInfo(cartId: String, callback: (errorMsg: String?) -> Unit) {

        // 获取购物车
        val cartInfo = getCartInfo(cartId, "zrxSendPayInfo")

        // 构造请求
        val request = buildZrxSendPayInfo(cartInfo)

        // 请求API
        TfbApiClient.instance.tfbApiService.posGateway(request)
            .compose(NetworkScheduler.compose())
            .subscribe(object : ApiServiceResponse<V3Response<String>>(mContext) {
                // This method reports through one callback only. It passes the text success on
                // success and an error text otherwise, so callers must compare the string to tell
                // the two outcomes apart.
                override fun success(data: V3Response<String>) {
                    if (data.result == "SUCCESS") {
                        callback("success")
                    } else {
                        val errorJSON = JSONObject.parseObject(data.returnObject)
                        callback("请求失败[zrxSendPayInfo][${errorJSON?.get("msg")}]")
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    callback("请求异常[zrxSendPayInfo][${JSON.toJSONString(apiErrorModel)}]")
                }
            })
    }

    /**
     * 验券[validateCoupon]
     */
    fun zrxValidateCoupon(payId: String, cartId: String, couponNo: String, successCallback: (balanceAmt: String, validType: String, cartH: PosCartH) -> Unit, failCallback: (errorMsg: String) -> Unit) {

        // 获取购物车
        val cartInfo = getCartH(cartId)

        // 构造请求
        val request = buildZrxValidateCoupon(cartInfo, couponNo)

        // 请求API
        TfbApiClient.instance.tfbApiService.posGateway(request)
            .compose(NetworkScheduler.compose())
            .subscribe(object : ApiServiceResponse<V3Response<String>>(mContext) {
                // On success the coupon is recorded locally as a payment on row payId before the
                // caller is told. A non-SUCCESS result changes nothing locally.
                override fun success(data: V3Response<String>) {
                    if (data.result == "SUCCESS") {
                        // The reply is parsed as a ZexBackModel. Its couponAmount, couponNo and
                        // ticketType drive every step below.
                        val zexBackModel = JSON.parseObject(data.returnObject, ZexBackModel::class.java)

                        // The coupon becomes a PayInfo whose applied and real amounts both equal
                        // the coupon amount. The coupon number becomes tranId, and the raw reply
                        // text is kept in resInfo.
                        val payInfo = PayInfo()
                        payInfo.applyAmt = zexBackModel.couponAmount
                        payInfo.realAmt = zexBackModel.couponAmount
                        payInfo.tranId = zexBackModel.couponNo
                        payInfo.resInfo = data.returnObject

                        // ticketType chooses the discount field that receives the coupon amount: 0
                        // and 3 go to channelDiscAmt, 1 goes to shoreDiscAmt and 2 goes to
                        // otherDiscAmt. Any other value, including null, leaves all three unset
                        // while the amounts above are still written.
                        when(zexBackModel.ticketType) {
                            "0" -> {
                                payInfo.channelDiscAmt = zexBackModel.couponAmount
                            }
                            "1" -> {
                                payInfo.shoreDiscAmt = zexBackModel.couponAmount
                            }
                            "2" -> {
                                payInfo.otherDiscAmt = zexBackModel.couponAmount
                            }
                            "3" -> {
                                payInfo.channelDiscAmt = zexBackModel.couponAmount
                            }
                        }

                        // The pay row is updated before reCalculateCartH runs, so the
                        // recalculation sees the coupon payment. If tzService or billService is
                        // null, the ?. chain skips the update and reports no error.
                        GlobalDefines.tzService?.billService?.updatePayInfo(payId, payInfo, zexBackModel.couponNo, null)

                        // The callback's balanceAmt gets the coupon amount and its validType gets
                        // the coupon number. The !! operators throw if the reply lacked either
                        // value or the cart has no cartId.
                        successCallback(payInfo.realAmt!!, payInfo.tranId!!, reCalculateCartH(cartInfo.cartId!!))
                    } else {
                        val errorJSON = JSONObject.parseObject(data.returnObject)
                        failCallback("请求失败[zrxValidateCoupon][${errorJSON?.get("msg")}]")
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    failCallback("请求异常[zrxValidateCoupon][${JSON.toJSONString(apiErrorModel)}]")
                }
            })
    }

    /**
     * 交易完成[sendFinish]
     */
    fun zrxSendFinish(cartId: String, successCallback: () -> Unit, failCallback: (errorMsg: String) -> Unit) {

        // 获取购物车
        val cartInfo = getCartH(cartId)

        // 构造请求
        val request = buildZrxSendFinish(cartInfo)

        // 请求API
        TfbApiClient.instance.tfbApiService.posGateway(request)
            .compose(NetworkScheduler.compose())
            .subscribe(object : ApiServiceResponse<V3Response<String>>(mContext) {
                // Finishing the transaction has no local side effects. The caller only learns
                // whether the gateway accepted it.
                override fun success(data: V3Response<String>) {
                    if (data.result == "SUCCESS") {
                        successCallback()
                    } else {
                        val errorJSON = JSONObject.parseObject(data.returnObject)
                        failCallback("请求失败[zrxSendFinish][${errorJSON?.get("msg")}]")
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    failCallback("请求异常[zrxSendFinish][${JSON.toJSONString(apiErrorModel)}]")
                }
            })
    }

    /**
     * 撤销券支付[cancelCoupon]
     */
    fun zexCancelCouponList(cartId: String, callback: (completeMessage: String, cartAll: PosCartH?) -> Unit) {

        // getCartInfo, the lookup that the send methods also use, supplies the posCartPays list
        // that is scanned below.
        val cartH = getCartInfo(cartId, "zexCancelCouponList")

        val zrxPayList = ArrayList<PosCartPay>()

        cartH.posCartPays.forEach {

            // Only pay rows with status 1 and pay type code 26 are selected for cancellation. All
            // other pay rows are left untouched.
            if (it.status == "1" && it.payTypeCode == "26") {
                zrxPayList.add(it)
            }
        }

        // This size check matters because zrxCancelCouponStep1 reads index 0 without a bound check
        // and would throw on an empty list.
        if (zrxPayList.size > 0) {

            // 逐条取消券支付
            zrxCancelCouponStep1(zrxPayList, 0) {

                // This block runs once, after every selected row has had its cancel request
                // answered. The outcomes are read back from the cancelStatus and cancelMessage
                // stored on each row.
                var completeMessage = ""

                zrxPayList.forEach {

                    if (it.cancelStatus == "1") {

                        // Only rows the gateway accepted get status 2 in the database. Rows that
                        // failed keep status 1, so they still match the filter above on a later
                        // call.
                        cancelUpDateDB(it.cartId!!, it.payId!!)

                        // Builds one line per coupon, keyed by accountNo. For example, two rows
                        // give two lines: one reading accountNo followed by the success text, and
                        // one reading accountNo followed by the stored error text.
                        completeMessage += it.accountNo + " 取消成功\n"
                    } else {
                        completeMessage += it.accountNo + " " + it.cancelMessage + "\n"
                    }
                }

                // The recalculation runs after the status updates, so it works from the new
                // statuses.
                callback(completeMessage, reCalculateCartAll(cartId, "zexCancelCouponList"))
            }
        } else {
            // With no matching rows, no request is sent, but the callback still receives a freshly
            // recalculated cart.
            callback("无可撤销知而行券支付信息", reCalculateCartAll(cartId, "zexCancelCouponList"))
        }
    }

    /**
     * Marks one pay row as status 2 in pos_cart_pay, matched by both cartId and payId. If
     * GlobalServiceDefines.db is null, nothing runs.
     */
    internal fun cancelUpDateDB(cartId: String, payId: String) {

        GlobalServiceDefines.db?.use {

            // 取消支付
            try {

                beginTransaction()

                // Both keys are passed as bind arguments. A pair that matches no row updates
                // nothing and raises no error.
                execSQL("update pos_cart_pay set status = '2' where cartId = ? and payId = ? ", arrayOf(cartId, payId))

                // Without this call, endTransaction in the finally block rolls the update back.
                // That is what happens when execSQL throws, and the exception is only printed, so
                // the caller is not told.
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    // 取消券支付信息[第一步]
    internal fun zrxCancelCouponStep1(zrxPayList: ArrayList<PosCartPay>, index: Int, finishCallback: () -> Unit) {

        // Sends the cancel for the row at index and recurses to index + 1 from inside the response
        // handler. Requests therefore go out strictly one at a time, in list order. A failed row
        // does not stop the chain. For example, with three rows, indexes 0, 1 and 2 are sent, and
        // after the answer for index 2 (size - 1) finishCallback runs.
        val data = zrxPayList[index]

        zrxCancelCouponStep2(data) { cancelStatus, cancelMessage ->
            data.cancelStatus = cancelStatus
            data.cancelMessage = cancelMessage

            if (index < zrxPayList.size - 1) {
                zrxCancelCouponStep1(zrxPayList, index + 1, finishCallback)
            } else {
                finishCallback()
            }
        }
    }

    // 取消知而行券单据[第二步]
    private fun zrxCancelCouponStep2(posCartPay: PosCartPay, nextStep: (cancelStatus: String, cancelMessage: String) -> Unit) {

        // The row's cartId and accountNo must be non-null. The request uses the ticket of the
        // row's own cart, and accountNo is sent as the coupon number.
        val cartId = posCartPay.cartId!!
        val cartInfo = getCartH(cartId)

        val coupon = posCartPay.accountNo!!

        // 构造请求
        val request = buildZrxCancelCoupon(cartInfo, coupon)

        // 请求API
        TfbApiClient.instance.tfbApiService.posGateway(request)
            .compose(NetworkScheduler.compose())
            .subscribe(object : ApiServiceResponse<V3Response<String>>(mContext) {
                override fun success(data: V3Response<String>) {
                    if (data.result == "SUCCESS") {
                        // Status 1 with an empty message means the coupon was cancelled. Status 0
                        // carries the error text that the summary prints next to the coupon
                        // number.
                        nextStep("1", "")
                    } else {
                        val errorJSON = JSONObject.parseObject(data.returnObject)
                        nextStep("0", "请求失败[zrxCancelCoupon][${errorJSON?.get("msg")}]")
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    nextStep("0", "请求异常[zrxCancelCoupon][${JSON.toJSONString(apiErrorModel)}]")
                }
            })
    }

    /**
     * 撤销流水[cancelFlow]
     */
    fun zrxCancelFlow(cartId: String, successCallback: () -> Unit, failCallback: (errorMsg: String) -> Unit) {

        // Runs on a new thread, like zrxSendFlow, so the cart read and request build do not block
        // the caller.
        thread {

            // 获取购物车
            val cartInfo = getCartH(cartId)

            // 构造请求
            val request = buildZrxCancelFlow(cartInfo)

            // 请求API
            TfbApiClient.instance.tfbApiService.posGateway(request)
                .compose(NetworkScheduler.compose())
                .subscribe(object : ApiServiceResponse<V3Response<String>>(mContext) {
                    // Cancelling the flow has no local side effects. Only the gateway's answer is
                    // passed on.
                    override fun success(data: V3Response<String>) {
                        if (data.result == "SUCCESS") {
                            successCallback()
                        } else {
                            val errorJSON = JSONObject.parseObject(data.returnObject)
                            failCallback("请求失败[zrxCancelFlow][${errorJSON?.get("msg")}]")
                        }
                    }

                    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                        failCallback("请求异常[zrxCancelFlow][${JSON.toJSONString(apiErrorModel)}]")
                    }
                })
        }
    }

    /**
     * 退券[retCoupon]
     */
    fun zrxRetCoupon(cartId: String, reCouponNo: String, successCallback: (zexBackModel: ZexBackModel) -> Unit, failCallback: (errorMsg: String) -> Unit) {

        // 获取购物车
        val cartInfo = getCartH(cartId)

        // Looks up the earlier pay row by its coupon number. That row's cart, not the current one,
        // supplies the original POS number, ticket number and sale date.
        val cartPay = getCartPayCoupon(reCouponNo)

        if (cartPay != null) {

            val oldPayCartId = cartPay.cartId!!

            val oldCartInfo = getCartH(oldPayCartId)

            val oldCartDate = Date()

            // createDate holds epoch milliseconds as a string, so it must be non-null and numeric,
            // or toLong throws.
            oldCartDate.time = cartPay.createDate!!.toLong()

            // Formats the original payment's date as yyyyMMdd in the device's default time zone to
            // form changeDate.
            val changeDate = SimpleDateFormat("yyyyMMdd").format(oldCartDate)

            // The original cart's posNo and ticketNo are passed on with !!, so a cart missing
            // either value throws before any request is sent.
            val reposNo = oldCartInfo.posNo
            val reTranId = oldCartInfo.ticketNo

            // 构造请求
            val request = buildZrxRetCoupon(cartInfo, changeDate, reposNo!!, reTranId!!, reCouponNo)

            // 请求API
            TfbApiClient.instance.tfbApiService.posGateway(request)
                .compose(NetworkScheduler.compose())
                .subscribe(object : ApiServiceResponse<V3Response<String>>(mContext) {
                    override fun success(data: V3Response<String>) {
                        if (data.result == "SUCCESS") {
                            // Unlike zrxValidateCoupon, the parsed model is handed back without
                            // updating any pay row or recalculating the cart.
                            val zexBackModel = JSON.parseObject(data.returnObject, ZexBackModel::class.java)
                            successCallback(zexBackModel)
                        } else {
                            val errorJSON = JSONObject.parseObject(data.returnObject)
                            failCallback("请求失败[zrxRetCoupon][${errorJSON?.get("msg")}]")
                        }
                    }

                    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                        failCallback("请求异常[zrxRetCoupon][${JSON.toJSONString(apiErrorModel)}]")
                    }
                })
        } else {
            // An unknown coupon number fails at once, and no network request is made.
            failCallback("退券不存在[$reCouponNo]")
        }
    }

    /**
     * 验证赠券[validGift]
     */
    fun zrxValidGift(cartId: String, couponNo: String, iType :String, successCallback: (zexBackModel: ZexBackModel) -> Unit, failCallback: (errorMsg: String) -> Unit) {

        // 获取购物车
        val cartInfo = getCartH(cartId)

        // 构造请求
        val request = buildZrxValidGift(cartInfo, couponNo, iType)

        // 请求API
        TfbApiClient.instance.tfbApiService.posGateway(request)
            .compose(NetworkScheduler.compose())
            .subscribe(object : ApiServiceResponse<V3Response<String>>(mContext) {
                override fun success(data: V3Response<String>) {
                    if (data.result == "SUCCESS") {
                        // The parsed reply goes straight to the caller, and nothing is stored
                        // locally.
                        val zexBackModel = JSON.parseObject(data.returnObject, ZexBackModel::class.java)
                        successCallback(zexBackModel)
                    } else {
                        val errorJSON = JSONObject.parseObject(data.returnObject)
                        failCallback("请求失败[zrxValidGift][${errorJSON?.get("msg")}]")
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    failCallback("请求异常[zrxValidGift][${JSON.toJSONString(apiErrorModel)}]")
                }
            })
    }

    /**
     * 重打券[rePrintCoupon]
     */
    fun zrxRePrintCoupon(cartId: String, pTranNo: String, successCallback: (zexBackModel: ZexBackModel) -> Unit, failCallback: (errorMsg: String) -> Unit) {

        // 获取购物车
        val cartInfo = getCartH(cartId)

        // 构造请求
        val request = buildZrxRePrintCoupon(cartInfo, pTranNo)

        // 请求API
        TfbApiClient.instance.tfbApiService.posGateway(request)
            .compose(NetworkScheduler.compose())
            .subscribe(object : ApiServiceResponse<V3Response<String>>(mContext) {
                override fun success(data: V3Response<String>) {
                    if (data.result == "SUCCESS") {
                        // The parsed reply goes straight to the caller. The cart is used only to
                        // supply the current tranId.
                        val zexBackModel = JSON.parseObject(data.returnObject, ZexBackModel::class.java)
                        successCallback(zexBackModel)
                    } else {
                        val errorJSON = JSONObject.parseObject(data.returnObject)
                        failCallback("请求失败[zrxRePrintCoupon][${errorJSON?.get("msg")}]")
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    failCallback("请求异常[zrxRePrintCoupon][${JSON.toJSONString(apiErrorModel)}]")
                }
            })
    }

    /**
     * [sendFlow]参数构造
     */
    private fun buildZrxSendFlow(posCartH: PosCartH): ReqTfbPos {

        // ReqTfbPos基本构造
        val request = ReqTfbPos()
        // These header values are identical in every build method. Every one except subMethod
        // enters the signature, so changing any of them changes all signatures.
        request.merchantAndStoreType = "tfb"
        request.merchantNo = GlobalDefines.merchantNo
        request.storeCode = GlobalDefines.shopId
        request.method = "tzit.pos.zex"
        request.version = "1.0"
        // subMethod selects the operation on the gateway but is not part of the signed string.
        request.subMethod = "sendFlow"

        val zrxModel = ZexModel()
        // The timestamp is the current time in milliseconds. Because it sits inside bizContent,
        // two builds for the same cart carry different signatures.
        zrxModel.timestamp = Date().time.toString()
        zrxModel.channel = "POS"

        zrxModel.storeId = GlobalDefines.comStoreId
        zrxModel.posNo = GlobalDefines.posNo
        val paddedTicketNo = "0000000000" + posCartH.ticketNo
        // Left-pads the ticket number with zeros and keeps the last 14 characters. For example,
        // ticket 12345 becomes 000000000012345 and then 00000000012345. A longer ticket keeps only
        // its last 14 characters, and the ticket needs at least four characters for the start
        // index to be non-negative.
        zrxModel.tranId = paddedTicketNo.substring(paddedTicketNo.length - 14, paddedTicketNo.length)

        val items = ArrayList<ZexItems>()

        // Builds one ZexItems per cart line, in posCartDS order, using the line's seq as seqNo.
        posCartH.posCartDS.forEach {

            val zexItem = ZexItems()
            zexItem.seqNo = it.seq
            zexItem.barcode = it.barCode
            zexItem.itemCode = it.itemCode
            // The item name and brand code go through unicodeEncode, with a null first replaced by
            // an empty string.
            zexItem.itemName = unicodeEncode(it.itemName ?: "")

            // Weighed lines send their weight as the quantity. Other lines use qty.
            val calcQty = if (it.bWeight == "1") {
                it.weight
            } else {
                it.qty
            }

            // The unit price is realAmt divided by the quantity used, rounded half-up to two
            // decimals. For example, realAmt 10.00 with qty 3 gives 3.33, while amount keeps
            // 10.00. A zero quantity or weight makes divide throw.
            zexItem.price = BigDecimal(it.realAmt).divide(BigDecimal(calcQty), 2, BigDecimal.ROUND_HALF_UP).toString()
            zexItem.amount = it.realAmt
            zexItem.num = calcQty
            zexItem.brand = unicodeEncode(it.brandCode ?: "")
            // category and midClass are the first four and first five characters of categoryId.
            // For example, 1234567 gives 1234 and 12345. A null id gives 0000 and 00000, a
            // non-null id needs at least five characters, and subcategory carries the full id.
            zexItem.category = if (it.categoryId == null) "0000" else it.categoryId!!.substring(0, 4)
            zexItem.midClass = if (it.categoryId == null) "00000" else it.categoryId!!.substring(0, 5)
            zexItem.subcategory = it.categoryId

            // 折扣以Rebate折扣金额为准
            zexItem.discountFlag = if (BigDecimal(it.rebate).compareTo(BigDecimal.ZERO) > 0) "Y" else "N"

            items.add(zexItem)
        }

        zrxModel.items = items
        // bizContent must be final before the signing string is built, because the signature
        // covers it exactly as serialized.
        request.bizContent = JSON.toJSONString(zrxModel)

        // The signing input is the five header values and bizContent, each followed by a pipe,
        // with a trailing pipe after bizContent. For example, the input starts tfb, a pipe, the
        // merchant number and a pipe. encodeMD5's result is uppercased.
        val sign = StringBuilder()
        sign.append(request.merchantAndStoreType)
        sign.append("|")
        sign.append(request.merchantNo)
        sign.append("|")
        sign.append(request.storeCode)
        sign.append("|")
        sign.append(request.method)
        sign.append("|")
        sign.append(request.version)
        sign.append("|")
        sign.append(request.bizContent)
        sign.append("|")

        Log.d("debug", sign.toString())

        request.sign = encodeMD5(sign.toString()).uppercase()

        return request
    }

    /**
     * [sendPayInfo]会员参数构造
     */
    private fun buildZrxSendPayInfoMember(posCartH: PosCartH): ReqTfbPos {

        // ReqTfbPos基本构造
        val request = ReqTfbPos()
        request.merchantAndStoreType = "tfb"
        request.merchantNo = GlobalDefines.merchantNo
        request.storeCode = GlobalDefines.shopId
        request.method = "tzit.pos.zex"
        request.version = "1.0"
        request.subMethod = "sendPayInfo"

        val zrxModel = ZexModel()
        zrxModel.timestamp = Date().time.toString()
        zrxModel.channel = "POS"

        zrxModel.storeId = GlobalDefines.comStoreId
        zrxModel.posNo = GlobalDefines.posNo
        val paddedTicketNo = "0000000000" + posCartH.ticketNo
        zrxModel.tranId = paddedTicketNo.substring(paddedTicketNo.length - 14, paddedTicketNo.length)

        val items = ArrayList<ZexPayInfo>()
        // Sends exactly one pay entry, of type 14 with amount 0, whatever payments the cart holds.
        val zexItem = ZexPayInfo()
        zexItem.payType = "14"
        // Sends memberId as payCode, or the literal fallback when memberId is null.
        zexItem.payCode = posCartH.memberId ?: "123456789"
        zexItem.payAmt = "0"
        items.add(zexItem)
        zrxModel.pays = items
        request.bizContent = JSON.toJSONString(zrxModel)

        val sign = StringBuilder()
        sign.append(request.merchantAndStoreType)
        sign.append("|")
        sign.append(request.merchantNo)
        sign.append("|")
        sign.append(request.storeCode)
        sign.append("|")
        sign.append(request.method)
        sign.append("|")
        sign.append(request.version)
        sign.append("|")
        sign.append(request.bizContent)
        sign.append("|")

        request.sign = encodeMD5(sign.toString()).uppercase()

        return request
    }

    /**
     * [sendPayInfo]参数构造
     */
    private fun buildZrxSendPayInfo(posCartH: PosCartH): ReqTfbPos {

        // ReqTfbPos基本构造
        val request = ReqTfbPos()
        request.merchantAndStoreType = "tfb"
        request.merchantNo = GlobalDefines.merchantNo
        request.storeCode = GlobalDefines.shopId
        request.method = "tzit.pos.zex"
        request.version = "1.0"
        request.subMethod = "sendPayInfo"

        val zrxModel = ZexModel()
        zrxModel.timestamp = Date().time.toString()
        zrxModel.channel = "POS"

        zrxModel.storeId = GlobalDefines.comStoreId
        zrxModel.posNo = GlobalDefines.posNo
        val paddedTicketNo = "0000000000" + posCartH.ticketNo
        zrxModel.tranId = paddedTicketNo.substring(paddedTicketNo.length - 14, paddedTicketNo.length)

        val items = ArrayList<ZexPayInfo>()

        // Every pay row is sent, whatever its status, in posCartPays order. An empty list sends an
        // empty pays array.
        posCartH.posCartPays.forEach {

            val zexItem = ZexPayInfo()
            // Cart codes 01, 05 and 22 map to 11, 20 and 19, and every other code maps to 18.
            // payCode still carries the cart's own code.
            when (it.payTypeCode) {
                "01" -> zexItem.payType = "11"
                "05" -> zexItem.payType = "20"
                "22" -> zexItem.payType = "19"
                else -> zexItem.payType = "18"
            }
            zexItem.payCode = it.payTypeCode
            // Rounds the amount half-up to two decimals. For example, 12.345 becomes 12.35 and 5
            // becomes 5.00.
            zexItem.payAmt = BigDecimal(it.realAmt).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
            items.add(zexItem)
        }

        zrxModel.pays = items
        request.bizContent = JSON.toJSONString(zrxModel)

        val sign = StringBuilder()
        sign.append(request.merchantAndStoreType)
        sign.append("|")
        sign.append(request.merchantNo)
        sign.append("|")
        sign.append(request.storeCode)
        sign.append("|")
        sign.append(request.method)
        sign.append("|")
        sign.append(request.version)
        sign.append("|")
        sign.append(request.bizContent)
        sign.append("|")

        request.sign = encodeMD5(sign.toString()).uppercase()

        return request
    }

    /**
     * [validateCoupon]参数构造
     */
    private fun buildZrxValidateCoupon(posCartH: PosCartH, couponNo: String): ReqTfbPos {

        // ReqTfbPos基本构造
        val request = ReqTfbPos()
        request.merchantAndStoreType = "tfb"
        request.merchantNo = GlobalDefines.merchantNo
        request.storeCode = GlobalDefines.shopId
        request.method = "tzit.pos.zex"
        request.version = "1.0"
        request.subMethod = "validateCoupon"

        val zrxModel = ZexModel()
        zrxModel.timestamp = Date().time.toString()
        zrxModel.channel = "POS"
        zrxModel.storeId = GlobalDefines.comStoreId
        zrxModel.posNo = GlobalDefines.posNo
        val paddedTicketNo = "0000000000" + posCartH.ticketNo
        zrxModel.tranId = paddedTicketNo.substring(paddedTicketNo.length - 14, paddedTicketNo.length)
        // The coupon number travels in authCode. The gateway ties it to this cart through tranId.
        zrxModel.authCode = couponNo

        request.bizContent = JSON.toJSONString(zrxModel)

        val sign = StringBuilder()
        sign.append(request.merchantAndStoreType)
        sign.append("|")
        sign.append(request.merchantNo)
        sign.append("|")
        sign.append(request.storeCode)
        sign.append("|")
        sign.append(request.method)
        sign.append("|")
        sign.append(request.version)
        sign.append("|")
        sign.append(request.bizContent)
        sign.append("|")

        request.sign = encodeMD5(sign.toString()).uppercase()

        return request
    }

    /**
     * [sendFinish]参数构造
     */
    private fun buildZrxSendFinish(posCartH: PosCartH): ReqTfbPos {

        // ReqTfbPos基本构造
        val request = ReqTfbPos()
        request.merchantAndStoreType = "tfb"
        request.merchantNo = GlobalDefines.merchantNo
        request.storeCode = GlobalDefines.shopId
        request.method = "tzit.pos.zex"
        request.version = "1.0"
        request.subMethod = "sendFinish"

        val zrxModel = ZexModel()
        zrxModel.timestamp = Date().time.toString()
        zrxModel.channel = "POS"

        zrxModel.storeId = GlobalDefines.comStoreId
        zrxModel.posNo = GlobalDefines.posNo
        val paddedTicketNo = "0000000000" + posCartH.ticketNo
        zrxModel.tranId = paddedTicketNo.substring(paddedTicketNo.length - 14, paddedTicketNo.length)
        // sendFinish carries only the shared header fields and tranId, with no items or pays.
        request.bizContent = JSON.toJSONString(zrxModel)

        val sign = StringBuilder()
        sign.append(request.merchantAndStoreType)
        sign.append("|")
        sign.append(request.merchantNo)
        sign.append("|")
        sign.append(request.storeCode)
        sign.append("|")
        sign.append(request.method)
        sign.append("|")
        sign.append(request.version)
        sign.append("|")
        sign.append(request.bizContent)
        sign.append("|")

        request.sign = encodeMD5(sign.toString()).uppercase()

        return request
    }

    /**
     * [cancelCoupon]参数构造
     */
    private fun buildZrxCancelCoupon(posCartH: PosCartH, couponNo: String): ReqTfbPos {

        // ReqTfbPos基本构造
        val request = ReqTfbPos()
        request.merchantAndStoreType = "tfb"
        request.merchantNo = GlobalDefines.merchantNo
        request.storeCode = GlobalDefines.shopId
        request.method = "tzit.pos.zex"
        request.version = "1.0"
        request.subMethod = "cancelCoupon"

        val zrxModel = ZexModel()
        zrxModel.timestamp = Date().time.toString()
        zrxModel.channel = "POS"

        zrxModel.storeId = GlobalDefines.comStoreId
        zrxModel.posNo = GlobalDefines.posNo
        val paddedTicketNo = "0000000000" + posCartH.ticketNo
        zrxModel.tranId = paddedTicketNo.substring(paddedTicketNo.length - 14, paddedTicketNo.length)
        // The body matches validateCoupon, with the coupon number in authCode. Only subMethod and
        // the signature differ.
        zrxModel.authCode = couponNo

        request.bizContent = JSON.toJSONString(zrxModel)

        val sign = StringBuilder()
        sign.append(request.merchantAndStoreType)
        sign.append("|")
        sign.append(request.merchantNo)
        sign.append("|")
        sign.append(request.storeCode)
        sign.append("|")
        sign.append(request.method)
        sign.append("|")
        sign.append(request.version)
        sign.append("|")
        sign.append(request.bizContent)
        sign.append("|")

        request.sign = encodeMD5(sign.toString()).uppercase()

        return request
    }

    /**
     * [cancelFlow]参数构造
     */
    private fun buildZrxCancelFlow(posCartH: PosCartH): ReqTfbPos {

        // ReqTfbPos基本构造
        val request = ReqTfbPos()
        request.merchantAndStoreType = "tfb"
        request.merchantNo = GlobalDefines.merchantNo
        request.storeCode = GlobalDefines.shopId
        request.method = "tzit.pos.zex"
        request.version = "1.0"
        request.subMethod = "cancelFlow"

        val zrxModel = ZexModel()
        zrxModel.timestamp = Date().time.toString()
        zrxModel.channel = "POS"

        zrxModel.storeId = GlobalDefines.comStoreId
        zrxModel.posNo = GlobalDefines.posNo
        val paddedTicketNo = "0000000000" + posCartH.ticketNo
        zrxModel.tranId = paddedTicketNo.substring(paddedTicketNo.length - 14, paddedTicketNo.length)

        // cancelFlow sends only the header and tranId. The gateway identifies the flow to cancel
        // by this padded ticket number.
        request.bizContent = JSON.toJSONString(zrxModel)

        val sign = StringBuilder()
        sign.append(request.merchantAndStoreType)
        sign.append("|")
        sign.append(request.merchantNo)
        sign.append("|")
        sign.append(request.storeCode)
        sign.append("|")
        sign.append(request.method)
        sign.append("|")
        sign.append(request.version)
        sign.append("|")
        sign.append(request.bizContent)
        sign.append("|")

        request.sign = encodeMD5(sign.toString()).uppercase()

        return request
    }

    /**
     * [rePrintCoupon]参数构造
     */
    private fun buildZrxRePrintCoupon(posCartH: PosCartH, pTranNo: String): ReqTfbPos {

        // ReqTfbPos基本构造
        val request = ReqTfbPos()
        request.merchantAndStoreType = "tfb"
        request.merchantNo = GlobalDefines.merchantNo
        request.storeCode = GlobalDefines.shopId
        request.method = "tzit.pos.zex"
        request.version = "1.0"
        request.subMethod = "rePrintCoupon"

        val zrxModel = ZexModel()
        zrxModel.timestamp = Date().time.toString()
        zrxModel.channel = "POS"

        zrxModel.storeId = GlobalDefines.comStoreId
        zrxModel.posNo = GlobalDefines.posNo
        val paddedTicketNo = "0000000000" + posCartH.ticketNo
        val thisTranId = paddedTicketNo.substring(paddedTicketNo.length - 14, paddedTicketNo.length)

        zrxModel.tranId = thisTranId
        val paddedOldTranNo = "0000000000" + pTranNo
        // The earlier transaction number is padded and cut to 14 characters the same way, and sent
        // as oldTranId.
        zrxModel.oldTranId = paddedOldTranNo.substring(paddedOldTranNo.length - 14, paddedOldTranNo.length)

        request.bizContent = JSON.toJSONString(zrxModel)

        val sign = StringBuilder()
        sign.append(request.merchantAndStoreType)
        sign.append("|")
        sign.append(request.merchantNo)
        sign.append("|")
        sign.append(request.storeCode)
        sign.append("|")
        sign.append(request.method)
        sign.append("|")
        sign.append(request.version)
        sign.append("|")
        sign.append(request.bizContent)
        sign.append("|")

        request.sign = encodeMD5(sign.toString()).uppercase()

        return request
    }

    /**
     * [validGift]参数构造
     */
    private fun buildZrxValidGift(posCartH: PosCartH, couponNo: String, iType: String): ReqTfbPos {

        // ReqTfbPos基本构造
        val request = ReqTfbPos()
        request.merchantAndStoreType = "tfb"
        request.merchantNo = GlobalDefines.merchantNo
        request.storeCode = GlobalDefines.shopId
        request.method = "tzit.pos.zex"
        request.version = "1.0"
        request.subMethod = "validGift"

        val zrxModel = ZexModel()
        zrxModel.timestamp = Date().time.toString()
        zrxModel.channel = "POS"

        zrxModel.storeId = GlobalDefines.comStoreId
        zrxModel.posNo = GlobalDefines.posNo
        val paddedTicketNo = "0000000000" + posCartH.ticketNo
        val thisTranId = paddedTicketNo.substring(paddedTicketNo.length - 14, paddedTicketNo.length)

        zrxModel.tranId = thisTranId
        zrxModel.authCode = couponNo
        // iType is passed through unchanged as type. No check is made here on its value.
        zrxModel.type = iType

        request.bizContent = JSON.toJSONString(zrxModel)

        val sign = StringBuilder()
        sign.append(request.merchantAndStoreType)
        sign.append("|")
        sign.append(request.merchantNo)
        sign.append("|")
        sign.append(request.storeCode)
        sign.append("|")
        sign.append(request.method)
        sign.append("|")
        sign.append(request.version)
        sign.append("|")
        sign.append(request.bizContent)
        sign.append("|")

        request.sign = encodeMD5(sign.toString()).uppercase()

        return request
    }

    /**
     * [retCoupon]参数构造
     */
    private fun buildZrxRetCoupon(posCartH: PosCartH, changeDate: String, reposNo: String, reTranId: String, reCouponNo: String): ReqTfbPos {

        // ReqTfbPos基本构造
        val request = ReqTfbPos()
        request.merchantAndStoreType = "tfb"
        request.merchantNo = GlobalDefines.merchantNo
        request.storeCode = GlobalDefines.shopId
        request.method = "tzit.pos.zex"
        request.version = "1.0"
        request.subMethod = "retCoupon"

        val zrxModel = ZexModel()
        zrxModel.timestamp = Date().time.toString()
        zrxModel.channel = "POS"

        zrxModel.storeId = GlobalDefines.comStoreId
        zrxModel.posNo = GlobalDefines.posNo

        // tranId
        val paddedTicketNo = "0000000000" + posCartH.ticketNo
        // tranId is the current cart's ticket. reposNo, reTranId and changeDate describe the
        // original sale that the coupon came from.
        zrxModel.tranId = paddedTicketNo.substring(paddedTicketNo.length - 14, paddedTicketNo.length)

        // changeDate
        zrxModel.changeDate = changeDate

        // resStoreId
        zrxModel.resStoreId = GlobalDefines.comStoreId

        // reposNo
        zrxModel.reposNo = reposNo

        // reTranId
        val paddedReTranId = "0000000000" + reTranId
        // The original ticket number gets the same 14-character zero padding as tranId.
        zrxModel.reTranId = paddedReTranId.substring(paddedReTranId.length - 14, paddedReTranId.length)

        // reCouponNo
        zrxModel.authCode = reCouponNo

        // resStoreId and storeId both carry GlobalDefines.comStoreId. The returned coupon is
        // therefore always reported against this device's store.
        request.bizContent = JSON.toJSONString(zrxModel)

        val sign = StringBuilder()
        sign.append(request.merchantAndStoreType)
        sign.append("|")
        sign.append(request.merchantNo)
        sign.append("|")
        sign.append(request.storeCode)
        sign.append("|")
        sign.append(request.method)
        sign.append("|")
        sign.append(request.version)
        sign.append("|")
        sign.append(request.bizContent)
        sign.append("|")

        // The signature is computed last, over the finished bizContent, and becomes invalid if any
        // signed field is changed after this line.
        request.sign = encodeMD5(sign.toString()).uppercase()

        return request
    }
}
