/*
 * Handles bills at the till. It counts un-uploaded bills, re-sends failed pay rows, looks up and
 * caches tickets, and copies ticket lines into a refund cart. It also looks up members, posts the
 * daily sales balance and spreads payment-type discounts over pay rows before a cart is closed.
 * Most public methods start a background thread and report through callbacks on that thread.
 * Database work goes through GlobalServiceDefines.db?.use with a transaction object, so it is
 * skipped when db is null. Network calls go through BaseApiClient with NetworkScheduler.compose().
 * Closing runs readyCart, then calculatePayDiscount, then ReadyCartSeqAction, and finally the
 * caller's nextStep.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.base.BaseApiClient
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.BillInfo
import com.evlerex.mobile.common.service.model.DailyBalanceRecordMsg
import com.evlerex.mobile.common.service.model.ReqGetBillInfo
import com.evlerex.mobile.common.service.model.ReqGetVipInfo
import com.evlerex.mobile.common.service.model.ResGetVipInfo
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.model.db.PosCartDiscount
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosCartPay
import com.evlerex.mobile.common.service.model.send.PayInfo
import com.evlerex.mobile.common.util.NetworkScheduler
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

class BillService(mContext: Context) : CartService(mContext) {
    /**
     * 获取未上传订单数量
     */
    fun unUploadBills(callback:(Int)->Unit){
        // UnUploadBillsCallback is passed as the thread's block, so the count is worked out and
        // delivered on a new thread, not the caller's.
        thread(block = UnUploadBillsCallback(callback, this@BillService))
    }

    /**
     * 错误收银单传递api
     */
    fun checkErrorPayBill(cartId: String,
                          successCallback: (PosCartH)->Unit,
                          failCallback:(String)->Unit) {
        // Both callbacks are called off the caller's thread. On the readyCart path,
        // successCallback runs on readyCart's own thread.
        thread {
            Log.d(logTag, "checkErrorPayBill(cartId: $cartId")
            val cartInfo = getCartInfo(cartId, "checkErrorPayBill")
            // 未传递成功的才会走处理流程
            if(cartInfo.status == CartConstant.SHOP_CART_ACT_STEP_PASS_CHECK) {
                // 传递收银单明细
                for (item in getCartPays(cartId, true)) {
                    // Only pay rows whose status is not "1" are re-sent. The three empty lambdas
                    // discard every outcome. Nothing is sent if tzService or payService is null.
                    if(item.status != "1") {
                        GlobalDefines.tzService?.payService?.reqOrderReq(cartInfo.cartId, item.payId,
                                {}, {}, {})
                    }
                }
                // 取得付款的合计信息
                val posCartH = reCalculateCartAll(cartId, "checkErrorPayBill")
                // Paid total is realAmt plus overpayAmt. For example, 95 + 5 against payAmt 100
                // closes the cart. Kotlin == on BigDecimal calls equals, which also compares
                // scale, so "100" and "100.00" count as different.
                val payAmt = (BigDecimal(posCartH.realAmt).add(BigDecimal(posCartH.overpayAmt)))
                if(payAmt == BigDecimal(posCartH.payAmt)){
                    // 系统判断支付已成功，关单
                    readyCart(cartId) { successCallback(getCartInfo(cartId, "checkErrorPayBill")) }
                } else {
                    // readyCart works on its own thread, so for a closed cart the read is made in
                    // its nextStep.
                    successCallback(getCartInfo(cartId, "checkErrorPayBill"))
                }
            }else{
                // The failure message carries the cart's current status so the caller can show why
                // it was not processed.
                failCallback("单据状态[${cartInfo.status}]")
            }
        }
    }

    /**
     * 错误单据查询
     */
    fun getBills(startDate: String?, endDate: String?, status: String?, payAmt: String?, callback: (ArrayList<PosCartH>) -> Unit){
        thread {
            Log.d(logTag, "getBills(startDate:$startDate,endDate:$endDate," +
                    "status:$status,payAmt:$payAmt")
            // Stays empty when db is null, so the callback then receives an empty list.
            val ret = ArrayList<PosCartH>()
            val billList = ArrayList<String>()
            // GetBillsTransaction fills billList with cart ids that match the filters. Each id is
            // then loaded as a full header, and its pays are attached.
            GlobalServiceDefines.db?.use(GetBillsTransaction(startDate, endDate, status, payAmt, billList))
            billList.forEach {
                var bill = getCartInfo(it, "getErrorBill")
                bill.posCartPays = getCartPays(it, true)
                ret.add(bill)
            }
            callback(ret)
        }
    }
    /**
     * 退货 小票模式
     * currentCartId: 当前界面的cartId
     * refundCartId： 原小票单的cartId
     * detailIds： 退货明细id列表
     */
    fun refundByTicket(currentCartId: String, refundCartId: String, detailIds: ArrayList<String>, callback: (PosCartH) -> Unit) {
        // Clears the on-screen cart, then puts the chosen lines of the original ticket into the
        // current or a new cart. Member data is requested only when the original had a member
        // code.
        thread {
            Log.d(logTag, " refundByTicket(currentCartId: $currentCartId," +
                    "refundCartId: $refundCartId," +
                    " detailIds: ${JSON.toJSONString(detailIds)})")
            // 清空当前界面的cart
            clearCart(currentCartId)
            // 将原小票单的退货明细copy到当前cart
            var cartId = getCurrentCartIdOrNew(GlobalDefines.cartType, GlobalDefines.comStoreId)
            val info = getCartInfo(refundCartId, "refundByTicket")
            // The private overload changes the detail and discount objects of info in place, so
            // info no longer holds the original ids afterwards.
            refundByTicket(cartId, info, detailIds)

            // 设置会员信息
            if (info.memberRawCode != null) {
                // The outcome handlers passed here do nothing, so a failed member lookup is not
                // reported to this method's caller.
                reqGetVipInfo(cartId, info.memberRawCode!!, refundVipSuccessCallback, refundVipFailCallback)
            }

            // getSalesCartInfo re-reads the refund cart, so the callback gets the copied lines
            // rather than info.
            callback(getSalesCartInfo(cartId))
        }
    }

    /**
     * Takes the result code from reqGetVipInfo and ignores it, as does the failure handler below.
     */
    private val refundVipSuccessCallback = fun(resCode: Int) {
    }
    private val refundVipFailCallback = fun(message: String) {
    }

    /**
     * 获取指定小票信息
     */
    fun getTicketInfo(ticketNo: String, successCallback: (PosCartH) -> Unit, failCallback: (String) -> Unit) {
        thread {
            Log.d(logTag, "getTicketInfo(ticketNo: $ticketNo)")
            // A blank number fails at once, with no database or network access.
            if (ticketNo.isBlank()) {
                failCallback("订单号不能为空")
            } else {
                // 先从本地取得
                val localBillInfo = getLocalTicketInfo(ticketNo)
                // Only a local miss leads to the network. That request runs only when both
                // netStatus and iscsStatus are true.
                if (localBillInfo == null) {
                    if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
                        // 有网，ISCS已连接，从网络接口取得
                        reqGetBillInfo(ticketNo, successCallback, failCallback)
                    } else {
                        failCallback("无网络 本地无小票信息")
                    }
                } else {
                    successCallback(localBillInfo)
                }
            }
        }
    }
    /**
     * 从本地取得指定小票信息
     */
    fun getLocalTicketInfo(code: String): PosCartH? {
        // The code is first resolved to a cart id. The result is null when no cart matches or the
        // database is unavailable.
        val cartId = getCartId(code)
        return if (cartId != null) {
            getCartInfo(cartId, "getLocalTicketInfo")
        } else null
    }
    /**
     * 缓存网络取得的小票信息
     */
    fun saveBillNo(billInfo: BillInfo) {
        // reqGetBillInfo stores the fetched bill through this method, then reads it back with
        // getLocalTicketInfo.
        GlobalServiceDefines.db?.use(SaveBillNoTransaction(billInfo))
    }

    fun getLocalSettleInfo(cartId: String, callback: (PosCartH) -> Unit) {
        thread {
            Log.d(logTag, "getLocalSettleInfo(cartId: $cartId)")
            // Totals are recalculated on a new thread before being delivered, so the callback sees
            // the cart's current totals.
            callback(reCalculateCartAll(cartId, "getLocalSettleInfo"))
        }
    }

    /**
     * Runs on the caller's thread. It builds one record for today and posts it, and any exception
     * is printed and swallowed.
     */
    fun reqReceiveBalance(type: String?) {
        try {
            // 当前时间
            val currentDate = Date()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            val timeFormat = SimpleDateFormat("HH:mm:ss")
            // 当天0点
            val cal = Calendar.getInstance()
            cal.time = currentDate
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            // Start is today's local midnight in epoch milliseconds.
            val startTime = cal.timeInMillis
            // 第2天0点
            cal.add(Calendar.DAY_OF_WEEK, 1)
            val endTime = cal.timeInMillis

            val balanceResponse = getDailyBalanceCart(startTime.toString(), endTime.toString())
            balanceResponse?.banlanceDate = dateFormat.format(currentDate)
            balanceResponse?.banlanceTime = timeFormat.format(currentDate)
            // A null type is sent as "0".
            balanceResponse?.type = type ?: "0"
            // Sale count becomes net of returns, rounded to a whole number, with missing values
            // read as "0". For example, saleNum "10" and rtnNum "3" give "7".
            balanceResponse?.saleNum = BigDecimal(balanceResponse?.saleNum ?: "0")
                    .subtract(BigDecimal(balanceResponse?.rtnNum ?: "0"))
                    .setScale(0, BigDecimal.ROUND_HALF_UP)
                    .toString()
            // Amount becomes net of returns at two decimals. For example, saleAmt "120.5" minus
            // rtnAmt "20" gives "100.50".
            balanceResponse?.saleAmt = BigDecimal(balanceResponse?.saleAmt ?: "0")
                    .subtract(BigDecimal(balanceResponse?.rtnAmt ?: "0"))
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toString()
            // getDailyBalanceCart returns null when building the record failed, and then nothing
            // is posted.
            if (balanceResponse != null) {
                BaseApiClient.getInstance().baseApiService.receiveBalance(balanceResponse)
                        .compose(NetworkScheduler.compose())
                        .subscribe(ReqReceiveBalanceResponse(mContext))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 取得会员信息
     * newCartId 当前cartId
     * code 会员的rawCode
     */
    fun reqGetVipInfo(newCartId: String, code: String,
                    successCallback: (Int) -> Unit,
                    failCallback: (String) -> Unit) {
        // The request carries the raw member code, the current member type and the store id.
        val info = ReqGetVipInfo()
        info.memRawCode = code
        info.memTypeCode = GlobalDefines.memType?.memTypeCode
        info.storId = GlobalDefines.comStoreId
        BaseApiClient.getInstance().baseApiService.getVIPInfo(info)
                .compose(NetworkScheduler.compose())
                .subscribe(object : ApiServiceResponse<BLResponse<ResGetVipInfo>>(mContext) {
                    override fun success(data: BLResponse<ResGetVipInfo>) {
                        // Only "00100000" counts as success. If obj is null there, neither
                        // callback is called.
                        if (data.resCode == "00100000") {
                            if (data.obj != null) {
                                // Member data is saved against the cart before isMember is set and
                                // success is reported.
                                saveMemInfo(newCartId, data.obj!!, code)
                                GlobalDefines.isMember = true
                                successCallback(1)
                            }
                        } else if(GlobalDefines.memType?.memTypeCode == CartConstant.MemberType.TFB.code) {
                            // TFB会员查询失败时，改为离线检索
                            offlineMemTfb(newCartId, code)
                            successCallback(1)
                        } else {
                            failCallback("${data.resCode}:${data.msg}")
                        }
                    }

                    // Transport failures use the same TFB fallback. Other member types get
                    // "status:message".
                    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                        if(GlobalDefines.memType?.memTypeCode == CartConstant.MemberType.TFB.code) {
                            offlineMemTfb(newCartId, code)
                            successCallback(1)
                        } else {
                            failCallback("${statusCode}:${apiErrorModel.message}")
                        }
                    }
                })
    }

    /**
     * 离线下检索tfb
     * cartId 当前cartId
     * code 会员二维码
     */
    fun offlineMemTfb(cartId: String, code: String) {
        GlobalServiceDefines.db?.use(OfflineMemTfbTransaction(code, cartId))
    }

    /**
     * 缓存会员信息
     */
    fun saveMemInfo(cartId: String, getVipInfo: ResGetVipInfo, code: String) {
        GlobalServiceDefines.db?.use(SaveMemInfoTransaction(getVipInfo, code, cartId))
    }

    /**
     * 支付返回信息
     */
    fun updatePayInfo(payId: String, payInfo: PayInfo, accountNo: String?, payUserId: String?) {
        // Epoch milliseconds as a string, passed to the transaction as the update time.
        val now = Date().time.toString()
        GlobalServiceDefines.db?.use(UpdatePayInfoAction(payInfo, now, payId, accountNo, payUserId))
    }

    /**
     * 决定明细折扣
     */
    fun readyCart(cartId: String, nextStep: () -> Unit) {
        // The work runs on a new thread, and nextStep runs there after the discount pass.
        thread {
            try {
                // 先计算支付折扣，再执行后续处理
                calculatePayDiscount(cartId, ReadyCartSeqAction(this, cartId))
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // In finally, so nextStep runs even when the discount pass throws.
                nextStep()
            }
        }
    }

    /**
     * 更新商品序号
     */
    internal fun updateCartItemSeq(cartId: String, nextStep: () -> Unit) {
        // nextStep is handed to UpdateCartItemSeqTransaction, so whether and when it runs depends
        // on that transaction. If db is null it is not called here.
        GlobalServiceDefines.db?.use(UpdateCartItemSeqTransaction(cartId, nextStep))
    }

    /**
     * Spreads the gap between the cart's realAmt and the pays' net amount over A1/A6 ("64"/"02")
     * and cpn ("12") pay rows, using each type's rebate. Non-last rows are grossed up to realAmt /
     * rebate. A final row takes whatever gap is left. Nothing is written when the gap is zero or
     * negative or no rule qualifies. nextStep is called on both the normal and the exception path.
     */
    private fun calculatePayDiscount(cartId: String, nextStep: () -> Unit) {
        try {
            // 支付实收合计（扣除溢收）
            var orderRealAmtTotal = BigDecimal.ZERO
            // 记录cpn支付的合计
            var cpnRealAmtTotal = BigDecimal.ZERO
            // 记录A1 A6支付合计
            var a1a6AmtTotal = BigDecimal.ZERO
            // A1 A6支付集合
            val a1a6PayList = ArrayList<PosCartPay>()
            // cpn支付集合
            val cpnPayList = ArrayList<PosCartPay>()

            var cartInfo = getCartInfo(cartId, "calculatePayDiscount")
            // Each pay adds realAmt minus overPayAmt to the order total. Only realAmt counts
            // toward the per-type totals.
            cartInfo.posCartPays.forEach { pay ->
                orderRealAmtTotal = orderRealAmtTotal.add(BigDecimal(pay.realAmt)).subtract(BigDecimal(pay.overPayAmt))
                // A1，A6支付
                if(pay.payTypeCode == "64" || pay.payTypeCode == "02") {
                    a1a6AmtTotal = a1a6AmtTotal.add(BigDecimal(pay.realAmt))
                    a1a6PayList.add(pay)
                }
                // cpn支付合计
                if(pay.payTypeCode == "12") {
                    cpnRealAmtTotal = cpnRealAmtTotal.add(BigDecimal(pay.realAmt))
                    cpnPayList.add(pay)
                }
            }
            // A1 A6支付 折扣规则
            val a1a6Rule = GlobalDefines.tzService?.payTypeService?.getPayTypeDiscount(GlobalDefines.comStoreId, "02")!!
            // cpn支付 折扣规则
            val cpnRule = GlobalDefines.tzService?.payTypeService?.getPayTypeDiscount(GlobalDefines.comStoreId, "12")!!
            // For example, a cart realAmt of 100 with pays netting 90 leaves a residual of 10 to
            // spread.
            var residualAmt = BigDecimal(cartInfo.realAmt).subtract(orderRealAmtTotal)
            // 订单实收与支付实收的差异为差额
            if (residualAmt > BigDecimal.ZERO) {
                // 普通支付折扣处理A1-6
                if (a1a6Rule.hasDiscount) {
                    // 可以使用折扣率
                    if(a1a6Rule.rebate < BigDecimal.ONE
                        && a1a6AmtTotal >= (a1a6Rule.limit* a1a6Rule.rebate)) {
                        // With discounted cpn pays present no A1/A6 row is treated as last, so every A1/A6
                        // row is rated and the last cpn row absorbs what remains. E.g. cart
                        // realAmt 100, two "02" pays of 45, rebate 0.9, no cpn: residual 10; first
                        // row 45/0.9 = 50.00 (discount 5.00, residual 5); last row 45+5 = 50.00
                        // (discount 5.00).
                        a1a6PayList.forEachIndexed { index, it ->
                            if (index == a1a6PayList.size - 1 && (cpnPayList.size == 0 || !(cpnRule.hasDiscount && cpnRule.rebate < BigDecimal.ONE && cpnRealAmtTotal >= (cpnRule.limit* cpnRule.rebate)))) {
                                // 最后一条数据直接将差额计入到实收中
                                val realDiscountAmt = (BigDecimal(it.realAmt).add(residualAmt)).setScale(2, BigDecimal.ROUND_HALF_UP)
                                // The discount stored is the whole remaining residual, so the
                                // A1/A6 rows together cover the full gap.
                                val discountAmt = residualAmt.setScale(2, BigDecimal.ROUND_HALF_UP)
                                updatePayDiscount(it.payId, realDiscountAmt.toString(), discountAmt.toString())
                            } else {
                                // 根据折扣率，调整实收及折扣，同时更新合计剩余折扣
                                val saveRealAmt = BigDecimal(it.realAmt)
                                // Division is rounded to two places. A rebate of 0 passes the < 1
                                // check but makes this divide throw, and the catch below stops
                                // further rows.
                                val discountAmt = (saveRealAmt.divide(a1a6Rule.rebate, 2, BigDecimal.ROUND_HALF_UP)).subtract(saveRealAmt)
                                residualAmt = residualAmt.subtract(discountAmt)
                                val realDiscountAmt = saveRealAmt.add(discountAmt).setScale(2, BigDecimal.ROUND_HALF_UP)
                                val roundedDiscountAmt = discountAmt.setScale(2, BigDecimal.ROUND_HALF_UP)
                                updatePayDiscount(it.payId, realDiscountAmt.toString(), roundedDiscountAmt.toString())
                            }
                        }
                    }
                }
                // cpn支付折扣处理
                if (cpnRule.hasDiscount) {
                    // 可以使用折扣率
                    if(cpnRule.rebate < BigDecimal.ONE
                        && cpnRealAmtTotal >= (cpnRule.limit* cpnRule.rebate)) {
                        // Runs after the A1/A6 pass and uses the residual it left, so the last cpn
                        // row absorbs the remainder. For example, with cart 100, cpn pays 40 and
                        // 50 and rebate 0.9, the residual is 10. The first row gets 40 / 0.9 =
                        // 44.44, a discount of 4.44, leaving 5.56. The last row becomes 55.56.
                        cpnPayList.forEachIndexed { index, it ->
                            if (index == cpnPayList.size - 1) {
                                // 最后一条数据直接将差额计入到实收中
                                val realDiscountAmt = (BigDecimal(it.realAmt).add(residualAmt)).setScale(2, BigDecimal.ROUND_HALF_UP)
                                val discountAmt = residualAmt.setScale(2, BigDecimal.ROUND_HALF_UP)
                                updatePayDiscount(it.payId, realDiscountAmt.toString(), discountAmt.toString())
                            } else {
                                // 根据折扣率，调整实收及折扣，同时更新合计剩余折扣
                                val saveRealAmt = BigDecimal(it.realAmt)
                                // The same grossing-up as the A1/A6 rows, but with the cpn rebate.
                                val discountAmt = (saveRealAmt.divide(cpnRule.rebate, 2, BigDecimal.ROUND_HALF_UP)).subtract(saveRealAmt)
                                residualAmt = residualAmt.subtract(discountAmt)
                                val realDiscountAmt = saveRealAmt.add(discountAmt).setScale(2, BigDecimal.ROUND_HALF_UP)
                                val roundedDiscountAmt = discountAmt.setScale(2, BigDecimal.ROUND_HALF_UP)
                                updatePayDiscount(it.payId, realDiscountAmt.toString(), roundedDiscountAmt.toString())
                            }
                        }
                    }
                }
            }
            nextStep()
        } catch (e: Exception) {
            e.printStackTrace()
            // The "!!" on either discount rule throws when the service or rule is missing. That
            // lands here, so nextStep still runs.
            nextStep()
        }
    }

    /**
     * 保存优惠支付
     */
    private fun updatePayDiscount(payId: String, realAmt: String, storeDiscount: String) {
        // Writes the adjusted real amount and the discount into the pay row given by payId.
        GlobalServiceDefines.db?.use(UpdatePayDiscountTransaction(realAmt, storeDiscount, payId))
    }

    /**
     *  获取小票信息
     */
    private fun reqGetBillInfo(ticketNo: String, successCallback: (PosCartH) -> Unit, failCallback: (String) -> Unit) {
        val info = ReqGetBillInfo()
        info.storId = GlobalDefines.comStoreId
        info.ticketNo = ticketNo
        // The request is keyed by store id and ticket number.
        BaseApiClient.getInstance().baseApiService.getBillInfoByTicketNoOrInvoiceNo(info)
                .compose(NetworkScheduler.compose())
                .subscribe(object : ApiServiceResponse<BLResponse<BillInfo>>(mContext) {
                    override fun success(data: BLResponse<BillInfo>) {
                        if (data.resCode == "00100000") {
                            if (data.obj != null) {
                                val info = data.obj!!
                                // The fetched bill is cached, then read back through the local
                                // lookup, so callers get the same PosCartH shape as the local
                                // path.
                                saveBillNo(info)
                                val localBillInfo = getLocalTicketInfo(ticketNo)

                                if (localBillInfo != null) {
                                    successCallback(localBillInfo)
                                } else {
                                    // The save did not make the ticket findable by this number.
                                    failCallback("获取订单失败")
                                }
                            } else {
                                failCallback("获取订单数据异常")
                            }
                        } else {
                            failCallback("${data.resCode}:${data.msg}")
                        }
                    }

                    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                        failCallback("${statusCode}:${apiErrorModel.message}")
                    }
                })
    }

    /**
     * 根据原小票单将相关明细信息copy到新单
     * newCartId：新的小票单
     * origPosCartH：原小票单
     * origDetailIds: 退货明细id列表
     */
    private fun refundByTicket(newCartId: String, origPosCartH: PosCartH, origDetailIds: ArrayList<String>) {
        // 记录新原小票 【原小票与新小票cartId的关系】
        setOrigCartId(newCartId, origPosCartH)
        // 要退货的商品明细
        val posCartDs = ArrayList<PosCartD>()
        // 要退货的商品折扣
        val posCartDiscounts = ArrayList<PosCartDiscount>()
        // For each requested id, the matching original line records its old id, then gets a new
        // UUID and the new cart id. Its discounts are matched on the requested id and re-keyed to
        // the new line id. Because a matched line's detailId has already changed, a repeated id in
        // origDetailIds matches nothing the second time.
        origDetailIds.forEach { origDetailId ->
            origPosCartH.posCartDS.forEach { posCartD ->
                if (origDetailId == posCartD.detailId) {
                    // 记录原小票上的商品detailID
                    posCartD.origDetailId = posCartD.detailId
                    // Must follow the origDetailId copy above, or the link to the original line
                    // would be lost.
                    posCartD.detailId = UUID.randomUUID().toString()
                    posCartD.cartId = newCartId
                    posCartDs.add(posCartD)

                    origPosCartH.posCartDiscounts.forEach {
                        if (origDetailId == it.detailId) {
                            it.discountId = UUID.randomUUID().toString()
                            it.cartId = newCartId
                            it.detailId = posCartD.detailId
                            posCartDiscounts.add(it)
                        }
                    }
                }
            }
        }
        // Lines are inserted before discounts, which point at the new detail ids.
        addItem(posCartDs)
        addDiscount(posCartDiscounts)
    }
    /**
     * 添加明细
     */
    private fun addItem(posCartDs: ArrayList<PosCartD>) {
        // An empty list skips the transaction entirely.
        if (posCartDs.size > 0) {
            // The service itself is passed into the transaction, along with the lines.
            GlobalServiceDefines.db?.use(AddItemTransaction(posCartDs, this@BillService))
        }
    }
    /**
     * 添加折扣
     */
    private fun addDiscount(posDiscount: ArrayList<PosCartDiscount>) {
        if (posDiscount.size > 0) {
            GlobalServiceDefines.db?.use(AddDiscountTransaction(posDiscount))
        }
    }
    /**
     * 设置新小票对应的原小票
     */
    private fun setOrigCartId(newCartId: String, origPosCartH: PosCartH) {
        // Records the link from the new cart id to the original ticket.
        GlobalServiceDefines.db?.use(SetOrigCartIdTransaction(origPosCartH, newCartId))
    }
    /**
     * 获取 销售 退货 数据及订单数据
     */
    private fun getDailyBalanceCart(startTime: String, endTime: String): DailyBalanceRecordMsg? {
        try {
            // The header fields come from the global POS, store and user values.
            // DailyBalanceCartTransaction fills the sale and return figures into the same object.
            var response = DailyBalanceRecordMsg()
            response.posNo = GlobalDefines.posNo
            response.storeId = GlobalDefines.comStoreId
            response.operator = GlobalDefines.userCode
            GlobalServiceDefines.db?.use(DailyBalanceCartTransaction(startTime, endTime, response))
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 取得订单id
     *
     */
    private fun getCartId(code: String): String? {
        // Used as an out-parameter. element stays null when the transaction finds nothing or db is
        // null.
        val cartId = Ref.ObjectRef<String>()
        GlobalServiceDefines.db?.use(GetCartIdTransaction(code, cartId))
        return cartId.element
    }
    /**
     * 获取出单数量
     */
    fun getReadyCartCount(): Int {
        // IntRef starts at 0, so 0 is returned when db is null.
        val readyCartCount = Ref.IntRef()
        GlobalServiceDefines.db?.use(ReadyCartCountTransaction(readyCartCount))
        return readyCartCount.element
    }

}
