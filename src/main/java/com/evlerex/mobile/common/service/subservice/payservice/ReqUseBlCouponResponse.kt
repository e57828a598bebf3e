/*
 * Handles the server's reply to a request to use a coupon against one pay row of a cart, and
 * writes the result into the local cart. A reply with result SUCCESS and resCode "0" is turned
 * into rebate values from the used amount and three apportion percentages. The pay row is then
 * updated through the service, and the per-line discount and apportion rows are rebuilt from
 * coupon_uses_details. Last, the cart is recalculated, and the raw used amount and the
 * recalculated cart go to successCallback. Other replies go to closeAbleCallback, except HTTP 408,
 * which goes to payingCallback with payId.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.content.Context
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.PayBo
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.pay.BlCouponRemark
import com.evlerex.mobile.common.service.model.send.PayInfo
import java.math.BigDecimal
import java.util.UUID

class ReqUseBlCouponResponse(
        private val posCartH: PosCartH,
        private val pay: PayBo,
        private val service: BlCouponService,
        private val payId: String,
        private val successCallback: (activeId: String, tranId: String, posCartH: PosCartH) -> Unit,
        private val closeAbleCallback: (msg: String) -> Unit,
        private val payingCallback: (msg: String, payId: String) -> Unit,
        context: Context
) : ApiServiceResponse<V3Response<String>>(context) {

    /** A failed save of the coupon's pay or discount rows is reported through closeAbleCallback. */
    override fun onNext(t: V3Response<String>) {
        try {
            super.onNext(t)
        } catch (e: Exception) {
            e.printStackTrace()
            // The caller gets the exception message wrapped as 失败;[message], and the exception is
            // not rethrown.
            closeAbleCallback.invoke("失败;[${e.message}]")
        }
    }

    override fun success(data: V3Response<String>) {
        if ("SUCCESS" == data.result) {
            val response = JSONObject.parseObject(data.returnObject)
            // Both checks must pass: result SUCCESS on the envelope and resCode "0" inside the
            // parsed returnObject; a missing field fails its check because null never equals the
            // literal.
            if ("0" == response.getString("resCode")) {

                val obj = response.getJSONObject("obj")
                // Each missing percentage or amount defaults to "0", which gives zero rebates; a
                // present but non-numeric string makes the BigDecimal constructor throw.
                val discountApportion = response.getString("discountApportion") ?: "0"
                val omniChannelApportion = response.getString("omniChannelApportion") ?: "0"
                val promotionApportion = response.getString("promotionApportion") ?: "0"
                val amountStr = obj.getString("useamount") ?: "0"

                val discApport = BigDecimal(discountApportion)
                val omnApport = BigDecimal(omniChannelApportion)
                val promApport = BigDecimal(promotionApportion)
                val amount = BigDecimal(amountStr)

                val cartId = posCartH.cartId//购物车ID
                // Dividing by 100 always gives a finite decimal, so this divide with no scale
                // cannot throw; for example useamount 50 with omniChannelApportion 30 gives 1500 /
                // 100 = 15.
                val omnRebate = amount.multiply(omnApport).divide(BigDecimal(100))//全渠道补贴值
                val discRebate = amount.multiply(discApport).divide(BigDecimal(100))//中台补贴
                val promRebate = amount.multiply(promApport).divide(BigDecimal(100))//特价券补贴

                //region 更新付款方式金额信息
                val remark = BlCouponRemark().apply {
                    this.omniChannelApportion = omnRebate.toString()
                    this.discountApportion = discRebate.toString()
                    this.promotionApportion = promRebate.toString()
                }
                val payInfo = PayInfo()
                // Both branches set applyAmt and realAmt to the coupon amount, and only an amount
                // above pay.amount records the difference: a coupon of 50 on a pay of 30 gives
                // overPayAmt 20.
                if (amount.compareTo(BigDecimal(pay.amount)) > 0) {
                    payInfo.applyAmt = amount.toString()
                    payInfo.realAmt = amount.toString()
                    val overPayAmt = amount.subtract(BigDecimal(pay.amount))
                    payInfo.overPayAmt = overPayAmt.toString()
                } else {
                    payInfo.applyAmt = amount.toString()
                    payInfo.realAmt = amount.toString()
                }
                payInfo.remark = JSON.toJSONString(remark)
                val calcSeqid = obj.getString("calcSeqid")
                // The reply's calcSeqid is kept in GlobalDefines as well as passed to
                // updateBlCoupon.
                GlobalDefines.calcSeqid = calcSeqid
                service.updateBlCoupon(cartId, payId, payInfo, pay.barCode, calcSeqid)
                //endregion

                //region 更新付款方式补贴信息
                var couponUsesDetails: JSONArray
                // Without coupon_uses_details the array is empty, so the delete below still runs
                // but nothing is saved.
                if (obj.containsKey("coupon_uses_details")) {
                    couponUsesDetails = obj.getJSONArray("coupon_uses_details")
                } else {
                    couponUsesDetails = JSONArray()
                }
                // Runs once for the cart before the loop, so the removal comes before every save
                // made from this reply.
                service.deleteBlCouponDiscount(cartId)
                for (i in 0.until(couponUsesDetails.size)) {
                    val uses = couponUsesDetails.getJSONObject(i)
                    val orderLineNbr = uses.getString("orderLineNbr")
                    val couponUses = uses.getJSONArray("couponUses")
                    for (w in 0.until(couponUses.size)) {
                        val couponUse = couponUses.getJSONObject(w)
                        //优惠金额，即同优惠对应的承担金额，然后按照承担比例分配到补贴
                        val couponAmt = couponUse.getString("amount") ?: "0"
                        // Line amounts are rounded to 2 places half-up and each rebate to 4
                        // places: 10.005 becomes 10.01, and a discount percentage of 33 then gives
                        // 330.33 / 100 = 3.3033.
                        val couponAmtDecimal = BigDecimal(couponAmt).setScale(2, BigDecimal.ROUND_HALF_UP)

                        //各方承担率 * 优惠金额 / 100 = XX补贴金额

                        val discountRebate = couponAmtDecimal.multiply(discApport)
                                .divide(BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP)
                        val omRebate = couponAmtDecimal.multiply(omnApport)
                                .divide(BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP)
                        val promotionRebate = couponAmtDecimal.multiply(promApport)
                                .divide(BigDecimal(100), 4, BigDecimal.ROUND_HALF_UP)

                        // Usage entries are matched to cart lines whose seq equals orderLineNbr;
                        // an entry with no matching line is skipped without error.
                        val item = posCartH.posCartDS.firstOrNull { orderLineNbr == it.seq }
                        if (item != null) {
                            // A fresh id for each coupon use links the discount row to its
                            // apportion row.
                            val discountId = UUID.randomUUID().toString()
                            service.saveBlCouponDiscount(couponUse, cartId, discountId, item, couponAmtDecimal, "百联券优惠")
                            service.saveBlCouponDiscountApportion(couponUse, cartId, discountId,
                                    discountRebate, omRebate, promotionRebate)
                        }
                    }
                }
                //endregion

                GlobalDefines.tzService?.billService
                        ?.reCalculateCartH(cartId)!!
                        .also { successCallback.invoke(amountStr, "", it) }
            } else {
                // A non-zero resCode passes the server's msg straight to closeAbleCallback.
                val msg = response.getString("msg")
                closeAbleCallback.invoke(msg)
            }
        } else {
            closeAbleCallback.invoke("失败;[${JSON.toJSONString(data)}]")
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        // A 408 status is routed to payingCallback together with payId, and every other failure
        // goes to closeAbleCallback; both carry the serialized error model.
        if (statusCode == 408)
            payingCallback.invoke(JSON.toJSONString(apiErrorModel), payId)
        else
            closeAbleCallback.invoke(JSON.toJSONString(apiErrorModel))
    }
}
