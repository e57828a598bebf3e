/*
 * Loads, recalculates and changes point-of-sale carts kept in the local database: a header
 * (PosCartH) with detail lines (PosCartD), payments (PosCartPay) and discounts (PosCartDiscount).
 * Almost every database step builds a transaction or query object and hands it to
 * GlobalServiceDefines.db.use; that object fills a list, header or Ref holder that the method then
 * returns. The main path is getCartInfo loading a cart, reCalculateCartD rewriting its lines, and
 * reCalculateCartH totalling lines and payments through getCartAmt and getCartSumAmt, then storing
 * those totals. Many callback-taking methods start a new thread and call back on it. Some methods
 * also set GlobalDefines.cartId, refundPays or isMember as side effects.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import android.os.Build
import android.util.Log

import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.tao.TaoApiClient
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.CartDetailRebate
import com.evlerex.mobile.common.service.model.CommitReadyCart
import com.evlerex.mobile.common.service.model.ReqTaoCancelBill
import com.evlerex.mobile.common.service.model.db.CartAmt
import com.evlerex.mobile.common.service.model.db.CartSumAmt
import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.model.db.PosCartDiscount
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosCartPay
import com.evlerex.mobile.common.service.subservice.datasercvice.ConfigService
import com.evlerex.mobile.common.util.NetworkScheduler

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

/**
 * The class declares no backing fields of its own. logTag and getCurrentDeficit are used here but
 * not declared in this class. Cart state lives only in the database and in GlobalDefines.
 */
open class CartService(mContext: Context) : ConfigService(mContext) {

    /**
     * Loads cart ids in query order and keeps only the first cart that has at least one detail
     * line. Example: ids [A, B, C], where A has no lines and B has lines, gives readyCarts [B] and
     * total 3; C is never loaded.
     */
    fun getReadyCart(): CommitReadyCart {
        val finalCartList = ArrayList<PosCartH>()
        val cartIds = ArrayList<String>()
        // If db is null the safe call skips the query, cartIds stays empty, and the result has
        // total 0 and no carts.
        GlobalServiceDefines?.db?.use(ReadyCartQuery(cartIds))
        if (cartIds.size > 0) {
            for (cartId in cartIds) {
                // This check stops the loop once one cart is kept, so readyCarts never holds more
                // than one entry.
                if (finalCartList.size >= 1)
                    break
                val posCartH = getCartInfo(cartId, "getReadyCart")
                // Carts with an empty detail list are skipped and the next id is tried.
                if (posCartH.posCartDS.size != 0) {
                    finalCartList.add(posCartH)
                }
            }
        }
        val readyCart = CommitReadyCart()
        readyCart.total = cartIds.size
        readyCart.readyCarts = finalCartList
        return readyCart
    }

    /**
     * Works like the parameterless overload, but the ids come from StatusReadyCartQuery with the
     * given status.
     */
    fun getReadyCart(status: String): CommitReadyCart {
        val finalCartList = ArrayList<PosCartH>()
        val cartIds = ArrayList<String>()
        GlobalServiceDefines?.db?.use(StatusReadyCartQuery(status, cartIds))
        if (cartIds.size > 0) {
            for (cartId in cartIds) {
                if (finalCartList.size >= 1)
                    break
                val posCartH = getCartInfo(cartId, "getReadyCart")
                if (posCartH.posCartDS.size != 0) {
                    finalCartList.add(posCartH)
                }
            }
        }
        val readyCart = CommitReadyCart()
        readyCart.total = cartIds.size
        readyCart.readyCarts = finalCartList
        return readyCart
    }

    /**
     * The invoice number is versionNo + beNo + a six-character store code + posNo + an optional
     * "07" + the sequence part + the tail of ticketNo. ticketNo must have at least 3 characters
     * (or 5 on the non-listed models), otherwise substring throws.
     */
    fun newInvoiceNo(ticketNo: String): String {
        val configService = GlobalDefines.tzService?.configService
        val invoiceJson = JSONObject.parseObject(
            configService?.getConfig("invoiceRule")?.regValue
        )
        // When the config or a key is missing, the safe calls turn that part into an empty string
        // instead of failing.
        val beNo = invoiceJson?.getString("beNo") ?: ""
        val versionNo = invoiceJson?.getString("versionNo") ?: ""
        var comStoreCode = GlobalDefines.comStoreCode
        // Short codes are left-padded with zeros and cut to the last six characters, e.g. "42"
        // becomes "00000042" and then "000042". Codes of six or more characters are used
        // unchanged.
        if (comStoreCode.length < 6) {
            comStoreCode = "000000$comStoreCode"
            comStoreCode = comStoreCode.substring(comStoreCode.length - 6, comStoreCode.length)
        }
        val start = 60880039
        // The sequence part is the current Unix time in seconds plus the fixed start value,
        // written as a decimal string, so it changes once per second.
        val time = System.currentTimeMillis() / 1000
        val num = (start + time).toString()
        val model = Build.MODEL
        // The two listed models insert a literal "07" and take only the last 3 characters of
        // ticketNo. All other models take the last 5, so the layouts differ in length.
        return if ((model == "HS210R") || (model == "HS210")) {
            val posNo = GlobalDefines.posNo
            val ticketEndNo = ticketNo.substring(ticketNo.length - 3, ticketNo.length)
            versionNo + beNo + comStoreCode + posNo + "07" + num + ticketEndNo
        } else {
            val posNo = GlobalDefines.posNo
            val ticketEndNo = ticketNo.substring(ticketNo.length - 5, ticketNo.length)
            versionNo + beNo + comStoreCode + posNo + num + ticketEndNo
        }
    }

    /**
     * The default form is posNo + a 14-digit yyyyMMddHHmmss timestamp + one random digit 0–9. When
     * ticketNoRule is set, it is replaced by posNo + an 8-digit counter taken from the last stored
     * ticket number of any cart type.
     */
    fun newTicketNo(): String {
        val random = Random()
        val format = SimpleDateFormat("yyyyMMddHHmmss")
        var ticketNo = GlobalDefines.posNo + format.format(Date()) + random.nextInt(10)

        if (GlobalDefines.ticketNoRule != null)
            try {
                // Drops the first three characters of the last ticket number and treats the rest
                // as a number. With posNo "P01" and no stored ticket, the fallback "P0100001000"
                // becomes "00001000", then 1001, then the ticket "P0100001001".
                val str = lastTicketNo.substring(3)
                // A remainder that is not a number throws NumberFormatException. That exception is
                // caught below, and the timestamp form is kept.
                val no = BigDecimal(str).add(BigDecimal.ONE).setScale(0, BigDecimal.ROUND_HALF_UP)
                    .toString()
                val newT8 = "00000000$no"

                // Padding and then taking the last 8 characters keeps small numbers at fixed
                // width. Counters beyond 8 digits lose their leading digits, e.g. 123456789 gives
                // "23456789".
                ticketNo = GlobalDefines.posNo + newT8.subSequence(newT8.length - 8, newT8.length)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        return ticketNo
    }

    /**
     * 新的订单生成方法
     */
    fun newTicketNo2(cartType: String): String {
        val random = Random()
        val format = SimpleDateFormat("yyyyMMddHHmmss")
        //POS编号+时间戳 （Date）+一位随机数
        var ticketNo = GlobalDefines.posNo + format.format(Date()) + random.nextInt(10)

        if (GlobalDefines.ticketNoRule != null)
            try {
                // With a rule set, the last stored number for this cartType is incremented and
                // padded to the last 8 digits. Any exception keeps the timestamp form.
                val lastTickedNo: String = getLastTicketNo(" and cartType = '$cartType'")

                // The parse matches newTicketNo, but the where fragment passed to getLastTicketNo
                // names this cartType, so the previous number is looked up for that cart type
                // only.
                val no = BigDecimal(lastTickedNo.substring(3)).add(BigDecimal.ONE).setScale(0, BigDecimal.ROUND_HALF_UP)
                    .toString()
                val newT8 = "00000000$no"
                ticketNo = GlobalDefines.posNo + newT8.subSequence(newT8.length - 8, newT8.length)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        return ticketNo
    }

    /**
     * This is computed on every read and re-queries the database; nothing is cached.
     */
    private val lastTicketNo: String
        get() = getLastTicketNo("")

    /**
     * The holder is preset to posNo + "00001000", so that value is returned when db is null or the
     * transaction leaves the holder unchanged. whereArg is passed to LastTicketNoTransaction as it
     * is.
     */
    fun getLastTicketNo(whereArg: String): String {
        val lastTicketNo = Ref.ObjectRef<String>()
        lastTicketNo.element = GlobalDefines.posNo + "00001000"
        GlobalServiceDefines?.db?.use(LastTicketNoTransaction(whereArg, lastTicketNo))

        return lastTicketNo.element
    }

    /**
     * Only carts whose header has no origCartId have their discount rows loaded and passed to
     * RebateDiscountDeleteTransaction. Carts that point to an original cart are left as they are.
     */
    fun subRebate(cartId: String) {
        Log.d("DbService", "subRebate(cartId: $cartId)")

        val origCartId = getCartH(cartId).origCartId
        if (origCartId.isNullOrEmpty()) {
            val oldCartPayDiscounts = getCartDiscounts(cartId)
            GlobalServiceDefines?.db?.use(RebateDiscountDeleteTransaction(oldCartPayDiscounts))
        }
    }

    /**
     * Fully recalculates the cart first. GlobalDefines.refundPays is replaced only when the cart
     * has an origCartId, so otherwise it keeps its earlier value. isMember is reset on every call
     * from memberRawCode.
     */
    fun getSalesCartInfo(cartId: String): PosCartH {
        Log.d(logTag, "getSalesCartInfo((cartId:$cartId)")

        val posCartH = reCalculateCartAll(cartId, "getSalesCartInfo")
        val origCartId = posCartH.origCartId
        if (!origCartId.isNullOrEmpty())
            GlobalDefines.refundPays = getCartPays(origCartId, false)

        GlobalDefines.isMember = !posCartH.memberRawCode.isNullOrBlank()
        return posCartH
    }

    /**
     * Runs the synchronous overload on a new thread, and the callback is invoked on that worker
     * thread.
     */
    fun getCartInfo(cartId: String, from: String, callback: (PosCartH) -> Unit) {
        thread {
            val cart = getCartInfo(cartId, from)
            callback(cart)
        }
    }

    /**
     * The lists are attached after the transaction, so the returned header always has non-null
     * lists. An unknown id, or a null db, yields an empty PosCartH with three empty lists.
     */
    fun getCartInfo(cartId: String, from: String): PosCartH {
        Log.d(logTag, "getCartInfo(cartId: $cartId, from: $from)")
        val posCartH = PosCartH()
        val posCartDS = ArrayList<PosCartD>()
        val posCartPays = ArrayList<PosCartPay>()
        val posCartDiscounts = ArrayList<PosCartDiscount>()

        GlobalServiceDefines?.db?.use(CartInfoTransaction(cartId, posCartH, posCartDS, posCartPays, posCartDiscounts))

        posCartH.posCartDS = posCartDS
        posCartH.posCartPays = posCartPays
        posCartH.posCartDiscounts = posCartDiscounts

        return posCartH
    }

    /**
     * Returns null when no payment matches or db is null, because the holder element is never set.
     */
    fun getCartPay(payId: String): PosCartPay? {
        val posCartPay = Ref.ObjectRef<PosCartPay>()
        GlobalServiceDefines?.db?.use(CartPayTransaction(payId, posCartPay))

        return posCartPay.element
    }

    /**
     * Order matters. Detail lines are recalculated in the database first, and the cart is then
     * reloaded so the header totals use the rewritten lines. extMsg values from the first load are
     * copied onto the reloaded lines.
     */
    fun reCalculateCartAll(cartId: String, from: String): PosCartH {
        Log.d(logTag, "reCalculateCartAll(cartId: $cartId, from: $from)")

        val origCartH = getCartInfo(cartId, "reCalculateCartAll-D")
        val cartDs = origCartH.posCartDS
        reCalculateCartD(cartDs!!)

        val posCartH = reCalculateCartH(getCartInfo(cartId, "reCalculateCartAll-H"))
        // Matching is by detailId. Blank extMsg values are not copied, and lines absent from the
        // reloaded cart are ignored.
        for (orignItem in origCartH.posCartDS) {
            if (!orignItem.extMsg.isNullOrBlank()) {
                for (toItem in posCartH.posCartDS) {
                    if (orignItem.detailId == toItem.detailId) {
                        toItem.extMsg = orignItem.extMsg
                    }
                }
            }
        }

        return posCartH
    }

    internal fun getDetailRebates(cartId: String): ArrayList<CartDetailRebate> {
        val rebates = ArrayList<CartDetailRebate>()
        GlobalServiceDefines?.db?.use(DetailRebatesTransaction(cartId, rebates))

        return rebates
    }

    fun getPosCartD(detailId: String): PosCartD? {
        val posCartD = Ref.ObjectRef<PosCartD>()
        GlobalServiceDefines?.db?.use(PosCartDLoader(detailId, posCartD))

        return posCartD.element
    }

    /**
     * The timestamp is epoch milliseconds as a string. The service itself is passed so
     * ReCalculateCartDetail can call back into it.
     */
    fun reCalculateCartD(posCartDS: ArrayList<PosCartD>) {
        val nowDateTimeString = Date().time.toString()
        GlobalServiceDefines?.db?.use(ReCalculateCartDetail(posCartDS, this, nowDateTimeString))
    }

    fun getCartPayCoupon(coupon: String): PosCartPay? {
        val posCartPay = Ref.ObjectRef<PosCartPay>()
        GlobalServiceDefines?.db?.use(CartPayCouponTransaction(coupon, posCartPay))

        return posCartPay.element
    }

    /**
     * Loads the cart and recalculates its header on the caller's thread.
     */
    fun reCalculateCartH(cartId: String): PosCartH = reCalculateCartH(getCartInfo(cartId, "reCalculateCartH"))

    /**
     * Runs synchronously; nextStep is called on the caller's thread with the recalculated header.
     */
    fun reCalculateCartH(cartId: String, nextStep: (PosCartH) -> Unit) = nextStep(reCalculateCartH(getCartInfo(cartId, "reCalculateCartH")))

    /**
     * Computes the amounts, persists them through ReCalculateCartHeader, and then mirrors them as
     * strings onto the in-memory header, which is returned.
     */
    private fun reCalculateCartH(posCartH: PosCartH): PosCartH {
        val cartAmt = getCartAmt(posCartH)
        GlobalServiceDefines?.db?.use(ReCalculateCartHeader(cartAmt, posCartH))

        posCartH.realAmt = cartAmt.sumRealAmt.toString()
        posCartH.origAmt = cartAmt.sumOrigAmt.toString()
        posCartH.payAmt = cartAmt.payAmt.toString()
        posCartH.overpayAmt = cartAmt.overPayAmt.toString()
        posCartH.changeAmt = cartAmt.changeAmt.toString()
        posCartH.cartAmt = cartAmt

        return posCartH
    }

    /**
     * deficit is sumRealAmt minus payedAmt when positive, otherwise zero; null sums count as zero.
     * Example: due 100 and paid 60 give 40, while paid 120 gives 0. Overpay and change are
     * reported only when getCurrentDeficit(deficit) equals zero; otherwise both are forced to
     * zero.
     */
    fun getCartAmt(posCartH: PosCartH): CartAmt {
        val sumAmt = getCartSumAmt(posCartH)
        var sumRealAmt = if (sumAmt.sumRealAmt == null) {
            BigDecimal.ZERO
        } else {
            sumAmt.sumRealAmt!!
        }
        val payedAmt = if (sumAmt.payedAmt == null) {
            BigDecimal.ZERO
        } else {
            sumAmt.payedAmt!!
        }
        var deficit = BigDecimal.ZERO
        if (sumRealAmt.compareTo(payedAmt) > 0) {
            deficit = sumRealAmt.subtract(payedAmt)
        }

        val currentDeficit = getCurrentDeficit(deficit)

        val cartAmt = CartAmt()
        cartAmt.sumOrigAmt = sumAmt.sumOrigAmt
        cartAmt.sumRealAmt = sumAmt.sumRealAmt
        cartAmt.payAmt = sumAmt.payedAmt
        cartAmt.cartPoint = sumAmt.sumCartPoint
        cartAmt.deficit = deficit
        if (currentDeficit.compareTo(BigDecimal("0")) == 0) {
            cartAmt.overPayAmt = sumAmt.overPayAmt
            cartAmt.changeAmt = sumAmt.changeAmt
        } else {
            cartAmt.overPayAmt = BigDecimal.ZERO
            cartAmt.changeAmt = BigDecimal.ZERO
        }

        return cartAmt
    }

    /**
     * Totals non-deleted lines, then totals payments in three groups by payTypeCode ("02"/"64",
     * "12", everything else). It works out change from the applied and realised payment amounts,
     * and scales every result to 2 decimals with half-up rounding.
     */
    private fun getCartSumAmt(posCartH: PosCartH): CartSumAmt {
        val sumAmt = CartSumAmt()
        var sumOriginAmt = BigDecimal.ZERO
        var sumRealAmt = BigDecimal.ZERO
        var sumCartPoint = BigDecimal.ZERO
        // 可找零支付的申请金额
        var changeApplyAmt = BigDecimal.ZERO
        var noChangeApplyAmt = BigDecimal.ZERO
        var overPayAmt = BigDecimal.ZERO
        for (posCartD in posCartH.posCartDS) {
            // Lines with status "deleted" add nothing. When one amount fails to parse, the rest of
            // that line is skipped, but sums already added for it stay.
            if (posCartD.status != "deleted") {
                try {
                    sumOriginAmt = sumOriginAmt.add(BigDecimal(posCartD.origAmt ?: "0"))
                    sumRealAmt = sumRealAmt.add(BigDecimal(posCartD.realAmt ?: "0"))
                    if (posCartD.pointInc.isNullOrEmpty()) {
                    } else {
                        // Points are pointInc times the line's realAmt, e.g. pointInc "0.5" on
                        // realAmt "20" adds 10.
                        sumCartPoint =
                            sumCartPoint.add((BigDecimal(posCartD.pointInc).multiply(BigDecimal(posCartD.realAmt ?: "0"))))
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        var okCardPayedAmt = BigDecimal.ZERO
        var tfbCardPayedAmt = BigDecimal.ZERO
        // 取得已经发生的OK卡优惠与TFB卡优惠，用于计算实际优惠后的支付合计金额
        var okCardStoreDiscountAmount = BigDecimal.ZERO
        var tfbCardStoreDiscountAmount = BigDecimal.ZERO
        var otherRealAmt = BigDecimal.ZERO
        var otherApplyAmt = BigDecimal.ZERO
        for (posCartPay in posCartH.posCartPays) {
            // For these codes, realAmt and storeDiscAmt are tallied separately so the discount
            // check below can test them. Only the other payments add their applyAmt to
            // otherApplyAmt.
            if (posCartPay.payTypeCode == "02" || posCartPay.payTypeCode == "64") {
                okCardPayedAmt = okCardPayedAmt.add(BigDecimal(posCartPay.realAmt ?: "0"))
                okCardStoreDiscountAmount =
                        okCardStoreDiscountAmount.add(BigDecimal(posCartPay.storeDiscAmt ?: "0"))
            } else if (posCartPay.payTypeCode == "12") {
                tfbCardPayedAmt = tfbCardPayedAmt.add(BigDecimal(posCartPay.realAmt ?: "0"))
                tfbCardStoreDiscountAmount =
                        tfbCardStoreDiscountAmount.add(BigDecimal(posCartPay.storeDiscAmt ?: "0"))
            } else {
                otherRealAmt = otherRealAmt.add(BigDecimal(posCartPay.realAmt))
                otherApplyAmt = otherApplyAmt.add(BigDecimal(posCartPay.applyAmt))
            }
            val applyAmt = BigDecimal(posCartPay.applyAmt ?: "0")
            // Every payment, whatever its type, adds its applyAmt to the changeable total only
            // when isChange is "1".
            if (posCartPay.isChange == "1") {
                changeApplyAmt = changeApplyAmt.add(applyAmt)
            } else {
                noChangeApplyAmt = noChangeApplyAmt.add(applyAmt)
            }
            overPayAmt = overPayAmt.add(BigDecimal(posCartPay.overPayAmt ?: "0"))
        }

        // 订单实收大于已付金额（扣除溢收）时，未产生优惠的OK卡与TFB卡支付按折扣率还原为未优惠金额
        if (BigDecimal(posCartH.realAmt ?: "0") > BigDecimal(posCartH.payAmt ?: "0").subtract(BigDecimal(posCartH.overpayAmt ?: "0"))) {
            // The gross-up happens only when no store discount was recorded, the configured rebate
            // is below 1, and the paid amount is at least limit × rebate. Example: rebate 0.9,
            // limit 100 and paid 90 gives 90 ≥ 90, so the amount is counted as 90 / 0.9 = 100.00.
            // A null discount result throws at !!.
            if (okCardStoreDiscountAmount.compareTo(BigDecimal.ZERO) == 0) {
                // 优惠折扣为0时，使用未优惠的金额计算
                val okDiscount = GlobalDefines.tzService?.payTypeService?.getPayTypeDiscount(GlobalDefines.comStoreId, "02")
                if (okDiscount!!.limit != null && okDiscount.rebate != null)
                    if (okDiscount.rebate.compareTo(BigDecimal.ONE) < 0) {
                        if (okCardPayedAmt.compareTo(okDiscount.limit!!.multiply(okDiscount.rebate)) >= 0) {
                            okCardPayedAmt = okCardPayedAmt.divide(okDiscount.rebate, 2, BigDecimal.ROUND_HALF_UP)
                        }
                    }
            }
            // Same rule as above, applied to the "12" payments with the discount configured for
            // that code.
            if (tfbCardStoreDiscountAmount.compareTo(BigDecimal.ZERO) == 0) {
                // 优惠折扣为0时，使用未优惠的金额计算
                val tfbDiscount = GlobalDefines.tzService?.payTypeService?.getPayTypeDiscount(GlobalDefines.comStoreId, "12")
                if (tfbDiscount!!.limit != null && tfbDiscount.rebate != null)
                    if (tfbDiscount.rebate.compareTo(BigDecimal.ONE) < 0) {
                        if (tfbCardPayedAmt.compareTo(tfbDiscount.limit!!.multiply(tfbDiscount.rebate)) >= 0) {
                            tfbCardPayedAmt = tfbCardPayedAmt.divide(tfbDiscount.rebate, 2, BigDecimal.ROUND_HALF_UP)
                        }
                    }
            }
        }

        // 实收支付总额
        val allRealAmt = okCardPayedAmt.add(tfbCardPayedAmt).add(otherRealAmt)
        // Card totals, including any grossed-up value, count the same in both the realised and the
        // applied totals. Only other payments can differ between realAmt and applyAmt.
        val allApplyAmt = okCardPayedAmt.add(tfbCardPayedAmt).add(otherApplyAmt)

        // tempAmt is paid minus due, the opposite sign of the deficit in getCartAmt.
        val tempAmt = allRealAmt.subtract(sumRealAmt)
        val curHasDeficit = getCurrentDeficit(tempAmt)

        // 申请支付金额大于订单实收，或已无欠款时计算找零，找零不超过可找零支付的申请金额
        var changeAmt = BigDecimal.ZERO
        if (allApplyAmt > sumRealAmt || curHasDeficit.compareTo(BigDecimal.ZERO) == 0) {
            // Example: applied 120, realised 100 and changeable 50 give change 20. With only 10
            // changeable, change is capped at 10.
            changeAmt = allApplyAmt.subtract(allRealAmt)
            if (changeAmt > changeApplyAmt) {
                changeAmt = changeApplyAmt
            }
        }

        // payedAmt reports the realised payment total, not the applied total.
        sumAmt.payedAmt = allRealAmt.setScale(2, BigDecimal.ROUND_HALF_UP)
        sumAmt.changeAmt = changeAmt.setScale(2, BigDecimal.ROUND_HALF_UP)

        val cartType = posCartH.cartType
        // Type "2" stores overpay negated, while "1" and "4" keep its sign. For any other type
        // this method does not set overPayAmt.
        when (cartType) {
            "1" -> {
                // 溢收额
                sumAmt.overPayAmt = overPayAmt.setScale(2, BigDecimal.ROUND_HALF_UP)
            }
            "2" -> {
                sumAmt.overPayAmt =
                        overPayAmt.setScale(2, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal("-1"))
            }
            "4" -> {
                sumAmt.overPayAmt = overPayAmt.setScale(2, BigDecimal.ROUND_HALF_UP)
            }
            else -> {
            }
        }
        sumAmt.sumOrigAmt = sumOriginAmt.setScale(2, BigDecimal.ROUND_HALF_UP)
        sumAmt.sumRealAmt = sumRealAmt.setScale(2, BigDecimal.ROUND_HALF_UP)
        sumAmt.sumCartPoint = sumCartPoint.setScale(2, BigDecimal.ROUND_HALF_UP)

        return sumAmt
    }

    /**
     * Fills only the header fields; the detail, payment and discount lists are not loaded here.
     */
    fun getCartH(cartId: String): PosCartH {
        val posCartH = PosCartH()
        GlobalServiceDefines?.db?.use(CartServiceGetCartHTransaction(cartId, posCartH))

        return posCartH
    }

    fun getCartDList(cartId: String): ArrayList<PosCartD> {
        val posCartDS = ArrayList<PosCartD>()
        GlobalServiceDefines?.db?.use(CartDListTransaction(cartId, posCartDS))

        return posCartDS
    }

    /**
     * Delegates with a null payTypeCode.
     */
    fun getCartPays(cartId: String, isAll: Boolean): ArrayList<PosCartPay> = getCartPays(cartId, isAll, null)

    fun getCartPays(cartId: String, isAll: Boolean, payTypeCode: String?): ArrayList<PosCartPay> {
        val posCartPays = ArrayList<PosCartPay>()
        GlobalServiceDefines?.db?.use(CartPaysTransaction(isAll, cartId, payTypeCode, posCartPays))

        return posCartPays
    }

    private fun getCartDiscounts(cartId: String): ArrayList<PosCartDiscount> {
        val cartDiscounts = ArrayList<PosCartDiscount>()
        GlobalServiceDefines?.db?.use(CartDiscountsTransaction(cartId, cartDiscounts))

        return cartDiscounts
    }

    /**
     * 获取当前销售未提交的订单编号或创建一个新的订单编号，并将单号赋值给GlobalDefines.cartId
     */
    fun getCurrentCartIdOrNew(cartType: String, storeId: String): String {
        Log.d(logTag, "getCurrentCartIdOrNew(cartType: $cartType, storeId: $storeId)")

        // If the transaction never sets the holder, the initial value is returned and still
        // written to GlobalDefines.cartId.
        val cartIdRef = Ref.ObjectRef<String>()
        cartIdRef.element = ""
        GlobalServiceDefines?.db?.use(CurrentCartIdOrNewTransaction(cartType, storeId, cartIdRef, this))
        val cartId = cartIdRef.element

        GlobalDefines.cartId = cartId

        return cartId
    }

    /**
     * Runs on the caller's thread.
     */
    fun clearCart(cartId: String) {
        GlobalServiceDefines?.db?.use(ClearCartTransaction(cartId))
    }

    /**
     * Resolving the id also sets GlobalDefines.cartId. The cart is then recalculated, and the
     * callback runs on the worker thread.
     */
    fun getCurrentCartOrNew(cartType: String, callback: (PosCartH) -> Unit) {
        thread {
            Log.d(logTag, "getCurrentCartOrNew(cartType: $cartType)")

            val cartId = getCurrentCartIdOrNew(cartType, GlobalDefines.comStoreId)
            callback(reCalculateCartAll(cartId, "getCurrentCartOrNew"))
        }
    }

    /**
     * nextStep goes to ClearCartStatusTransaction, so that transaction decides when it runs. The
     * remote cancel is attempted only in "online" mode, after the transaction returns.
     */
    fun clearCart(cartId: String, ticketNo: String, nextStep: () -> Unit) {
        thread {
            // 删除订单信息
            GlobalServiceDefines?.db?.use(ClearCartStatusTransaction(cartId, nextStep))

            if (GlobalDefines.posModel == "online") {
                taoCancelBill(cartId, ticketNo)
            }
        }
    }

    /**
     * Treats the cart as needing a remote cancel when any detail line has a non-blank bonusFlag
     * other than "0" or "1". The request's outcome is only logged, and exceptions raised while
     * building it are caught and printed.
     */
    private fun taoCancelBill(cartId: String, ticketNo: String) {
        try {
            var isTao = false
            for (cartItem in getCartDList(cartId)) {
                if (cartItem.bonusFlag.isNullOrBlank()) {
                } else {
                    if ((cartItem.bonusFlag != "0") && (cartItem.bonusFlag != "1")) {
                        isTao = true
                    }
                }
            }
            if (isTao) {
                val reqTaoCancelBill = ReqTaoCancelBill()
                reqTaoCancelBill.saleNo = ticketNo
                reqTaoCancelBill.storId = GlobalDefines.comStoreId
                TaoApiClient
                        .instance
                        .taoApiService
                        .taoCancelBill(reqTaoCancelBill)
                        .compose(NetworkScheduler.compose())
                        .subscribe(object : Observer<Any> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(t: Any) {
                                Log.d(logTag, "taoCancelBill() => callbackTaoCancelBill()")
                            }

                            override fun onError(e: Throwable) {
                                Log.d(logTag, "taoCancelBill() => callbackTaoCancelBill(${e.message})")
                            }

                            override fun onComplete() {
                            }
                        })
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs subRebate and then successCallback on a worker thread.
     */
    fun checkReturnSalesU(cartId: String, successCallback: () -> Unit) {
        thread {
            Log.d(logTag, "checkReturnSalesU(cartId: $cartId)")
            subRebate(cartId)

            successCallback()
        }
    }

    /**
     * The result starts as true and stays true unless CheckReturnSalesTransaction sets it; the
     * callback runs on the worker thread.
     */
    fun checkReturnSales(cartId: String, callback: (Boolean) -> Unit) {
        thread {
            Log.d(logTag, "checkReturnSales(cartId: $cartId)")
            val b = Ref.BooleanRef()
            b.element = true
            GlobalServiceDefines?.db?.use(CheckReturnSalesTransaction(cartId, b))
            callback(b.element)
        }
    }

    /**
     * PassCartStatusAction is used directly as the thread body.
     */
    fun passCartStatus(cartId: String, callback: () -> Unit) {
        thread(block = PassCartStatusAction(callback, cartId))
    }

    /**
     * For discType "3", value is an amount and is rejected when it exceeds the header's realAmt.
     * Otherwise it is treated as a percentage: rebateAmt = realAmt × (1 − value/100), e.g. 200
     * with "90" gives 20. A non-numeric value throws on the worker thread, and neither callback
     * runs.
     */
    fun checkBillDiscount(cartId: String, discType: String, value: String, successCallback: (PosCartH) -> Unit, failCallback: (msg: String) -> Unit) {
        thread {
            Log.d(logTag, "checkBillDiscount(cartId: $cartId,discType: $discType, value: $value)")

            val rebateAmt: BigDecimal
            var rebate = BigDecimal(value)
            val changeH = getCartH(cartId)

            if (discType == "3") {
                if (rebate.compareTo(BigDecimal(changeH.realAmt)) > 0) {
                    failCallback("折让金额不能大于订单总金额:" + changeH.realAmt)
                    return@thread
                }
                rebateAmt = rebate
            } else {
                rebateAmt = BigDecimal(changeH.realAmt).multiply((BigDecimal.ONE.subtract(rebate.divide(BigDecimal(100)))))
            }
            setAllRebate(cartId, rebateAmt, discType)

            successCallback(reCalculateCartAll(cartId, "checkBillDiscount"))
        }
    }

    // 所有商品按比例
    private fun setAllRebate(cartId: String, rebate: BigDecimal, discType: String) {
        val changeH = getCartH(cartId)

        val cartDs = getCartDList(cartId)

        // 总金额比例
        val rebateRatio = rebate.divide(BigDecimal(changeH.realAmt), 8, BigDecimal.ROUND_HALF_UP)

        var allDiscounts = BigDecimal(0)
        for (index in cartDs.indices) {
            val cartItem = cartDs[index]
            var goodDiscount = BigDecimal(cartItem.realAmt).multiply(rebateRatio)
            goodDiscount = goodDiscount.setScale(2, BigDecimal.ROUND_HALF_UP)
            if (index == cartDs.size - 1) {
                // A single-line cart gets the whole rebate added to its rebate field.
                if (index == 0) {
                    cartItem.rebate = BigDecimal(cartItem.rebate).add(rebate).toString()
                } else {
                    goodDiscount = rebate.subtract(allDiscounts)
                    cartItem.rebate = BigDecimal(cartItem.rebate).add(goodDiscount).toString()
                }
            } else {
                cartItem.rebate = BigDecimal(cartItem.rebate).add(goodDiscount).toString()
            }
            allDiscounts = allDiscounts.add(goodDiscount)

            cartItem.realAmt = BigDecimal(cartItem.realAmt).subtract(goodDiscount).toString()
            // Each line is persisted separately with its own share and the discount type.
            GlobalServiceDefines?.db?.use(SetAllRebateInsert(cartItem, cartId, discType, Ref.ObjectRef<BigDecimal>().apply { element = goodDiscount }))
        }
    }

    // 商品还原
    fun returnAllRebate(cartId: String, nextStep: () -> Unit) {
        // Runs on the caller's thread. The recalculated cart is discarded, and nextStep runs
        // afterwards.
        val cartDs = getCartDList(cartId)

        GlobalServiceDefines?.db?.use(ReturnAllRebate(cartDs))
        reCalculateCartAll(cartId, "returnAllRebate")
        nextStep()
    }

    fun getSuspendCart(cartType: String, callback: (ArrayList<PosCartH>) -> Unit) {
        thread {
            Log.d(logTag, "getSuspendCart(cartType: $cartType)")

            // Called on the worker thread, so the callback receives the list there.
            callback(getSuspendCart(cartType))
        }
    }

    /**
     * 获取挂单信息：根据订单类型获取挂单单据列表
     */
    private fun getSuspendCart(cartType: String): ArrayList<PosCartH> {
        val cartList = ArrayList<PosCartH>()

        GlobalServiceDefines?.db?.use(SuspendCartQuery(cartType, cartList))

        return cartList
    }

    /**
     * 挂单操作
     * @param cartType 订单类型
     * @param cartId 订单编号
     * @param successCallback 成功的回调
     * @param failCallback 失败的回调
     */
    fun suspendCart(cartType: String, cartId: String, successCallback: (PosCartH) -> Unit, failCallback: (String) -> Unit) {
        thread {
            Log.d(logTag, "suspendCart(cartType: $cartType, cartId: $cartId)")

            // On success, control goes through CurrentCartOrNewAction, which receives this
            // service, cartType and successCallback.
            suspendCartDB(cartType, cartId, CurrentCartOrNewAction(this, cartType, successCallback), failCallback)
        }
    }

    /**
     * Runs on the caller's thread. If db is null, neither callback fires.
     */
    fun suspendCartDB(cartType: String, cartId: String, successCallback: () -> Unit, failCallback: (String) -> Unit) {
        GlobalServiceDefines?.db?.use(SuspendCartDbTransaction(cartType, cartId, successCallback, failCallback))
    }


    fun unSuspendCart(unSuspendCartId: String, currentCartId: String, successCallback: (PosCartH) -> Unit, failCallback: (String) -> Unit) {
        thread {
            Log.d(logTag, "unSuspendCart(unSuspendCartId: $unSuspendCartId,currentCartId:$currentCartId,)")

            // UnSuspendCartHandler receives the String passed on success together with this
            // service, and forwards it to successCallback.
            unSuspendCartDB(unSuspendCartId, currentCartId, UnSuspendCartHandler(successCallback, this), failCallback)
        }
    }

    private fun unSuspendCartDB(unSuspendCartId: String, currentCartId: String, successCallback: (String) -> Unit, failCallback: (String) -> Unit) {
        GlobalServiceDefines?.db?.use(UnSuspendCartDbTransaction(unSuspendCartId, currentCartId, successCallback, failCallback))
    }

    /**
     * 删除商品行：删除detailId对应的商品行，再调用getSalesCartInfo()获取新订单信息
     * @param cartId 订单编号
     * @param detailId 订单详情ID
     */
    fun deleteCartItem(cartId: String, detailId: String, callback: (PosCartH) -> Unit) {
        thread {
            Log.d(logTag, "deleteCartItem(cartId: $cartId,detailId: $detailId)")
            // The callback receives getSalesCartInfo's result, so the deletion also refreshes
            // refundPays and isMember.
            deleteCartItem(detailId)
            callback(getSalesCartInfo(cartId))
        }
    }

    private fun deleteCartItem(detailId: String) {
        /*---------------------------------------------------------------------------------//
		1.删除数据库信息
		//--------------------------------------------------------------------------------*/
        GlobalServiceDefines?.db?.use(DeleteCartItemTransaction(detailId))
    }

    /**
     * A null id fails at once with a fixed message. Otherwise the call runs synchronously, and if
     * db is null neither callback fires.
     */
    fun sales2checkout(cartId: String?, successCallback: () -> Unit, failCallback: (String) -> Unit) {
        if (cartId != null) {
            GlobalServiceDefines?.db?.use(Sales2Checkout(cartId, successCallback, failCallback))
        } else {
            failCallback("购物车ID异常")
        }
    }

    /**
     * The transaction also receives this service. Null-id and null-db handling are the same as in
     * sales2checkout.
     */
    fun checkout2sales(cartId: String?, successCallback: () -> Unit, failCallback: (String) -> Unit) {
        if (cartId != null) {
            GlobalServiceDefines?.db?.use(Checkout2SalesTransaction(cartId, this, successCallback, failCallback))
        } else {
            failCallback("购物车ID异常")
        }
    }

    fun setMealNo(storeId: String, cartId: String) {
        // Runs on the caller's thread.
        GlobalServiceDefines?.db?.use(SetMealNoTransaction(storeId, cartId))
    }

    fun clearCurrentCheckCart(callback: () -> Unit) {
        // ClearCurrentCheckCartAction runs as the body of a new thread.
        thread(block = ClearCurrentCheckCartAction(callback))
    }
}
