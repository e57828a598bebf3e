/*
 * Builds signed requests for a payment gateway that handles Bailian coupon cancel, usable-coupon
 * rule query, return and use, and stores coupon payments and discount details in the local
 * database. Each of the four build* methods fills a ReqTfbPos with fixed method names, puts the
 * cart's header, sale lines and coupon pay rows into a body object, then signs the envelope the
 * same way. The matching req* method sends the request through TfbApiClient and hands the result
 * to a response subscriber, which also gets the callbacks and the cart. The database methods only
 * pack their arguments into transaction or block objects run by GlobalServiceDefines.db?.use, so
 * nothing happens when db is null.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.pay.TfbApiClient
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.PayBo
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosCartPay
import com.evlerex.mobile.common.service.model.gateway.BLRuleCoupon
import com.evlerex.mobile.common.service.model.gateway.BLRuleGood
import com.evlerex.mobile.common.service.model.gateway.BlOrderDetail
import com.evlerex.mobile.common.service.model.gateway.BlOrderHeader
import com.evlerex.mobile.common.service.model.gateway.BlUsedCoupon
import com.evlerex.mobile.common.service.model.gateway.ReqCancelCoupon
import com.evlerex.mobile.common.service.model.gateway.ReqReturnCoupon
import com.evlerex.mobile.common.service.model.gateway.ReqRuleCouponsBySelf
import com.evlerex.mobile.common.service.model.gateway.ReqTfbPos
import com.evlerex.mobile.common.service.model.gateway.ReqUseCoupon
import com.evlerex.mobile.common.service.model.gateway.ResRuleCoupons
import com.evlerex.mobile.common.service.model.send.PayInfo
import com.evlerex.mobile.common.service.subservice.PayService
import com.evlerex.mobile.common.util.NetworkScheduler
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

/**
 * 百联优惠券
 * */
class BlCouponService(mContext: Context) : PayService(mContext) {

    /**
     * 撤销百联优惠券
     */
    fun reqCancelBlCoupon3(posCartH: PosCartH, nextStep: ((PosCartH)->Unit)) {
        // The request is built before anything is sent; any exception thrown while building
        // reaches the caller, because this method has no try/catch.
        val pos = buildCancelBlCoupon(posCartH)

        // ReqCancelBlCoupon3Response receives nextStep and the cart, so any follow-up after the
        // gateway replies depends on that subscriber.
        TfbApiClient.instance.tfbApiService.posGateway(pos)
                .compose(NetworkScheduler.compose())
                .subscribe(
                        ReqCancelBlCoupon3Response(nextStep, this, posCartH, mContext)
                )
    }

    /**
     * Builds the cancel request: the order header describes the original sale, and the coupon list
     * holds every pay row with payTypeCode "39".
     */
    private fun buildCancelBlCoupon(posCartH: PosCartH): ReqTfbPos {
        val pos = ReqTfbPos()
        pos.merchantAndStoreType = "tfb"
        pos.merchantNo = GlobalDefines.merchantNo
        pos.storeCode = GlobalDefines.comStoreCode
        pos.method = "tzit.pos.bl.coupon.cancel"
        pos.version = "1.0"
        val coupon = ReqCancelCoupon()

        val header = BlOrderHeader()
        // A missing "beCode" config entry becomes an empty buId rather than null.
        header.buId = getConfig("beCode")?.regValue
            ?: ""
        val shopId = getConfig("storCode")?.regValue
        // 门店编码左补 0 取后 6 位
        header.shopId = ("000000" + shopId).substring(("000000" + shopId).length - 6)
        header.posId = GlobalDefines.posNo
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // createDate holds epoch milliseconds as a string. The date is formatted in the device's
        // default time zone, so "1700000000000" prints differently in different zones.
        header.saleDate = sdf.format(Date(posCartH.createDate.toLong()))
        header.operator = posCartH.createUser
        header.memberId = posCartH.memberId
        header.memberCardNo = posCartH.memberCardNo
        header.seqNo = posCartH.ticketNo

        coupon.orderHeader = header
        // The cancel body takes calcSeqid from the global setting, not from the pay rows. The use
        // and return builders take it from the pay rows instead.
        coupon.calcSeqid = GlobalDefines.calcSeqid

        val list: MutableList<BlUsedCoupon> = mutableListOf()
        posCartH.posCartPays.forEach {
            if (it.payTypeCode == "39") {
                // The cancel body sends each coupon row's realAmt. The use and return builders
                // send applyAmt instead.
                val blUsedCoupon = BlUsedCoupon(it.accountNo, it.realAmt.toDouble())
                list.add(blUsedCoupon)
            }
        }
        coupon.couponList = list
        coupon.reSendTimes = 0


        // The body is serialized with fastjson here, before signing, because the signature covers
        // this exact string.
        pos.bizContent = JSON.toJSONString(coupon)
        // The signature input is the five envelope fields and the body, each followed by "|",
        // including a trailing one. subMethod and sign are not part of it.
        var s = pos.merchantAndStoreType + "|" +
                pos.merchantNo + "|" +
                pos.storeCode + "|" +
                pos.method + "|" +
                pos.version + "|" +
                pos.bizContent + "|"
        var signature = encodeMD5(s)
        // The digest is upper-cased with Locale.ROOT, so the device language cannot change the
        // letters.
        signature = signature.uppercase(Locale.ROOT)
        pos.sign = signature
        return pos
    }

    /**
     * 取消使用百联电子券
     * */
    fun cancelBlCoupon(couponId: String, cartId: String) {
        // The transaction gets the cart and the coupon id, and it alone decides which rows change.
        GlobalServiceDefines.db?.use(CancelBlCouponTransaction(cartId, couponId))
    }

    /**
     * 获取百联电子卷支付方式列表
     * */
    fun getBlPayList(cartId: String): ArrayList<PosCartPay> {
        val list = arrayListOf<PosCartPay>()

        // The transaction fills the list it is given. When db is null, the caller gets an empty
        // list.
        GlobalServiceDefines.db?.use(GetBlPayListTransaction(cartId, list))

        return list
    }

    /**
     * 获取前端可用百联卷
     * */
    fun reqCanUseBlCoupons(cartId: String, couponList: ArrayList<BLRuleCoupon>, successCallback: ((ResRuleCoupons) -> Unit), failCallback: ((String) -> Unit)) {
        // The cart is read and the request is built on a new worker thread. failCallback for a
        // missing member runs on that thread, not the caller's.
        thread {
            Log.d(logTag, "reqCanUseBlCoupons(cartId: $cartId,")
            val posCartH = getCartInfo(cartId, "reqCanUseBlCoupons")
            // Both a null and a blank memberId stop here, so no gateway call is made for carts
            // without a member.
            if (posCartH.memberId.isNullOrBlank()) {
                // 会员未认证，不允许使用百联券
                failCallback("请先会员认证")
                return@thread
            }
            reqCanUseBlCoupons2(posCartH, couponList, successCallback, failCallback)
        }
    }

    /**
     * Only building and subscribing are inside the try. Network errors go to
     * ReqCanUseBlCoupons2Response, not to the catch block.
     */
    private fun reqCanUseBlCoupons2(posCartH: PosCartH, couponList: ArrayList<BLRuleCoupon>, successCallback: ((ResRuleCoupons)->Unit), failCallback: ((String)->Unit)) {
        Log.d(logTag, "reqCanUseBlCoupons(posCartH: ${posCartH.cartId},")
        try {
            val pos = buildCanUseBlCoupon(posCartH, couponList)

            TfbApiClient.instance.tfbApiService.posGateway(pos)
                    .compose(NetworkScheduler.compose())
                    .subscribe(
                            ReqCanUseBlCoupons2Response(successCallback, failCallback, this, mContext)
                    )
        } catch (ex: Exception) {
            ex.printStackTrace()
            // Exceptions thrown while building end up here, such as a null weight or qty hitting
            // !!, a non-numeric amount, or a zero divisor. The caller gets only the message text,
            // which is "null" when the exception has none.
            failCallback(ex.message.toString())
        }
    }

    /**
     * Builds the rule query that asks which of the given coupons fit the cart. Only lines with
     * status "add" are sent as goods.
     */
    private fun buildCanUseBlCoupon(posCartH: PosCartH, couponList: ArrayList<BLRuleCoupon>): ReqTfbPos {
        val pos = ReqTfbPos()
        pos.merchantAndStoreType = "tfb"
        pos.merchantNo = GlobalDefines.merchantNo
        pos.storeCode = GlobalDefines.comStoreCode
        pos.method = "tzit.pos.bl.coupon.rule"
        // This is the only builder that sets subMethod, and subMethod is not included in the
        // signature string.
        pos.subMethod = "bl.promotion.rule.getCouponsByself"
        pos.version = "1.0"

        val beCode = getConfig("beCode")?.regValue
            ?: ""

        val storCode = getConfig("storCode")?.regValue
        // This uses the same six-character left padding as the order header's shopId, and every
        // good carries this value.
        val storeCode = ("000000" + storCode).substring(("000000" + storCode).length - 6)

        val req = ReqRuleCouponsBySelf()
        req.channelId = 4
        req.memberId = posCartH.memberId
        req.couponList = couponList

        val goods = arrayListOf<BLRuleGood>()
        posCartH.posCartDS.forEach {
            if (it.status == "add") {
                val blRuleGood = BLRuleGood()
                blRuleGood.brandSid = it.brandCode
                blRuleGood.buId = beCode
                // The line's seq is sent as the goods row id, so it must stay unique within the
                // cart.
                blRuleGood.goodsInfoRow = it.seq.toString()
                blRuleGood.goodsDetSid = it.itemCode
                blRuleGood.categoryId = it.categoryId
                // listPrice here is the line's realAmt, the whole line amount, not a unit price.
                blRuleGood.listPrice = BigDecimal(it.realAmt).toDouble()
                if (it.bWeight == "1") {
                    blRuleGood.saleNum = it.weight!!.toDouble()
                    // For weighed goods the unit price is realAmt divided by weight, rounded
                    // half-up to 2 places: 9.10 / 0.455 = 20.00.
                    blRuleGood.salePrice = BigDecimal(it.realAmt).divide(BigDecimal(it.weight), 2, BigDecimal.ROUND_HALF_UP).toDouble()
                } else {
                    blRuleGood.saleNum = it.qty!!.toDouble()
                    // For counted goods it is realAmt divided by qty: 10.00 / 3 = 3.333…, rounded
                    // to 3.33.
                    blRuleGood.salePrice = BigDecimal(it.realAmt).divide(BigDecimal(it.qty), 2, BigDecimal.ROUND_HALF_UP).toDouble()
                }
                blRuleGood.shopId = storeCode
                blRuleGood.supplySid = it.vendrCode
                goods.add(blRuleGood)
            }
        }
        req.goods = goods
        pos.bizContent = JSON.toJSONString(req)

        var s = pos.merchantAndStoreType + "|" +
                pos.merchantNo + "|" +
                pos.storeCode + "|" +
                pos.method + "|" +
                pos.version + "|" +
                pos.bizContent + "|"
        var signature = encodeMD5(s)
        signature = signature.uppercase(Locale.ROOT)
        pos.sign = signature
        return pos
    }

    /**
     * Builds the return request: the order header, the sale lines priced from price, the cart
     * total and the coupon pay rows with their summed amounts.
     */
    private fun buildReturnBlCoupon(posCartH: PosCartH): ReqTfbPos {
        val pos = ReqTfbPos()
        pos.merchantAndStoreType = "tfb"
        pos.merchantNo = GlobalDefines.merchantNo
        pos.storeCode = GlobalDefines.comStoreCode
        pos.method = "tzit.pos.bl.coupon.return"
        pos.version = "1.0"

        val coupon = ReqReturnCoupon()
        val header = BlOrderHeader()

        header.buId = getConfig("beCode")?.regValue
            ?: ""
        // Unlike the cancel and use builders, a missing "storCode" becomes "" here, so the padded
        // shopId is "000000".
        val shopId = getConfig("storCode")?.regValue ?: ""
        header.shopId = ("000000" + shopId).substring(("000000" + shopId).length - 6)
        header.posId = GlobalDefines.posNo
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        header.saleDate = sdf.format(Date(posCartH.createDate.toLong()))
        header.operator = posCartH.createUser
        header.memberId = posCartH.memberId
        header.memberCardNo = posCartH.memberCardNo
        header.seqNo = posCartH.ticketNo

        coupon.orderHeader = header


        val details = mutableListOf<BlOrderDetail>()
        posCartH.posCartDS.forEach {
            if (it.status == "add") {
                val blOrderDetail = BlOrderDetail()
                blOrderDetail.orderLineNbr = it.seq.toString()
                blOrderDetail.goodsType = "1"
                blOrderDetail.goodsDetSid = it.itemCode
                // The item name and brand code are passed through unicodeEncode in this request
                // only. The use request sends them unchanged.
                blOrderDetail.goodsName = unicodeEncode(it.itemName ?: "")
                blOrderDetail.brandSid = unicodeEncode(it.brandCode ?: "")
                blOrderDetail.cateSid = it.categoryId
                blOrderDetail.supplySid = it.vendrCode
                if (it.bWeight == "1") {
                    blOrderDetail.saleNum = it.weight!!.toDouble()
                    // listPrice is the unit price times the amount sold, for example 2.50 × 0.4 kg
                    // = 1.000. salePrice stays the unit price from the next branch.
                    blOrderDetail.listPrice = BigDecimal(it.price).multiply(BigDecimal(it.weight)).toDouble()
                } else {
                    blOrderDetail.saleNum = it.qty!!.toDouble()
                    blOrderDetail.listPrice = BigDecimal(it.price).multiply(BigDecimal(it.qty)).toDouble()
                }
                blOrderDetail.salePrice = it.price!!.toDouble()
                details.add(blOrderDetail)
            }
        }
        coupon.orderDetails = details

        // A null cart total is sent as 0.
        val amount = posCartH.realAmt ?: "0"
        coupon.saleMoneySum = BigDecimal(amount)

        var totalPayByCoupon = BigDecimal(0)

        val list = mutableListOf<BlUsedCoupon>()
        var calcSeqId = ""
        posCartH.posCartPays.forEach {
            if (it.payTypeCode == "39") {
                // couponMoneySum adds realAmt over the coupon rows, while each used-coupon entry
                // carries applyAmt. For example, realAmt 5 and 3 give a sum of 8.
                totalPayByCoupon += BigDecimal(it.realAmt)
                val blUsedCoupon = BlUsedCoupon(it.accountNo, it.applyAmt.toDoubleOrNull())
                list.add(blUsedCoupon)
                // If several coupon rows exist, the tranId of the last one wins. If there are
                // none, calcSeqId stays "".
                calcSeqId = it.tranId
            }
        }
        coupon.calcSeqId = calcSeqId
        coupon.couponMoneySum = totalPayByCoupon
        coupon.usedCouponList = list
        coupon.reSendTimes = 0


        // The body text is whatever ReqReturnCoupon.toString() produces. That same text is signed,
        // so body and signature stay in step.
        pos.bizContent = coupon.toString()
        var s = pos.merchantAndStoreType + "|" +
                pos.merchantNo + "|" +
                pos.storeCode + "|" +
                pos.method + "|" +
                pos.version + "|" +
                pos.bizContent + "|"
        var signature = encodeMD5(s)
        signature = signature.uppercase(Locale.ROOT)
        pos.sign = signature
        return pos
    }

    /**
     * 百联优惠券退货
     * */
    fun reqReturnBlCoupon(
            cartId: String
    ) {
        // The cart is loaded on the calling thread, since this method starts no thread of its own.
        Log.d(logTag, "reqReturnBlCoupon(cartId:$cartId)")
        val posCartH = getCartInfo(cartId, "reqReturnBlCoupon")
        // Returns are sent only for member carts whose global member type code equals BAILIAN.
        // Otherwise the method returns with no callback.
        if (posCartH.memberId.isNullOrBlank()) {
            return
        }
        if (GlobalDefines.memType?.memTypeCode != CartConstant.MemberType.BAILIAN.code) {
            return
        }
        val pos = buildReturnBlCoupon(posCartH)

        // ReqReturnBlCouponResponse gets only the context, so the caller is not told how the
        // return turned out.
        TfbApiClient.instance.tfbApiService.posGateway(pos)
                .compose(NetworkScheduler.compose())
                .subscribe(
                        ReqReturnBlCouponResponse(mContext)
                )
    }

    /**
     * 使用百联优惠券
     * */
    fun reqUseBlCoupon(
            payId: String,
            posCartH: PosCartH,
            pay: PayBo,
            successCallback: ((couponCode: String, calcSeqid:String, rtnPosCartH: PosCartH)->Unit),
            payingCallback: ((msg: String, payId: String)->Unit),
            closeAbleCallback: ((msg: String) -> Unit)
            ) {
        // The log line prints the parameter names as literal text, not their values.
        Log.d(logTag, "reqUseBlCoupon(payId: $payId, posCartH: posCartH, pay: PayBo,")

        // pay.amount is the requested coupon amount, and buildUseBlCoupon may lower it to the
        // cart's outstanding deficit before sending.
        val pos = buildUseBlCoupon(pay.amount, pay.barCode, posCartH)
        TfbApiClient.instance.tfbApiService.posGateway(pos)
                .compose(NetworkScheduler.compose())
                .subscribe(
                        ReqUseBlCouponResponse(posCartH, pay, this, payId, successCallback, closeAbleCallback, payingCallback, mContext)
                )
    }

    /**
     * Builds the use request for one coupon barcode. The cart's existing coupon rows are sent too,
     * with their sum and the latest tranId.
     */
    private fun buildUseBlCoupon(amount: String, barCode: String, posCartH: PosCartH): ReqTfbPos {
        // tzService and billService must both be set; otherwise !! throws before any request is
        // built.
        val cartAmt = GlobalDefines.tzService?.billService?.getCartAmt(posCartH)!!
        var amt = BigDecimal(amount)
        // The requested amount is capped at the unpaid balance: 50 requested against a deficit of
        // 30.50 sends 30.50. The BigDecimal comparison ignores scale.
        if (amt > cartAmt.deficit) {
            amt = cartAmt.deficit
        }

        val pos = ReqTfbPos()
        pos.merchantAndStoreType = "tfb"
        pos.merchantNo = GlobalDefines.merchantNo
        pos.storeCode = GlobalDefines.comStoreCode
        pos.method = "tzit.pos.bl.coupon.use"
        pos.version = "1.0"

        val coupon = ReqUseCoupon()
        val header = BlOrderHeader()

        header.buId = getConfig("beCode")?.regValue
            ?: ""
        val shopId = getConfig("storCode")?.regValue
        header.shopId = ("000000" + shopId).substring(("000000" + shopId).length - 6)
        header.posId = GlobalDefines.posNo
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        header.saleDate = sdf.format(Date(posCartH.createDate.toLong()))
        header.operator = posCartH.createUser
        header.memberId = posCartH.memberId
        header.memberCardNo = posCartH.memberCardNo
        header.seqNo = posCartH.ticketNo

        coupon.orderHeader = header


        val details = arrayListOf<BlOrderDetail>()
        posCartH.posCartDS.forEach {
            if (it.status == "add") {
                val blOrderDetail = BlOrderDetail()
                blOrderDetail.orderLineNbr = it.seq.toString()
                blOrderDetail.goodsType = "1"
                blOrderDetail.goodsDetSid = it.itemCode
                blOrderDetail.goodsName = it.itemName
                blOrderDetail.brandSid = it.brandCode
                blOrderDetail.cateSid = it.categoryId
                blOrderDetail.supplySid = it.vendrCode
                if (it.bWeight == "1") {
                    blOrderDetail.saleNum = it.weight!!.toDouble()
                    // The unit price divides realAmt by the saleNum just stored, rounded half-up
                    // to 2 places: 12.00 over 5 gives 2.40.
                    blOrderDetail.salePrice = BigDecimal(it.realAmt).divide(BigDecimal(blOrderDetail.saleNum), 2, BigDecimal.ROUND_HALF_UP).toDouble()
                } else {
                    blOrderDetail.saleNum = it.qty!!.toDouble()
                    blOrderDetail.salePrice = BigDecimal(it.realAmt).divide(BigDecimal(blOrderDetail.saleNum), 2, BigDecimal.ROUND_HALF_UP).toDouble()
                }
                // listPrice is the line's full realAmt; a null realAmt throws here.
                blOrderDetail.listPrice = it.realAmt!!.toDouble()
                details.add(blOrderDetail)
            }
        }
        coupon.orderDetails = details

        // saleMoneySum is the capped coupon amount from above, not the cart total.
        coupon.saleMoneySum = amt.toDouble()

        var totalPayByCoupon = BigDecimal.ZERO

        val list = arrayListOf<BlUsedCoupon>()
        var calcSeqId: String? = null
        posCartH.posCartPays.forEach {
            if ("39" == it.payTypeCode) {
                totalPayByCoupon += BigDecimal(it.realAmt)
                val blUsedCoupon = BlUsedCoupon(it.accountNo, it.applyAmt.toDouble())
                list.add(blUsedCoupon)
                // calcSeqId stays null when the cart has no coupon rows yet, for example on the
                // first coupon.
                calcSeqId = it.tranId
            }
        }
        coupon.calcSeqId = calcSeqId
        coupon.couponMoneySum = totalPayByCoupon.toDouble()
        coupon.usedCouponList = list
        // The barcode being redeemed goes in couponCode, separately from the coupons already used
        // in usedCouponList.
        coupon.couponCode = barCode
        coupon.reSendTimes = 0


        pos.bizContent = coupon.toString()
        var s = pos.merchantAndStoreType + "|" +
                pos.merchantNo + "|" +
                pos.storeCode + "|" +
                pos.method + "|" +
                pos.version + "|" +
                pos.bizContent + "|"
        var signature = encodeMD5(s)
        signature = signature.uppercase(Locale.ROOT)
        pos.sign = signature
        return pos
    }

    /**
     * 保存百联优惠券使用记录
     * */
    fun updateBlCoupon(cartId: String, payId: String, payInfo: PayInfo, barcode: String, calcSeqid: String) {
        // The record is stamped with the current epoch milliseconds as a string.
        val createDate = Date().time.toString()
        // cartId is not passed into UpdateBlCouponBlock; the block receives payId, the pay info,
        // the barcode and calcSeqid.
        GlobalServiceDefines.db?.use(UpdateBlCouponBlock(payInfo, createDate, barcode, calcSeqid, payId))
    }

    /**
     * 删除百联优惠券折扣明细
     * */
    fun deleteBlCouponDiscount(cartId: String) {
        GlobalServiceDefines.db?.use(DeleteBlCouponDiscountTransaction(cartId))
    }

    /**
     * 保存百联优惠券折扣明细
     * */
    fun saveBlCouponDiscount(coupon: JSONObject, cartId: String, discountId: String, posCartD: PosCartD, rebate: BigDecimal, discountName: String) {
        // The timestamp is taken once, before any fields are read from the coupon JSON.
        val createDate = Date().time.toString()
        // 称重商品取重量，其余取数量
        val qty = if (posCartD.bWeight == "1") {
            // A null weight or qty is stored as an empty string rather than rejected.
            posCartD.weight ?: ""
        } else {
            posCartD.qty ?: ""
        }
        // Each missing key in the coupon JSON defaults to "", except amount, which defaults to
        // "0".
        val payRowno = coupon.getString("payRowno") ?: ""
        val ruleId = coupon.getString("ruleId") ?: ""
        val couponGroup = coupon.getString("couponGroup") ?: ""
        val groupFlag = coupon.getString("groupFlag") ?: ""
        val couponType = coupon.getString("couponType") ?: ""
        val tagType = coupon.getString("tagType") ?: ""
        val couponCode = coupon.getString("couponCode") ?: ""
        val activityId = coupon.getString("activityId") ?: ""
        val amount = coupon.getString("amount") ?: "0"
        GlobalServiceDefines.db?.use(SaveBlCouponDiscountBlock(discountId, cartId, posCartD, discountName, rebate, createDate, qty,
                payRowno, ruleId, couponGroup, groupFlag, couponType, tagType, couponCode, amount, activityId))
    }

    /**
     * 保存百联优惠券折扣分摊明细
     * */
    fun saveBlCouponDiscountApportion(coupon: JSONObject, cartId: String, discountId: String, discRebate: BigDecimal, omnRebate: BigDecimal, promRebate: BigDecimal) {
        val payRowno = coupon.getString("payRowno") ?: ""
        val ruleId = coupon.getString("ruleId") ?: ""
        val couponGroup = coupon.getString("couponGroup") ?: ""
        val groupFlag = coupon.getString("groupFlag") ?: ""
        val couponType = coupon.getString("couponType") ?: ""
        val tagType = coupon.getString("tagType") ?: ""
        val couponCode = coupon.getString("couponCode") ?: ""
        val activityId = coupon.getString("activityId") ?: ""
        val amount = coupon.getString("amount") ?: "0"
        // compareTo treats 0.00 and 0 as equal, so a zero with any scale skips the record; equals
        // would not.
        if (discRebate.compareTo(BigDecimal.ZERO) != 0) {
            // The values are wrapped in Ref.ObjectRef holders, so the block receives a mutable
            // reference rather than a plain String.
            val costType = Ref.ObjectRef<String>().apply { element = "0" }
            val merchantApportion = Ref.ObjectRef<String>().apply { element = discRebate.toString() }
            GlobalServiceDefines.db?.use(SaveBlCouponDiscountApportionBlock(cartId, discountId, costType, merchantApportion,
                    payRowno, ruleId, couponGroup, groupFlag, couponType, tagType, couponCode, amount, activityId))
        }
        // A type "1" record is written if either share is non-zero. Its merchantApportion is
        // promRebate, while omnRebate is passed separately: promRebate 0 and omnRebate 1.5 still
        // write a record with merchantApportion "0".
        if (promRebate.compareTo(BigDecimal.ZERO) != 0 || omnRebate.compareTo(BigDecimal.ZERO) != 0) {
            val costType = Ref.ObjectRef<String>().apply { element = "1" }
            val merchantApportion = Ref.ObjectRef<String>().apply { element = promRebate.toString() }
            // The rebate block gets the same coupon fields as the type "0" record, so both records
            // point to the same coupon and rule.
            GlobalServiceDefines.db?.use(SaveBlCouponDiscountApportionRebateBlock(cartId, discountId, costType, merchantApportion, omnRebate,
                    payRowno, ruleId, couponGroup, groupFlag, couponType, tagType, couponCode, amount, activityId))
        }
    }
}
