/*
 * Works out local promotion rebates for one cart and stores them as discount rows. It loads this
 * store's promotions and the black list, then primes working fields on each "add" line. It then
 * walks the promotions in comparator order: each one claims unclaimed lines, picks a tier, sizes
 * the rebate and shares it over those lines. Rows gather in a map keyed by detailId and are
 * written in one action before successCallback runs. The cart's lines are changed in place, and
 * any exception goes to failCallback.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import android.util.Log

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.db.PosCartDiscount
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosProm
import com.evlerex.mobile.common.service.model.db.PosPromBlack

import java.math.BigDecimal
import java.util.Date
import java.util.UUID

/**
 * 本地促销计算：网络或 ISCS 不可用时，按本地 pos_prom 计算促销折让，写入 pos_cart_discount（preferType 4）。
 */
class CalculatePromService(mContext: Context) : CartService(mContext) {

    /**
     * Promotions are taken by prom_level, highest first, and each line joins at most one of them.
     * A promotion matches a line through prom_id or cate_code_a..d against the line's itemCode,
     * cateCode or cateCodeList, unless the black list bars the item for that prom_no. The highest
     * tier whose qty_x the matched quantity reaches gives rebate_x: an amount off for disc_type
     * "3", otherwise the percentage kept (90 means 10% off), capped by upper_rebate. The rebate is
     * shared over the lines by amount, the last (cheapest) line taking the rounding rest.
     */
    fun calculateLocalProm(posCartH: PosCartH, successCallback: () -> Unit, failCallback: (String) -> Unit) {
        Log.d(logTag, "calculateLocalProm(cartId: ${posCartH.cartId})")
        try {
            val proms = ArrayList<PosProm>()
            // Only promotions of GlobalDefines.comStoreId are loaded; if db is null the list stays
            // empty and no rebate is made.
            GlobalServiceDefines.db?.use(PromBySqlAction("select * from pos_prom where storeId = ?", proms, arrayOf(GlobalDefines.comStoreId)))
            val blackList = ArrayList<PosPromBlack>()
            GlobalServiceDefines.db?.use(BlackListQueryAction(ArrayList(), ArrayList(), ArrayList(), ArrayList(), blackList))

            val lines = posCartH.posCartDS.filter { it.status == "add" }
            lines.forEach {
                // Weighed lines (bWeight "1") count weight and others count qty. A null value
                // counts as 0 and leaves the line out, while an empty string throws.
                it.qtyWeight = BigDecimal((if (it.bWeight == "1") it.weight else it.qty) ?: "0")
                it.rebateQty = BigDecimal.ZERO
                it.rebateAmt = BigDecimal.ZERO
                if (it.qtyWeight.signum() > 0)
                    // Unit price to 4 places; for example, realAmt 10 over qty 3 gives 3.3333.
                    // Lines with a non-positive quantity skip the division and keep their old
                    // value.
                    it.levelRealPrice = BigDecimal(it.realAmt ?: "0").divide(it.qtyWeight, 4, BigDecimal.ROUND_HALF_UP)
            }

            val now = Date().time.toString()
            val discounts = HashMap<String, ArrayList<PosCartDiscount>>()
            // A line claimed by an earlier promotion is skipped by later ones, so this order
            // decides which promotion wins a shared line.
            for (prom in proms.sortedWith(PromLevelDescComparator())) {
                // Null and blank codes are dropped; otherwise a blank code would match the [""]
                // that a null cateCodeList splits into.
                val codes = listOf(prom.id.promId, prom.cateCodeA, prom.cateCodeB, prom.cateCodeC, prom.cateCodeD)
                    .filter { !it.isNullOrBlank() }
                // cateCodeList entries are not trimmed, so "A, B" yields " B", which does not
                // match "B". The black list is checked by itemCode only, not by category.
                val matched = lines.filter { d ->
                    d.qtyWeight.signum() > 0 && d.rebateQty.signum() == 0 &&
                            (listOf(d.itemCode, d.cateCode) + (d.cateCodeList ?: "").split(",")).any { it in codes } &&
                            blackList.none { it.promType == prom.promType && it.promNo == prom.promNo && it.itemCode == d.itemCode }
                }
                matched.forEach {
                    it.levelQty = it.qtyWeight
                    it.levelAmt = BigDecimal(it.realAmt ?: "0")
                }
                val totalQty = matched.sumOf { it.levelQty!! }
                val totalAmt = matched.sumOf { it.levelAmt!! }
                // A tier needs both values parsable and a positive quantity no greater than
                // totalQty, and the largest such quantity wins. For example, tiers 2→95 and 5→90
                // with totalQty 4 pick 95. With no matched lines totalQty is zero, so no tier
                // qualifies.
                val tier = listOf(prom.qtyA to prom.rebateA, prom.qtyB to prom.rebateB, prom.qtyC to prom.rebateC, prom.qtyD to prom.rebateD)
                    .mapNotNull { (qty, rebate) ->
                        val q = qty?.toBigDecimalOrNull()
                        val r = rebate?.toBigDecimalOrNull()
                        if (q != null && r != null && q.signum() > 0 && q <= totalQty) q to r else null
                    }
                    .maxByOrNull { it.first } ?: continue

                // For example, totalAmt 200 with a kept 90 gives 200 × (1 − 0.90) = 20. Dividing
                // by 100 always terminates, so no scale is needed.
                var rebate = if (prom.discType == "3") tier.second
                    else totalAmt.multiply(BigDecimal.ONE.subtract(tier.second.divide(BigDecimal(100))))
                val upper = prom.upperRebate?.toBigDecimalOrNull()
                if (upper != null && upper.signum() > 0) rebate = rebate.min(upper)
                // The rebate never exceeds the matched amount; for example, 50 off lines worth 30
                // gives 30.00.
                rebate = rebate.min(totalAmt).setScale(2, BigDecimal.ROUND_HALF_UP)
                // Lines of a promotion that yields nothing stay unclaimed for later promotions.
                // This also ensures totalAmt is positive for the division below.
                if (rebate.signum() <= 0) continue

                var rest = rebate
                val sorted = matched.sortedWith(LevelRealPriceDescComparator())
                // Every line but the last gets rebate × levelAmt ÷ totalAmt rounded to cents, and
                // the last gets what remains. For example, rebate 1.00 over three lines of 10
                // gives 0.33, 0.33 and 0.34.
                sorted.forEachIndexed { index, d ->
                    val share = if (index == sorted.size - 1) rest
                        else rebate.multiply(d.levelAmt).divide(totalAmt, 2, BigDecimal.ROUND_HALF_UP)
                    rest = rest.subtract(share)
                    d.rebateQty = d.levelQty!!
                    // rebateAmt was zeroed above and each line is claimed only once, so it ends
                    // equal to this share.
                    d.rebateAmt = d.rebateAmt.add(share)
                    discounts.getOrPut(d.detailId ?: "") { ArrayList() }.add(PosCartDiscount().apply {
                        discountId = UUID.randomUUID().toString()
                        storId = GlobalDefines.comStoreId
                        beId = GlobalDefines.beId
                        cartId = posCartH.cartId
                        detailId = d.detailId
                        itemId = d.itemId
                        itemName = d.itemName
                        discType = prom.promType
                        discName = prom.promTitle
                        preferType = "4"
                        preferRebate = share.toString()
                        preferNum = d.levelQty.toString()
                        beforeRebateAmt = d.realAmt
                        createDate = now
                        createUser = GlobalDefines.userCode
                        updateDate = now
                        updateUser = GlobalDefines.userCode
                    })
                }
            }
            GlobalServiceDefines.db?.use(RebateDetailAction(discounts))
            successCallback()
        } catch (e: Exception) {
            e.printStackTrace()
            // Lines may already carry updated rebate fields when this runs, since they are changed
            // in place.
            failCallback("本地促销计算异常[${e.message}]")
        }
    }
}
