package com.evlerex.mobile.common.service.subservice.payservice

import android.content.Context
import android.database.sqlite.SQLiteDatabase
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
import com.evlerex.mobile.common.service.model.gateway.ResTfbPos
import com.evlerex.mobile.common.service.model.send.PayInfo
import com.evlerex.mobile.common.service.subservice.PayService
import com.evlerex.mobile.common.util.NetworkScheduler
import io.reactivex.observers.DisposableObserver
import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.parseList
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

/**
 * 百联优惠券
 * */
class BlCouponService(mContext: Context) : PayService(mContext) {

    /**
     * 撤销百联优惠券
     */
    fun reqCancelBlCoupon3(posCartH: PosCartH, nextStep: ((PosCartH)->Unit)) {
        val pos = buildCancelBlCoupon(posCartH)

        TfbApiClient.instance.tfbApiService.posGateway(pos)
                .compose(NetworkScheduler.compose())
                .subscribe(
                        CancelBlCouponObserver(nextStep, this, posCartH, mContext)
                )
    }

    private fun buildCancelBlCoupon(posCartH: PosCartH): ReqTfbPos {
        val pos = ReqTfbPos()
        pos.merchantAndStoreType = "tfb"
        pos.merchantNo = GlobalDefines.merchantNo
        pos.storeCode = GlobalDefines.comStoreCode
        pos.method = "tzit.pos.bl.coupon.cancel"
        pos.version = "1.0"
        val coupon = ReqCancelCoupon()

        val header = BlOrderHeader()
        header.buId = getConfig("beCode")?.regValue
            ?: ""
        val shopId = getConfig("storCode")?.regValue
        // 门店编码左补 0 取后 6 位
        header.shopId = ("000000" + shopId).substring(("000000" + shopId).length - 6)
        header.posId = GlobalDefines.posNo
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        header.saleDate = sdf.format(Date(posCartH.createDate.toLong()))
        header.operator = posCartH.createUser
        header.memberId = posCartH.memberId
        header.memberCardNo = posCartH.memberCardNo
        header.seqNo = posCartH.ticketNo

        coupon.orderHeader = header
        coupon.calcSeqid = GlobalDefines.calcSeqid

        val list: MutableList<BlUsedCoupon> = mutableListOf()
        posCartH.posCartPays.forEach {
            if (it.payTypeCode == "39") {
                val blUsedCoupon = BlUsedCoupon(it.accountNo, it.realAmt.toDouble())
                list.add(blUsedCoupon)
            }
        }
        coupon.couponList = list
        coupon.reSendTimes = 0


        pos.bizContent = JSON.toJSONString(coupon)
        var s = pos.merchantAndStoreType + "|" +
                pos.merchantNo + "|" +
                pos.storeCode + "|" +
                pos.method + "|" +
                pos.version + "|" +
                pos.bizContent + "|"
        var signature = encodeMD5(s)
        signature = signature.toUpperCase(Locale.ROOT)
        pos.sign = signature
        return pos
    }

    /**
     * 取消使用百联电子券
     * */
    fun cancelBlCoupon(couponId: String, cartId: String) {
        GlobalServiceDefines.db?.use(CancelBlCouponFunction(cartId, couponId))
    }

    /**
     * 获取百联电子卷支付方式列表
     * */
    fun getBlPayList(cartId: String): ArrayList<PosCartPay> {
        val list = arrayListOf<PosCartPay>()

        GlobalServiceDefines.db?.use(GetBlPayListFunction(cartId, list))

        return list
    }

    /**
     * 获取前端可用百联卷
     * */
    fun reqCanUseBlCoupons(cartId: String, couponList: ArrayList<BLRuleCoupon>, successCallback: ((ResRuleCoupons) -> Unit), failCallback: ((String) -> Unit)) {
        thread {
            Log.d(logTag, "reqCanUseBlCoupons(cartId: $cartId,")
            val posCartH = getCartInfo(cartId, "reqCanUseBlCoupons")
            if (posCartH.memberId.isNullOrBlank()) {
                // 会员未认证，不允许使用百联券
                failCallback("请先会员认证")
                return@thread
            }
            reqCanUseBlCoupons2(posCartH, couponList, successCallback, failCallback)
        }
    }

    private fun reqCanUseBlCoupons2(posCartH: PosCartH, couponList: ArrayList<BLRuleCoupon>, successCallback: ((ResRuleCoupons)->Unit), failCallback: ((String)->Unit)) {
        Log.d(logTag, "reqCanUseBlCoupons(posCartH: ${posCartH.cartId},")
        try {
            val pos = buildCanUseBlCoupon(posCartH, couponList)

            TfbApiClient.instance.tfbApiService.posGateway(pos)
                    .compose(NetworkScheduler.compose())
                    .subscribe(
                            CanUseBlCouponObserver(successCallback, failCallback, this, mContext)
                    )
        } catch (ex: Exception) {
            ex.printStackTrace()
            failCallback(ex.message.toString())
        }
    }

    private fun buildCanUseBlCoupon(posCartH: PosCartH, couponList: ArrayList<BLRuleCoupon>): ReqTfbPos {
        val pos = ReqTfbPos()
        pos.merchantAndStoreType = "tfb"
        pos.merchantNo = GlobalDefines.merchantNo
        pos.storeCode = GlobalDefines.comStoreCode
        pos.method = "tzit.pos.bl.coupon.rule"
        pos.subMethod = "bl.promotion.rule.getCouponsByself"
        pos.version = "1.0"

        val beCode = getConfig("beCode")?.regValue
            ?: ""

        val storCode = getConfig("storCode")?.regValue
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
                blRuleGood.goodsInfoRow = it.seq.toString()
                blRuleGood.goodsDetSid = it.itemCode
                blRuleGood.categoryId = it.categoryId
                blRuleGood.listPrice = BigDecimal(it.realAmt).toDouble()
                if (it.bWeight == "1") {
                    blRuleGood.saleNum = it.weight!!.toDouble()
                    blRuleGood.salePrice = BigDecimal(it.realAmt).divide(BigDecimal(it.weight), 2, BigDecimal.ROUND_HALF_UP).toDouble()
                } else {
                    blRuleGood.saleNum = it.qty!!.toDouble()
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
        signature = signature.toUpperCase(Locale.ROOT)
        pos.sign = signature
        return pos
    }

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
        header.shopId = getConfig("storCode")?.regValue
            ?: ""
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
                blOrderDetail.goodsName = unicodeEncode(it.itemName ?: "")
                blOrderDetail.brandSid = unicodeEncode(it.brandCode ?: "")
                blOrderDetail.cateSid = it.categoryId
                blOrderDetail.supplySid = it.vendrCode
                if (it.bWeight == "1") {
                    blOrderDetail.saleNum = it.weight!!.toDouble()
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

        val amount = posCartH.realAmt ?: "0"
        coupon.saleMoneySum = BigDecimal(amount)

        var totalPayByCoupon = BigDecimal(0)

        val list = mutableListOf<BlUsedCoupon>()
        var calcSeqId = ""
        posCartH.posCartPays.forEach {
            if (it.payTypeCode == "39") {
                totalPayByCoupon += BigDecimal(it.realAmt)
                val blUsedCoupon = BlUsedCoupon(it.accountNo, it.applyAmt.toDoubleOrNull())
                list.add(blUsedCoupon)
                calcSeqId = it.tranId
            }
        }
        coupon.calcSeqId = calcSeqId
        coupon.couponMoneySum = totalPayByCoupon
        coupon.usedCouponList = list
        coupon.reSendTimes = 0


        pos.bizContent = coupon.toString()
        var s = pos.merchantAndStoreType + "|" +
                pos.merchantNo + "|" +
                pos.storeCode + "|" +
                pos.method + "|" +
                pos.version + "|" +
                pos.bizContent + "|"
        var signature = encodeMD5(s)
        signature = signature.toUpperCase(Locale.ROOT)
        pos.sign = signature
        return pos
    }

    /**
     * 百联优惠券退货
     * */
    fun reqReturnBlCoupon(
            cartId: String
    ) {
        Log.d(logTag, "reqReturnBlCoupon(cartId:$cartId)")
        val posCartH = getCartInfo(cartId, "reqReturnBlCoupon")
        if (posCartH.memberId.isNullOrBlank()) {
            return
        }
        if (GlobalDefines.memType?.memTypeCode != CartConstant.MemberType.BAILIAN.code) {
            return
        }
        val pos = buildReturnBlCoupon(posCartH)

        TfbApiClient.instance.tfbApiService.posGateway(pos)
                .compose(NetworkScheduler.compose())
                .subscribe(
                        ReturnBlCouponObserver(mContext)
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
        Log.d(logTag, "reqUseBlCoupon(payId: $payId, posCartH: posCartH, pay: PayBo,")

        val pos = buildUseBlCoupon(pay.amount, pay.barCode, posCartH)
        TfbApiClient.instance.tfbApiService.posGateway(pos)
                .compose(NetworkScheduler.compose())
                .subscribe(
                        UseBlCouponObserver(posCartH, pay, this, payId, successCallback, closeAbleCallback, payingCallback, mContext)
                )
    }

    private fun buildUseBlCoupon(amount: String, barCode: String, posCartH: PosCartH): ReqTfbPos {
        val cartAmt = GlobalDefines.tzService?.billService?.getCartAmt(posCartH)!!
        var amt = BigDecimal(amount)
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
                    blOrderDetail.salePrice = BigDecimal(it.realAmt).divide(BigDecimal(blOrderDetail.saleNum), 2, BigDecimal.ROUND_HALF_UP).toDouble()
                } else {
                    blOrderDetail.saleNum = it.qty!!.toDouble()
                    blOrderDetail.salePrice = BigDecimal(it.realAmt).divide(BigDecimal(blOrderDetail.saleNum), 2, BigDecimal.ROUND_HALF_UP).toDouble()
                }
                blOrderDetail.listPrice = it.realAmt!!.toDouble()
                details.add(blOrderDetail)
            }
        }
        coupon.orderDetails = details

        coupon.saleMoneySum = amt.toDouble()

        var totalPayByCoupon = BigDecimal.ZERO

        val list = arrayListOf<BlUsedCoupon>()
        var calcSeqId: String? = null
        posCartH.posCartPays.forEach {
            if ("39" == it.payTypeCode) {
                totalPayByCoupon += BigDecimal(it.realAmt)
                val blUsedCoupon = BlUsedCoupon(it.accountNo, it.applyAmt.toDouble())
                list.add(blUsedCoupon)
                calcSeqId = it.tranId
            }
        }
        coupon.calcSeqId = calcSeqId
        coupon.couponMoneySum = totalPayByCoupon.toDouble()
        coupon.usedCouponList = list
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
        signature = signature.toUpperCase(Locale.ROOT)
        pos.sign = signature
        return pos
    }

    /**
     * 保存百联优惠券使用记录
     * */
    fun updateBlCoupon(cartId: String, payId: String, payInfo: PayInfo, barcode: String, calcSeqid: String) {
        val createDate = Date().time.toString()
        GlobalServiceDefines.db?.use(UpdateBlCouponFunction(payInfo, createDate, barcode, calcSeqid, payId))
    }

    /**
     * 删除百联优惠券折扣明细
     * */
    fun deleteBlCouponDiscount(cartId: String) {
        GlobalServiceDefines.db?.use(DeleteBlCouponDiscountFunction(cartId))
    }

    /**
     * 保存百联优惠券折扣明细
     * */
    fun saveBlCouponDiscount(coupon: JSONObject, cartId: String, discountId: String, posCartD: PosCartD, rebate: BigDecimal, discountName: String) {
        val createDate = Date().time.toString()
        // 称重商品取重量，其余取数量
        val qty = if (posCartD.bWeight == "1") {
            posCartD.weight ?: ""
        } else {
            posCartD.qty ?: ""
        }
        val payRowno = coupon.getString("payRowno") ?: ""
        val ruleId = coupon.getString("ruleId") ?: ""
        val couponGroup = coupon.getString("couponGroup") ?: ""
        val groupFlag = coupon.getString("groupFlag") ?: ""
        val couponType = coupon.getString("couponType") ?: ""
        val tagType = coupon.getString("tagType") ?: ""
        val couponCode = coupon.getString("couponCode") ?: ""
        val activityId = coupon.getString("activityId") ?: ""
        val amount = coupon.getString("amount") ?: "0"
        GlobalServiceDefines.db?.use(SaveBlCouponDiscountFunction(discountId, cartId, posCartD, discountName, rebate, createDate, qty,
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
        if (discRebate.compareTo(BigDecimal.ZERO) != 0) {
            val apportionType = "0"
            val apportionAmt = discRebate.toString()
            GlobalServiceDefines.db?.use(SaveBlCouponDiscountApportionFunction(cartId, discountId, apportionType, apportionAmt,
                    payRowno, ruleId, couponGroup, groupFlag, couponType, tagType, couponCode, amount, activityId))
        }
        if (promRebate.compareTo(BigDecimal.ZERO) != 0 || omnRebate.compareTo(BigDecimal.ZERO) != 0) {
            val apportionType = "1"
            val apportionAmt = promRebate.toString()
            GlobalServiceDefines.db?.use(SaveBlCouponDiscountApportionFunction2(cartId, discountId, apportionType, apportionAmt, omnRebate,
                    payRowno, ruleId, couponGroup, groupFlag, couponType, tagType, couponCode, amount, activityId))
        }
    }

    private class CancelBlCouponObserver(
            private val nextStep: ((PosCartH) -> Unit),
            private val blCouponService: BlCouponService,
            private val posCartH: PosCartH,
            mContext: Context
    ) : DisposableObserver<ResTfbPos>() {
        override fun onNext(baseRes: ResTfbPos) {
            Log.d(blCouponService.logTag, "ResTfbPos : $baseRes")
            blCouponService.deleteBlCouponDiscount(posCartH.cartId)
            nextStep(posCartH)
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
            nextStep(posCartH)
        }
        override fun onComplete() {
        }
    }

    private class CanUseBlCouponObserver(
            private val successCallback: ((ResRuleCoupons) -> Unit),
            private val failCallback: ((String) -> Unit),
            private val blCouponService: BlCouponService,
            mContext: Context
    ) : DisposableObserver<ResTfbPos>() {
        override fun onNext(baseRes: ResTfbPos) {
            Log.d(blCouponService.logTag, "ResTfbPos : $baseRes")
            val data = baseRes.resData
            if (data == null) {
                failCallback(baseRes.toString())
                return
            }
            successCallback(data.toJavaObject(ResRuleCoupons::class.java))
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
            failCallback(e.message.toString())
        }
        override fun onComplete() {
        }
    }

    private class ReturnBlCouponObserver(mContext: Context) : DisposableObserver<ResTfbPos>() {
        override fun onNext(baseRes: ResTfbPos) {
            Log.d("BlCouponService", "ResTfbPos : $baseRes")
        }
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
        override fun onComplete() {
        }
    }

    private class UseBlCouponObserver(
            private val posCartH: PosCartH,
            private val pay: PayBo,
            private val blCouponService: BlCouponService,
            private val payId: String,
            private val successCallback: ((String, String, PosCartH) -> Unit),
            private val closeAbleCallback: ((String) -> Unit),
            private val payingCallback: ((String, String) -> Unit),
            mContext: Context
    ) : DisposableObserver<ResTfbPos>() {
        override fun onError(e: Throwable) {
            e.printStackTrace()
            closeAbleCallback(e.message ?: "")
        }
        override fun onNext(baseRes: ResTfbPos) {
            Log.d(blCouponService.logTag, "ResTfbPos : $baseRes")

            val coupon = baseRes.resData
            if (coupon == null) {
                // 结果错误,支付失败
                blCouponService.deleteBlCouponDiscount(posCartH.cartId)
                closeAbleCallback("出现错误，撤销使用")
                return
            }
            // 使用成功
            val couponCode = coupon.getString("couponCode") ?: pay.barCode ?: ""
            val calcSeqid = coupon.getString("calcSeqid") ?: ""
            // 保存支付信息
            blCouponService.updateBlCoupon(posCartH.cartId, payId, PayInfo(payId), couponCode, calcSeqid)
            // 自动分摊
            blCouponService.saveBlCouponDiscountApportion(coupon, posCartH.cartId, "-1",
                    BigDecimal(coupon.getString("discRebate") ?: "0"),
                    BigDecimal(coupon.getString("omnRebate") ?: "0"),
                    BigDecimal(coupon.getString("promRebate") ?: "0"))
            successCallback(couponCode, calcSeqid, posCartH)
        }
        override fun onComplete() {
        }
    }

    private class GetBlPayListFunction(private val cartId: String, private val list: ArrayList<PosCartPay>) : Function1<SQLiteDatabase, Unit> {
        override fun invoke(db: SQLiteDatabase) {
            db.rawQuery(
                    """
                SELECT * FROM de_new_server_cart_pay
                WHERE cart_id = ? AND pay_type_code = ? AND disable = 0
            """.trimIndent(),
                    arrayOf(cartId, "39")
            ).use { cursor ->
                list.addAll(cursor.parseList(classParser<PosCartPay>()))
            }
        }
    }

    private class SaveBlCouponDiscountApportionFunction2(private val cartId: String, private val discountId: String, private val apportionType: String, private val apportionAmt: String, private val omnRebate: BigDecimal, private val payRowno: String, private val ruleId: String, private val couponGroup: String, private val groupFlag: String, private val couponType: String, private val tagType: String, private val couponCode: String, private val amount: String, private val activityId: String) : Function1<SQLiteDatabase, Unit> {
        override fun invoke(db: SQLiteDatabase) {
            val sql = """
                                            INSERT INTO de_new_server_cart_bl_coupon_discount_apportion_detail (cart_id, discount_id, apportion_type, amount, the_max_discount_id, pay_rowno, rule_Id, coupon_Group, group_Flag, coupon_Type, tag_Type,
                                             coupon_code, coupon_Money, activity_Name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
                                             ?, ?, ?, ?)
                                    """.trimIndent()
            db.execSQL(sql, arrayOf(cartId, discountId, apportionType, omnRebate.toPlainString(), apportionAmt, payRowno, ruleId, couponGroup, groupFlag, couponType, tagType, couponCode, amount, activityId))
        }
    }

    private class SaveBlCouponDiscountApportionFunction(private val cartId: String, private val discountId: String, private val apportionType: String, private val apportionAmt: String, private val payRowno: String, private val ruleId: String, private val couponGroup: String, private val groupFlag: String, private val couponType: String, private val tagType: String, private val couponCode: String, private val amount: String, private val activityId: String) : Function1<SQLiteDatabase, Unit> {
        override fun invoke(db: SQLiteDatabase) {
            val sql = """
                                            INSERT INTO de_new_server_cart_bl_coupon_discount_apportion_detail (cart_id, discount_id, apportion_type, amount, the_max_discount_id, pay_rowno, rule_Id, coupon_Group, group_Flag, coupon_Type, tag_Type,
                                             coupon_code, coupon_Money, activity_Name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?,
                                             ?, ?, ?, ?)
                                    """.trimIndent()
            db.execSQL(sql, arrayOf(cartId, discountId, apportionType, apportionAmt, "", payRowno, ruleId, couponGroup, groupFlag, couponType, tagType, couponCode, amount, activityId))
        }
    }

    private class SaveBlCouponDiscountFunction(private val discountId: String, private val cartId: String, private val posCartD: PosCartD, private val discountName: String, private val rebate: BigDecimal, private val createDate: String, private val qty: String, private val payRowno: String, private val ruleId: String, private val couponGroup: String, private val groupFlag: String, private val couponType: String, private val tagType: String, private val couponCode: String, private val amount: String, private val activityId: String) : Function1<SQLiteDatabase, Unit> {
        override fun invoke(db: SQLiteDatabase) {
            val sql = """
                                        INSERT INTO de_new_server_cart_bl_coupon_discount_detail (discount_id, cart_id, seq, discount_name, rebate, gen_from_id, gen_from_table, item_code, barcode, qty, realAmt,
                                        pay_rowno, rule_Id, coupon_Group, group_Flag, coupon_Type, tag_Type, coupon_code, coupon_Money, activity_Name) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?,
                                        ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                                """.trimIndent()
            db.execSQL(sql, arrayOf(discountId, cartId, posCartD.seq, discountName, rebate.toPlainString(), createDate,
                    "de_new_server_cart_bl_coupon", posCartD.itemCode, posCartD.barcode, qty, posCartD.realAmt,
                    payRowno, ruleId, couponGroup, groupFlag, couponType, tagType, couponCode, amount, activityId))
        }
    }

    private class DeleteBlCouponDiscountFunction(private val cartId: String) : Function1<SQLiteDatabase, Unit> {
        override fun invoke(db: SQLiteDatabase) {
            db.delete("de_new_server_cart_bl_coupon_discount_detail", "cart_id = ?", arrayOf(cartId))
        }
    }

    private class UpdateBlCouponFunction(private val payInfo: PayInfo, private val createDate: String, private val barcode: String, private val calcSeqid: String, private val payId: String) : Function1<SQLiteDatabase, Unit> {
        override fun invoke(db: SQLiteDatabase) {
            db.insert("de_new_server_cart_bl_coupon", null, payInfo.toContentValues().apply {
                put("pay_id", createDate)
                put("coupon_code", barcode)
                put("gen_from_table", "de_new_server_cart_pay")
                put("gen_from_id", payId)
                put("used_Amount", "")
                put("activity_Name", "百联券")
                put("calc_Seqid", calcSeqid)
                put("pos_Used", "1")
                put("op_Status", "N")
                put("create_Date", createDate)
            })
        }
    }

    private class CancelBlCouponFunction(
            private val cartId: String,
            private val couponId: String
    ) : Function1<SQLiteDatabase, Unit> {
        override fun invoke(db: SQLiteDatabase) {
            db.delete("de_new_server_cart_bl_coupon_discount_detail", "cart_id = ? AND item_code = ?", arrayOf(cartId, couponId))
            db.delete("de_new_server_cart_bl_coupon", "pay_id = ?", arrayOf(couponId))
        }
    }
}
