/*
 * Sends barcode payment, payment query and refund requests for the TFB plugin channel through a
 * gateway client, and records the outcome on local cart pay rows. Each request loads the store's
 * channel settings for its pay type from the pos_tfb_plug_config table and builds a
 * GateWayRequestBo. It logs the request with the merchant secret filtered out, sends it, and maps
 * the response's result and status to one of the caller's callbacks. A successful payment or
 * refund writes the channel's amounts and ids through updatePayInfo and returns the cart as
 * recalculated by reCalculateCartAll. A refund first inserts a new pos_cart_pay row in the refund
 * cart through newTfbPlugPayId and then settles that row. The public methods run their work on
 * background threads, so their callbacks run off the caller's thread, and only pay type code 05 is
 * handled.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosCartPay
import com.evlerex.mobile.common.service.model.db.PosPayType
import com.evlerex.mobile.common.service.model.send.PayInfo
import com.evlerex.mobile.common.service.subservice.PayService
import com.evlerex.mobile.common.tzpaysdk.client.TzpayApiGateClient
import com.evlerex.mobile.common.tzpaysdk.requestbo.GateWayRequestBo
import com.evlerex.mobile.common.tzpaysdk.requestbo.PaySetInfo
import com.evlerex.mobile.common.tzpaysdk.requestbo.alipay.AlipayPayBo
import com.evlerex.mobile.common.tzpaysdk.requestbo.alipay.GoodsDetailBO
import com.evlerex.mobile.common.tzpaysdk.rsponsebo.bacodepay.PosBarCodePayResponseV2
import com.evlerex.mobile.common.service.model.db.CartConstant
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import kotlin.concurrent.thread
import org.jetbrains.anko.db.insert

/**
 * Holds no mutable state of its own: pay rows and channel settings live in the database reached
 * through GlobalServiceDefines.db, and the store, user and terminal identifiers come from
 * GlobalDefines.
 */
class TfbPlugService(mContext: Context) : PayService(mContext) {

    /**
     * Values of clientResponse.result. SUCCESS leads on to the biz response status, while FAIL and
     * EXCEPTION pass the gateway message straight to failCallback.
     */
    private val resSuccess = "SUCCESS"
    private val resFail = "FAIL"
    private val resException = "EXCEPTION"
    /**
     * Values of PosBarCodePayResponseV2.status. 1 settles the pay row, 4 is reported through
     * payingCallback, and any other value, 2 included, is treated as a failure.
     */
    private val resStatusSuccess = "1"
    private val resStatusFail = "2"
    private val resStatusPaying = "4"
    /**
     * Sent as GateWayRequestBo.bizType and also passed to saveLog as the operation label.
     */
    private val bizTypePay = "pay"
    private val bizTypeQuery = "query"
    private val bizTypeRefund = "refund"
    private val bizTypeCancel = "cancel"

    /**
     * One client is shared by pay, query and refund. Each gateway call returns the response
     * directly, so it blocks the worker thread it runs on.
     */
    private val tfbPlugClient: TzpayApiGateClient = TzpayApiGateClient()

    //日志中不输出商户密钥
    private val logFilter = SimplePropertyPreFilter().apply { excludes.add("thirdAppSecret") }

    /**
     * 获取一笔新TfbPlug/新交易流水
     */
    fun newTfbPlugPayId(
        deficit: BigDecimal,
        cartId: String,
        amount: String,
        posPayType: PosPayType,
        successCallback: (payId: String, transId: String) -> Unit,
        failCallback: (msg: String) -> Unit
    ) {
        // The whole body runs on a new thread, so both callbacks are invoked from that thread.
        thread {

            // Both lookups use !!, so a missing service, header or pay list throws here before
            // anything is written. The payId is the header's requestPayId followed by the count of
            // existing pay rows, and transId puts the store code in front. For example,
            // requestPayId R100 with 2 rows gives R1002, and store code S01 makes it S01R1002.
            val posCartH = GlobalDefines.tzService?.cartService?.getCartH(cartId)!!
            val posCartPays = GlobalDefines.tzService?.cartService?.getCartPays(cartId, true)!!

            //创建POS本地支付流水号
            val payId : String = posCartH.requestPayId + posCartPays.size.toString()
            //创建支付渠道商户订单号
            val transId = GlobalDefines.comStoreCode + payId
            // The same millisecond timestamp is stored as both createDate and startTime.
            val createDate = Date().time.toString()

            // If GlobalServiceDefines.db is null the block is skipped and neither callback runs.
            GlobalServiceDefines.db?.use {

                try {
                    // When the insert throws, setTransactionSuccessful is skipped. failCallback
                    // runs first, and then the finally's endTransaction rolls the insert back
                    // before return@use leaves the block.
                    beginTransaction()

                    // The new row starts with status 0 and zero balance, overpay and change.
                    // oriAmt is the deficit rounded half-up to two places (12.345 becomes 12.35),
                    // applyAmt is the amount string as given, and the pay type fields are copied
                    // from posPayType.
                    insert(
                        "pos_cart_pay",

                        "payId" to payId,
                        "storId" to GlobalDefines.comStoreId,
                        "beId" to GlobalDefines.beId,
                        "storeCode" to GlobalDefines.comStoreCode,
                        "cartId" to cartId,
                        "tranType" to GlobalDefines.cartType,
                        "balance" to "0",
                        "oriAmt" to deficit.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                        "applyAmt" to amount,
                        "overPay" to "0",
                        "changeAmt" to "0",
                        "createDate" to createDate,
                        "startTime" to createDate,
                        "createUser" to GlobalDefines.userCode,
                        "status" to "0",
                        "tranId" to transId,

                        "payTypeId" to posPayType.payTypeId,
                        "payTypeCode" to posPayType.payTypeCode,
                        "payTypeName" to posPayType.payTypeName,
                        "payChannel" to posPayType.payChannel,
                        "subChannel" to posPayType.subChannel,
                        "isChange" to posPayType.isChange,
                        "isPrint" to posPayType.isPrint
                    )

                    setTransactionSuccessful()

                } catch (e: Exception) {
                    e.printStackTrace()
                    failCallback(e.message.toString())
                    return@use
                } finally {
                    endTransaction()
                }

                // Reached only after the insert committed and the transaction ended. transId is
                // the value stored as tranId, which query later sends as billNo.
                successCallback(payId, transId)
            }

        }

    }


    /**
     * Charges the amount against a scanned customer barcode and, on success, settles the local row
     * payId. payBillNo is sent as the request's billNo and is handed back to successCallback,
     * while payingCallback receives payId so the caller can follow up with query.
     */
    fun pay(
        amount: String,
        barcode: String,
        payType: PosPayType,
        payId: String,
        payBillNo: String,
        cartId: String,
        successCallback: (payId: String, cart: PosCartH) -> Unit,
        payingCallback: (payId: String) -> Unit,
        failCallback: (msg: String) -> Unit
    ) {

        Log.d(
            logTag,
            "TfbPlugService.pay(amount: $amount, barcode: $barcode, " +
                    "\npayType: ${JSONObject.toJSONString(payType)}, " +
                    "\npayId: $payId, payBillNo: $payBillNo, cartId: $cartId)"
        )

        // Work moves to a background thread, and getPayTypeConfig starts another. The request is
        // built and sent on that second thread while getPayTypeConfig's read transaction is still
        // open.
        thread {

            // Any exception raised in this lambda outside the inner try, such as from getCartDList
            // or the unit price division, is caught by getPayTypeConfig and reported through
            // failCallback.
            getPayTypeConfig(
                payType.payTypeCode,
                successCallback = {


                    val gateWayRequestBo = GateWayRequestBo().apply {
                        this.paySetInfo = it
                        this.payAmt = amount
                        this.payCode = barcode
                        // The scene is always bar_code, matching payCode, which carries the
                        // scanned barcode.
                        this.scene = "bar_code"
                        this.storId = GlobalDefines.comStoreId
                        this.billNo = payBillNo
                        this.bizType = bizTypePay
                    }

                    when {
                        // Only pay type code 05 gets a bizContent. Every cart detail line from
                        // getCartDList becomes a GoodsDetailBO, and the operator and order source
                        // are set.
                        payType.payTypeCode == "05" -> gateWayRequestBo.apply {
                            this.bizContent = AlipayPayBo().apply {
                                this.operator = GlobalDefines.userCode                              //操作员
                                this.sourceType = CartConstant.CLOUD_POS    //订单类型
                                this.goodsDetail = arrayListOf<GoodsDetailBO>().apply {
                                    getCartDList(cartId).forEach {
                                        add(GoodsDetailBO().apply {
                                            this.goodsId = it.itemId                                //商品ID
                                            this.goodsBarCode = it.barCode                          //条码
                                            this.goodsName = it.itemName       //商品名称
                                            this.quantity = it.qty                 //商品数量
                                            // Unit price is the line's real amount divided by its
                                            // quantity at 8 places, then rounded half-up to 2.
                                            // realAmt 10.00 with qty 3 gives 3.33333333 and then
                                            // 3.33. A zero quantity throws ArithmeticException.
                                            this.price =
                                                BigDecimal(it.realAmt)
                                                    .divide(BigDecimal(it.qty), 8, BigDecimal.ROUND_HALF_UP)
                                                    .setScale(2, BigDecimal.ROUND_HALF_UP)  //商品单价
                                                    .toString()
                                        })
                                    }
                                }
                            }
                        }
                        else -> {
                            // Any other code ends here with a message naming the pay type; no
                            // request is built or sent.
                            failCallback("暂不支持[${payType.payTypeName}]TFB插件支付")
                            return@getPayTypeConfig
                        }
                    }

                    try {
                        // The filter drops thirdAppSecret from the request string used for
                        // logging. The response string below is logged and saved without a filter.
                        val reqStr =
                            JSONObject.toJSONString(gateWayRequestBo, logFilter)

                        Log.d(logTag, "tfbPlug -> pay $reqStr")
                        saveLog("tfbPlug ->", bizTypePay, reqStr)

                        // Blocking gateway call inside this try, so network or mapping errors
                        // reach failCallback with the exception message.
                        val clientResponse = tfbPlugClient.gateway(gateWayRequestBo)

                        val respStr = JSONObject.toJSONString(clientResponse)
                        Log.d(logTag, "tfbPlug <- pay $respStr")
                        saveLog("tfbPlug <-", bizTypePay, respStr)

                        when (clientResponse.result) {
                            resSuccess -> {
                                clientResponse.bizResponse.let {
                                    // On SUCCESS the biz response is cast to the barcode pay
                                    // response. A different type throws ClassCastException, which
                                    // the catch below turns into a failCallback.
                                    val posBarCodePayResponseV2 = it as PosBarCodePayResponseV2
                                    if (posBarCodePayResponseV2.status == resStatusSuccess) {
                                        val payInfo = PayInfo().apply {
                                            this.applyAmt = amount
                                            // realAmt is the amount reported by the channel,
                                            // rounded half-up to 2 places, while applyAmt keeps
                                            // the requested amount string.
                                            this.realAmt = posBarCodePayResponseV2.amount.setScale(2, BigDecimal.ROUND_HALF_UP).toString()                                      //实收:
                                            this.shoreDiscAmt = posBarCodePayResponseV2.merchantDiscountAmount                          //商户集团优惠
                                            this.channelDiscAmt = posBarCodePayResponseV2.aliDiscountAmount                             //支付渠道优惠
                                            this.thirdTranId = posBarCodePayResponseV2.thirdTranID                                      //支付流水号
                                        }
                                        // Writes the amounts and third-party id to row payId,
                                        // passing buyerUserID for both trailing parameters. The
                                        // cart is then recalculated and the new header goes to
                                        // successCallback together with payBillNo.
                                        updatePayInfo(
                                            payId,
                                            payInfo,
                                            posBarCodePayResponseV2.buyerUserID,
                                            posBarCodePayResponseV2.buyerUserID
                                        )
                                        successCallback(payBillNo, reCalculateCartAll(cartId, "TfbPlugService.pay"))

                                    } else if (posBarCodePayResponseV2.status == resStatusPaying){
                                        // Status 4 leaves the row unsettled and hands payId back,
                                        // so the caller can poll with query until another status
                                        // arrives.
                                        payingCallback(payId)

                                    } else {
                                        // Other statuses fail with the status and the gateway
                                        // message, for example [2][msg]. The text falls back to
                                        // 支付失败 when msg is null.
                                        failCallback("[" + posBarCodePayResponseV2.status + "][" + (posBarCodePayResponseV2.msg ?: "支付失败") + "]")
                                    }

                                }
                            }
                            // FAIL and EXCEPTION pass the gateway message as is. An unrecognised
                            // result uses 未知 when the message is null.
                            resFail -> {
                                failCallback(clientResponse.msg)
                            }
                            resException -> {
                                failCallback(clientResponse.msg)
                            }
                            else -> {
                                failCallback(clientResponse.msg ?: "未知")
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        failCallback(e.message.toString())
                    }

                },
                failCallback = failCallback
            )

        }
    }

    /**
     * Asks the gateway for the outcome of an earlier payment named by posCartPay's tranId and
     * thirdTranId, and settles that row the same way pay does.
     */
    fun query(
        posCartPay: PosCartPay,
        successCallback: (posCartH: PosCartH) -> Unit,
        payingCallback: () -> Unit,
        failCallback: (msg: String) -> Unit
    ) {

        thread {
            // This try only guards the call that starts getPayTypeConfig's thread. Errors inside
            // the callback are caught by getPayTypeConfig itself.
            try {


                getPayTypeConfig(
                    posCartPay.payTypeCode,
                    successCallback = {

                        val gateWayRequestBo =
                            GateWayRequestBo().apply {
                                this.paySetInfo = it
                                this.storId = GlobalDefines.comStoreId
                                this.bizType = bizTypeQuery
                            }

                        when {
                            // Only code 05 is queried, on the ALIPAY channel. The stored merchant
                            // order number and the channel transaction id identify the payment.
                            posCartPay.payTypeCode == "05" -> gateWayRequestBo.apply {
                                this.payChanel = "ALIPAY"
                                this.billNo = posCartPay.tranId  //原支付流水号
                                this.thirdBillNo = posCartPay.thirdTranId   //原第三方渠道流水号(微信，支付宝 等第三方渠道的交易流水号)
                            }

                            else -> {
                                failCallback("暂不支持[${posCartPay.payTypeCode}][${posCartPay.payTypeName}]tfb插件查询")
                                return@getPayTypeConfig
                            }
                        }


                        val reqStr = JSONObject.toJSONString(gateWayRequestBo, logFilter)

                        Log.d(logTag, "tfbPlug -> query $reqStr")
                        saveLog("tfbPlug ->", bizTypeQuery, reqStr)

                        val clientResponse = tfbPlugClient.gateway(gateWayRequestBo)

                        val respStr = JSONObject.toJSONString(clientResponse)
                        Log.d(logTag, "tfbPlug <- query $respStr")
                        saveLog("tfbPlug <-", bizTypeQuery, respStr)

                        when (clientResponse.result) {
                            resSuccess -> {
                                clientResponse.bizResponse.let {
                                    val posBarCodePayResponseV2 = it as PosBarCodePayResponseV2
                                    if (posBarCodePayResponseV2.status == resStatusSuccess) {
                                        val payInfo = PayInfo().apply {
                                            // applyAmt comes from the stored row, since query
                                            // takes no amount of its own.
                                            this.applyAmt = posCartPay.applyAmt
                                            this.realAmt =
                                                posBarCodePayResponseV2.amount.setScale(2, BigDecimal.ROUND_HALF_UP).toString()            //实收:
                                            this.shoreDiscAmt = posBarCodePayResponseV2.merchantDiscountAmount                          //商户集团优惠
                                            this.channelDiscAmt = posBarCodePayResponseV2.aliDiscountAmount                             //支付渠道优惠
                                            this.thirdTranId = posBarCodePayResponseV2.thirdTranID                                      //支付流水号
                                        }
                                        updatePayInfo(
                                            posCartPay.payId,
                                            payInfo,
                                            posBarCodePayResponseV2.buyerUserID,
                                            posBarCodePayResponseV2.buyerUserID
                                        )
                                        // Unlike pay, successCallback here receives only the
                                        // recalculated cart header.
                                        successCallback(reCalculateCartAll(posCartPay.cartId, "TfbPlugService.query"))

                                    } else if (posBarCodePayResponseV2.status == resStatusPaying){
                                        // The paying callback takes no arguments, so the caller
                                        // must keep posCartPay to query again.
                                        payingCallback()

                                    } else {
                                        failCallback("[" + posBarCodePayResponseV2.status + "][" + (posBarCodePayResponseV2.msg ?: "支付失败") + "]")
                                    }

                                }
                            }
                            resFail -> {
                                failCallback(clientResponse.msg)
                            }
                            resException -> {
                                failCallback(clientResponse.msg)
                            }
                            else -> {
                                failCallback(clientResponse.msg ?: "未知")
                            }
                        }


                    },
                    failCallback = failCallback
                )

            } catch (e: Exception) {
                e.printStackTrace()
                failCallback(e.message.toString())
            }
        }
    }


    /**
     * 退货
     */
    fun refund(
        currentCartId: String,
        origPosCartPay: PosCartPay,
        refundAmount: String,
        successCallback: (cart: PosCartH) -> Unit,
        failCallback: (msg: String) -> Unit
    ) {

        Log.d(
            logTag, "refund(" +
                    "currentCartId:$currentCartId, " +
                    "origPosCartPay: ${JSONObject.toJSONString(origPosCartPay)}, " +
                    "refundAmount:$refundAmount"
        )

        // Runs on a background thread. getPayTypeConfig and newTfbPlugPayId each start another, so
        // the gateway call runs on a third thread.
        thread {

            try {

                // The original payment's pay type selects the config row, so the refund uses the
                // same merchant settings as that payment.
                getPayTypeConfig(
                    origPosCartPay.payTypeCode,
                    successCallback = {

                        val gateWayRequestBo = GateWayRequestBo().apply {
                            this.paySetInfo = it
                            this.storId = GlobalDefines.comStoreId
                            this.bizType = bizTypeRefund
                            this.payAmt = refundAmount
                        }

                        when {
                            origPosCartPay.payTypeCode == "05" -> gateWayRequestBo.apply {

                                // Inserts a new pay row in the refund cart before any request,
                                // with refundAmount as both deficit and applied amount and
                                // GlobalDefines.payType as its type. The request is sent only
                                // after that insert commits. If the insert fails, the message is
                                // wrapped in 创建退货支付信息失败【】 and nothing is sent.
                                newTfbPlugPayId(
                                    BigDecimal(refundAmount),
                                    currentCartId,
                                    refundAmount,
                                    GlobalDefines.payType,
                                    successCallback = { payId, transId ->

                                        Log.d(
                                            logTag, "newTfbPlugPayId - >successCallback = {" +
                                                    "payId: $payId, transId: $transId->"
                                        )

                                        gateWayRequestBo.apply {
                                            // The refund names the original payment by its
                                            // merchant order number and channel id. The new
                                            // transId is only logged, not sent.
                                            this.payChanel = "ALIPAY"
                                            this.billNo = origPosCartPay.tranId                   //原业务流水号(支付时传入)
                                            this.thirdBillNo = origPosCartPay.thirdTranId                   //原第三方渠道流水号(微信，支付宝 等第三方渠道的交易流水号)
                                            this.storId = GlobalDefines.comStoreId                //门店编号
                                            // terminalId is set only on refund requests among the
                                            // requests built here.
                                            this.terminalId = GlobalDefines.posNo				  //设备号
                                        }

                                        val reqStr = JSONObject.toJSONString(gateWayRequestBo, logFilter)

                                        Log.d(logTag, "tfbPlug -> refund $reqStr")
                                        saveLog("tfbPlug ->", bizTypeRefund, reqStr)

                                        val clientResponse = tfbPlugClient.gateway(gateWayRequestBo)

                                        val respStr = JSONObject.toJSONString(clientResponse)
                                        Log.d(logTag, "tfbPlug <- refund $respStr")
                                        saveLog("tfbPlug <-", bizTypeRefund, respStr)

                                        when (clientResponse.result) {
                                            resSuccess -> {
                                                clientResponse.bizResponse.let {
                                                    val posBarCodePayResponseV2 = it as PosBarCodePayResponseV2
                                                    // There is no paying branch here. Status 1 settles
                                                    // the new row payId with the channel's amounts, and
                                                    // every other status fails with 退款失败 as the fallback
                                                    // text.
                                                    if (posBarCodePayResponseV2.status == resStatusSuccess) {
                                                        val payInfo = PayInfo().apply {
                                                            this.applyAmt = refundAmount
                                                            this.realAmt =
                                                                posBarCodePayResponseV2.amount.setScale(2, BigDecimal.ROUND_HALF_UP).toString()      //实收:
                                                            this.shoreDiscAmt = posBarCodePayResponseV2.merchantDiscountAmount                    //商户集团优惠
                                                            this.channelDiscAmt = posBarCodePayResponseV2.aliDiscountAmount                       //支付渠道优惠
                                                            this.thirdTranId = posBarCodePayResponseV2.thirdTranID                                //支付流水号
                                                        }
                                                        updatePayInfo(
                                                            payId,
                                                            payInfo,
                                                            posBarCodePayResponseV2.buyerUserID,
                                                            posBarCodePayResponseV2.buyerUserID
                                                        )
                                                        // The recalculated header belongs to the refund cart
                                                        // currentCartId, not to the original payment's cart.
                                                        successCallback(reCalculateCartAll(currentCartId, "TfbPlugService.refund"))
                                                    } else {
                                                        failCallback("[" + posBarCodePayResponseV2.status + "][" + (posBarCodePayResponseV2.msg ?: "退款失败") + "]")
                                                    }

                                                }
                                            }
                                            resFail -> {
                                                failCallback(clientResponse.msg)
                                            }
                                            resException -> {
                                                failCallback(clientResponse.msg)
                                            }
                                            else -> {
                                                failCallback(clientResponse.msg ?: "未知")
                                            }
                                        }

                                    }, failCallback = {
                                        failCallback("创建退货支付信息失败【$it】")
                                    }
                                )
                            }
                            else -> {
                                // Other pay types fail here before any refund pay row is created.
                                failCallback("暂不支持[${origPosCartPay.payTypeCode}][${origPosCartPay.payTypeName}]tfb插件退款")
                                return@getPayTypeConfig
                            }
                        }

                    },
                    failCallback = failCallback
                )

            } catch (e: Exception) {
                e.printStackTrace()
                failCallback(e.message.toString())
            }
        }
    }


    /**
     * TfbPlug配置不从服务端获取，直接回调成功
     */
    fun reqTfbPlugConfig(
        successCallback: () -> Unit,
        failCallback: (msg: String) -> Unit
    ) {
        // Nothing is fetched or checked: successCallback runs on a new thread and failCallback is
        // not called. pay, query and refund therefore depend on rows already present in
        // pos_tfb_plug_config.
        thread {

            successCallback()

        }
    }

    /**
     * Replaces the current store's rows in pos_tfb_plug_config with one row per PaySetInfo inside
     * a single transaction, so an error leaves the old rows in place. It runs on the calling
     * thread. An empty list clears the store's rows, and two entries with the same payTypeCode
     * give two rows; either way getPayTypeConfig then fails for the affected codes.
     */
    private fun savePayTypeConfigDB(
        paySetInfoList: ArrayList<PaySetInfo>,
        successCallback: () -> Unit,
        failCallback: (msg: String) -> Unit
    ) {

        GlobalServiceDefines.db?.use {

            try {
                beginTransaction()

                execSQL(
                    "delete from pos_tfb_plug_config where storeId = ?",
                    arrayOf<Any>(GlobalDefines.comStoreId.toString())
                )

                for (paySetInfo in paySetInfoList) {

                    insert(
                        "pos_tfb_plug_config",

                        "storeId" to GlobalDefines.comStoreId,
                        "payTypeCode" to paySetInfo.payTypeCode,
                        "thirdMerchantId" to paySetInfo.thirdMerchantId,
                        "thirdAppId" to paySetInfo.thirdAppId,
                        "thirdAppSecret" to paySetInfo.thirdAppSecret,
                        "sellerId" to paySetInfo.sellerId,
                        "param1" to paySetInfo.param1,
                        "param2" to paySetInfo.param2,
                        "param3" to paySetInfo.param3,
                        "param4" to paySetInfo.param4
                    )
                }


                // successCallback runs after setTransactionSuccessful but before endTransaction.
                // If it throws, failCallback also runs, yet the new rows are still committed.
                setTransactionSuccessful()
                successCallback()

            } catch (e: Exception) {
                e.printStackTrace()
                failCallback(e.message.toString())
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * Loads the current store's settings for one pay type code on a new thread and passes them to
     * successCallback. Exactly one matching row is required; zero or duplicate rows fail with a
     * message naming the code. successCallback runs while the cursor and the transaction are still
     * open, and any exception it throws is caught here and sent to failCallback.
     */
    private fun getPayTypeConfig(
        payTypeCode: String,
        successCallback: (paySetInfo: PaySetInfo) -> Unit,
        failCallback: (msg: String) -> Unit
    ) {
        thread {

            GlobalServiceDefines.db?.use {

                try {

                    // The transaction wraps only a read. It is marked successful after the cursor
                    // is closed, and rolled back if the lookup or the callback throws.
                    beginTransaction()

                    var paySetInfo = PaySetInfo()

                    val cursor = this.rawQuery(
                        "select * from pos_tfb_plug_config " +
                                "where storeId = ? " +
                                "and payTypeCode = ?", arrayOf(GlobalDefines.comStoreId.toString(), payTypeCode)
                    )

                    try {
                    when (cursor.count) {
                        1 -> {
                            // With count 1 the first move lands on the only row. The loop body
                            // runs once, then moveToNext moves past the end.
                            cursor.moveToNext()
                            while (!cursor.isAfterLast) {
                                paySetInfo.thirdMerchantId = cursor.getString(cursor.getColumnIndex("thirdMerchantId"))
                                paySetInfo.thirdAppId = cursor.getString(cursor.getColumnIndex("thirdAppId"))
                                paySetInfo.thirdAppSecret = cursor.getString(cursor.getColumnIndex("thirdAppSecret"))
                                paySetInfo.sellerId = cursor.getString(cursor.getColumnIndex("sellerId"))
                                paySetInfo.param1 = cursor.getString(cursor.getColumnIndex("param1"))
                                paySetInfo.param2 = cursor.getString(cursor.getColumnIndex("param2"))
                                paySetInfo.param3 = cursor.getString(cursor.getColumnIndex("param3"))
                                paySetInfo.param4 = cursor.getString(cursor.getColumnIndex("param4"))

                                cursor.moveToNext()
                            }
                            successCallback(paySetInfo)
                        }
                        else -> failCallback(
                            "payTypeCode[" + payTypeCode + "]TFBPLUG配置项异常，" +
                                    "请联系管理人员"
                        )
                    }

                    } finally {
                        cursor.close()
                    }

                    this.setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                    failCallback(e.message.toString())
                } finally {
                    this.endTransaction()
                }

            }

        }
    }

    /**
     * The body is empty: a call sends no request and invokes no callback.
     */
    fun cancel() {

    }
}
