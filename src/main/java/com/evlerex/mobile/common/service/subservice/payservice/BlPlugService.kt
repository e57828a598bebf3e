/*
 * Records payments and refunds that arrive from a plug-in pay channel against a POS cart, with
 * every public entry point running its work on a new background thread and invoking its callback
 * on that thread. A payment runs in two steps. newBlPlugPayId inserts a pending row (status "0")
 * into pos_cart_pay. Later, blPlugPay maps the channel's pay code onto a local pay type, completes
 * the row for GlobalDefines.payId and recalculates the cart. A refund sets the pay type from its
 * transcode, creates a new pay id through the shared pay service, writes the refund amounts and
 * recalculates. GlobalDefines.payType and GlobalDefines.payId are read and written across these
 * steps.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.content.ContentValues
import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.blplug.ResPayBo
import com.evlerex.mobile.common.service.model.blplug.ResRefundBo
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.send.PayInfo
import com.evlerex.mobile.common.service.subservice.PayService
import org.jetbrains.anko.db.insert
import java.math.BigDecimal
import java.util.Date
import kotlin.concurrent.thread

/**
 * Builds on PayService and calls logTag, reCalculateCartH and reCalculateCartAll without a
 * receiver, passing the Context on to the parent constructor.
 */
class BlPlugService(mContext: Context) : PayService(mContext) {
    /**
     * Returns at once. The generated pay id reaches the caller only through callback, on the
     * worker thread. Nothing here copies it into GlobalDefines.payId, which blPlugPay later reads.
     */
    fun newBlPlugPayId(deficit: BigDecimal, cartId: String, amount: String, callback: (String) -> Unit) {
        thread {
            Log.d(logTag, "newBlPlugPayId(deficit: $deficit, cartId: $cartId, amount: $amount")
            // This call has three arguments and returns a String, so it resolves to the private
            // overload below rather than recursing into this method.
            callback(newBlPlugPayId(deficit, cartId, amount))
        }
    }

    /**
     * The payment result is applied in a fixed order: the pay type is selected first, then the row
     * is filled, then the cart is recalculated. This order matters because updateBlPlugPayInfo
     * copies its pay type columns from GlobalDefines.payType.
     */
    fun blPlugPay(cartId: String, resPayBo: ResPayBo, successCallback: (PosCartH) -> Unit) {
        thread {
            Log.d(logTag, "blPlugPay(resPayBo: ${JSON.toJSONString(resPayBo)})")
            // Map the plug-in pay code to the local pay type
            resPayBo.payCode?.also {
                // Each branch picks the first entry of GlobalDefines.payTypes whose payTypeCode
                // matches. If payCode is null, matches no branch, or its target code is missing
                // from payTypes, GlobalDefines.payType keeps whatever value it held before, and
                // that value is the one written to the row.
                when (it) {
                    "0011" -> {
                        // For example, a payCode of "0011" looks up the pay type coded "41". When
                        // several entries share that code, firstOrNull takes the earliest in list
                        // order.
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "41"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0014" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "22"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0022" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "139"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0023" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "64"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0034" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "140"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0038" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "141"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0040" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "05"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0041" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "65"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0064" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "255"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0075" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "282"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0076" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "270"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0080" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "169"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0085" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "253"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                }
            }

            // Both the requested and the real amount come from payAmount, so the stored row shows
            // no gap between them. The channel and shop discount amounts are carried over, while
            // the other discount is fixed at "0".
            val payInfo = PayInfo().apply {
                applyAmt = resPayBo.payAmount
                realAmt = resPayBo.payAmount
                channelDiscAmt = resPayBo.channelAmt
                shoreDiscAmt = resPayBo.shopAmt
                otherDiscAmt = "0"
                tranId = resPayBo.orderNo
                thirdTranId = resPayBo.serialNo
            }
            // The openid value in extraMsg is passed as both accountNo and payUserId. If openid is
            // absent, getString gives null, and updateBlPlugPayInfo then leaves those two columns
            // unchanged.
            val obj = JSON.parseObject(resPayBo.extraMsg)
            // The row to update is chosen by GlobalDefines.payId, so the id from newBlPlugPayId
            // must already be stored there before this runs.
            updateBlPlugPayInfo(GlobalDefines.payId, payInfo, obj.getString("openid"), obj.getString("openid"), resPayBo.payCode)

            // The callback receives the cart header after recalculation, tagged with "blPlugPay"
            // as the call source.
            successCallback(reCalculateCartAll(cartId, "blPlugPay"))
        }
    }

    /**
     * Unlike a payment, a refund needs no earlier id step, because it creates its own pay row
     * further down.
     */
    fun blPlugRefund(cartId: String, resRefundBo: ResRefundBo, successCallback: (PosCartH) -> Unit) {
        thread {
            Log.d(logTag, "blPlugRefund(resRefundBo: ${JSON.toJSONString(resRefundBo)})")
            // The header is recalculated before the refund row exists. Its deficit and cartId are
            // the values handed to newPayId.
            val h = reCalculateCartH(cartId)
            // Map the plug-in transaction code to the local pay type
            resRefundBo.transcode?.also {
                // The mapping table is the same as in blPlugPay, keyed on transcode instead, with
                // the same fallback to the previous pay type when nothing matches.
                when (it) {
                    "0011" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "41"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0014" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "22"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0022" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "139"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0023" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "64"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0034" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "140"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0038" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "141"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0040" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "05"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0041" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "65"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0064" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "255"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0075" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "282"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0076" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "270"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0080" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "169"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                    "0085" -> {
                        GlobalDefines.payTypes.firstOrNull { payType ->
                            payType.payTypeCode == "253"
                        }?.also { payType ->
                            GlobalDefines.payType = payType
                        }
                    }
                }
            }
            // This overwrites GlobalDefines.payId with the refund row's id. If tzService or
            // payService is null, the !! throws on the worker thread, and successCallback is never
            // called.
            GlobalDefines.payId = GlobalDefines.tzService?.payService?.newPayId(h.cartAmt.deficit, h.cartId!!, resRefundBo.refundAmt)!!

            // All discounts are zero for a refund. tranId takes the merchant order number and
            // oriTranId points at the original order.
            val payInfo = PayInfo().apply {
                applyAmt = resRefundBo.refundAmt
                realAmt = resRefundBo.refundAmt
                channelDiscAmt = "0"
                shoreDiscAmt = "0"
                otherDiscAmt = "0"
                tranId = resRefundBo.merOrderNo
                oriTranId = resRefundBo.oriOrderNo
            }
            // The generic pay-service update is used here rather than updateBlPlugPayInfo, and
            // null is passed for both the account and user id arguments.
            GlobalDefines.tzService?.payService?.updatePayInfo(GlobalDefines.payId, payInfo, null, null)

            // As with a payment, the callback gets the recalculated cart header, this time tagged
            // "blPlugRefund".
            successCallback(reCalculateCartAll(cartId, "blPlugRefund"))
        }
    }

    /**
     * Both the cart header and the pay list are forced non-null, so a missing cart or service
     * throws before anything is written.
     */
    private fun newBlPlugPayId(deficit: BigDecimal, cartId: String, amount: String): String {
        val cartH = GlobalDefines.tzService?.cartService?.getCartH(cartId)!!
        val cartPays = GlobalDefines.tzService?.cartService?.getCartPays(cartId, true)!!
        // The id is the header's requestPayId with the current pay count appended as text. For
        // example, "P20" with 3 existing pays gives "P203".
        val payId = cartH.requestPayId + cartPays.size
        // Epoch milliseconds as a string, reused for both createDate and startTime.
        val payDate = Date().time.toString()
        // The insert runs inside a transaction. Any exception is printed and swallowed, and
        // endTransaction without setTransactionSuccessful rolls the insert back.
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // The balance, overPay and changeAmt columns start at "0". oriAmt is the deficit
                // rounded half-up to two places, so 12.345 is stored as "12.35". applyAmt keeps
                // the caller's string exactly as given.
                val values = arrayOf(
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
                        "createDate" to payDate,
                        "startTime" to payDate,
                        "createUser" to GlobalDefines.userCode,
                        "status" to "0"
                )
                // The pairs are spread into the insert as column-value arguments for the
                // pos_cart_pay table.
                insert("pos_cart_pay", *values)
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        // The id is returned even when the insert failed and was rolled back.
        return payId
    }

    /**
     * Fills in an existing pos_cart_pay row after the channel reports the outcome. It marks the
     * row status "1" and copies the current GlobalDefines.payType into it.
     */
    private fun updateBlPlugPayInfo(payId: String, payInfo: PayInfo, accountNo: String?, payUserId: String?, blPayTypeCode: String?) {
        val payDate = Date().time.toString()
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // A null or blank discount is stored as "0" rather than left empty. Note that the
                // shop discount is written to the storeDiscAmt column.
                val channelDiscAmt = if (payInfo.channelDiscAmt.isNullOrBlank()) "0" else payInfo.channelDiscAmt
                val shoreDiscAmt = if (payInfo.shoreDiscAmt.isNullOrBlank()) "0" else payInfo.shoreDiscAmt
                val otherDiscAmt = if (payInfo.otherDiscAmt.isNullOrBlank()) "0" else payInfo.otherDiscAmt
                // updateDate, endTime and tranDate all receive the same timestamp taken at the
                // start of this method.
                val contentValues = ContentValues().apply {
                    put("applyAmt", payInfo.applyAmt)
                    put("realAmt", payInfo.realAmt)
                    put("updateDate", payDate)
                    put("updateUser", GlobalDefines.userCode)
                    put("channelDiscAmt", channelDiscAmt)
                    put("storeDiscAmt", shoreDiscAmt)
                    put("otherDiscAmt", otherDiscAmt)
                    put("endTime", payDate)
                    put("tranDate", payDate)
                    put("status", "1")
                    put("payTypeId", GlobalDefines.payType.payTypeId)
                    // Only the pay type coded "9999" has the channel code appended. For example,
                    // blPayTypeCode "0011" gives "9999-0011", and a null code gives "9999-".
                    if (GlobalDefines.payType.payTypeCode == "9999") {
                        put("payTypeCode", "9999-${blPayTypeCode ?: ""}")
                    } else {
                        put("payTypeCode", GlobalDefines.payType.payTypeCode)
                    }
                    put("payTypeName", GlobalDefines.payType.payTypeName)
                    put("payChannel", GlobalDefines.payType.payChannel)
                    put("subChannel", GlobalDefines.payType.subChannel)
                    put("isChange", GlobalDefines.payType.isChange)
                    put("isPrint", GlobalDefines.payType.isPrint)
                    // When the channel sent no transaction id, the pay id itself is stored as
                    // tranId.
                    put("tranId", payInfo.tranId ?: payId)
                    // Each optional field is put only when it is non-blank. An absent value
                    // therefore leaves the existing column untouched instead of clearing it.
                    if (!payInfo.balance.isNullOrBlank()) {
                        put("balance", payInfo.balance ?: "0")
                    }
                    if (!payInfo.thirdTranId.isNullOrBlank()) {
                        put("thirdTranId", payInfo.thirdTranId!!)
                    }
                    if (!payInfo.merchantNo.isNullOrBlank()) {
                        put("merchant_no", payInfo.merchantNo!!)
                    }
                    if (!payInfo.subMerchantNo.isNullOrBlank()) {
                        put("sub_merchant_no", payInfo.subMerchantNo!!)
                    }
                    if (!payInfo.overPayAmt.isNullOrBlank()) {
                        put("overPay", payInfo.overPayAmt!!)
                    }
                    if (!accountNo.isNullOrBlank()) {
                        put("accountNo", accountNo)
                    }
                    if (!payUserId.isNullOrBlank()) {
                        put("payUserId", payUserId)
                    }

                    // requestId is always set to the pay id.
                    put("requestId", payId)
                }
                // The update matches on payId. If no row has that id, nothing changes and no error
                // is raised.
                update("pos_cart_pay", contentValues, "payId = ?", arrayOf(payId))
                setTransactionSuccessful()
            } catch (e: Exception) {
                // As with the insert, a failure here is only printed. The row keeps its previous
                // values, and the caller goes on to recalculate the cart anyway.
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }
}
