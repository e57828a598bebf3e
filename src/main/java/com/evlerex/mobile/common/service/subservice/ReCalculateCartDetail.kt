/*
 * Recomputes amounts for each cart line whose status is "add" and writes them to pos_cart_d in one
 * transaction. For each line it picks the line's rebate from the service, derives real, original
 * and rebate0 amounts, and builds an extra message from the member price and category promotions.
 * Changes to the PosCartD objects are queued in pending and applied only after
 * setTransactionSuccessful, so an exception leaves the objects untouched and the table rolled
 * back.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.PosCartD
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList

internal class ReCalculateCartDetail(
    private val posCartDS: ArrayList<PosCartD>,
    private val service: CartService,
    private val now: String
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            val pending = ArrayList<() -> Unit>()

            for (posCartD in posCartDS) {
                if (posCartD.status != "add") {
                    continue
                }

                // Missing prices, quantity or weight count as zero. A non-numeric string throws
                // and rolls back the whole batch; objects are updated only after the batch succeeds.
                val cartOPrice = BigDecimal(posCartD.price0 ?: "0")

                val cartNPrice = BigDecimal(posCartD.price ?: "0")

                // Rebates are fetched for the whole cart on each line and filtered by detailId
                // below.
                val rebateList = service.getDetailRebates(posCartD.cartId ?: "")
                val qty = BigDecimal(posCartD.qty ?: "0")

                val weight = BigDecimal(posCartD.weight ?: "0")

                var rebate = BigDecimal.ZERO
                var plusRebate = BigDecimal.ZERO

                // With several matching rows the last one wins; with none, rebate and plusRebate
                // stay zero.
                for (cartDRebate in rebateList) {
                    if (cartDRebate.detailId != posCartD.detailId) {
                        continue
                    }

                    // Unlike prices, a malformed rebate string falls back to zero instead of
                    // aborting the batch.
                    rebate = try {
                        BigDecimal(cartDRebate.rebate ?: "0")
                    } catch (e: Exception) {
                        BigDecimal.ZERO
                    }

                    plusRebate = try {
                        BigDecimal(cartDRebate.plusRebate ?: "0")
                    } catch (e: Exception) {
                        BigDecimal.ZERO
                    }
                }

                val realAmt: BigDecimal
                val origAmt: BigDecimal
                val rebate0: BigDecimal

                // Weighed items are priced by weight, others by quantity
                if (posCartD.bWeight == "1") {
                    // Example: price 2.50, weight 1.200 and rebate 0.30 give origAmt 3.000 and
                    // realAmt 2.700; with price0 3.00, rebate0 is 3.600 - 2.700 = 0.900, covering
                    // both the price cut and the rebate.
                    realAmt = cartNPrice.multiply(weight).subtract(rebate)
                    origAmt = cartNPrice.multiply(weight)
                    rebate0 = cartOPrice.multiply(weight).subtract(realAmt)
                } else {
                    realAmt = cartNPrice.multiply(qty).subtract(rebate)
                    origAmt = cartNPrice.multiply(qty)
                    rebate0 = cartOPrice.multiply(qty).subtract(realAmt)
                }

                // Rounding to two places HALF_UP happens only here and in the row update, after
                // all arithmetic, so 0.900 is stored as 0.90.
                pending.add {
                    posCartD.realAmt = realAmt.setScale(2, RoundingMode.HALF_UP).toString()
                    posCartD.origAmt = origAmt.setScale(2, RoundingMode.HALF_UP).toString()
                    posCartD.rebate = rebate.setScale(2, RoundingMode.HALF_UP).toString()
                    posCartD.plusRebate = plusRebate.setScale(2, RoundingMode.HALF_UP).toString()
                    posCartD.rebate0 = rebate0.setScale(2, RoundingMode.HALF_UP).toString()
                }

                db.update(
                    "pos_cart_d", ContentValues().apply {
                        put("realAmt", realAmt.setScale(2, RoundingMode.HALF_UP).toString())
                        put("origAmt", origAmt.setScale(2, RoundingMode.HALF_UP).toString())
                        put("rebate", rebate.setScale(2, RoundingMode.HALF_UP).toString())
                        put("plusRebate", plusRebate.setScale(2, RoundingMode.HALF_UP).toString())
                        put("rebate0", rebate0.setScale(2, RoundingMode.HALF_UP).toString())
                        put("updateDate", now)
                    }, "detailId = ?", arrayOf(posCartD.detailId)
                )

                // Members, and lines whose normal and VIP prices are equal, start with an empty
                // message; others start with the VIP price hint.
                var extMsg =
                    if (GlobalDefines.isMember || posCartD.normPrice == posCartD.vipPrice) "" else "会员价:" + posCartD.vipPrice + "  "

                if (!posCartD.cateCode.isNullOrBlank()) {
                    val posProms =
                        GlobalDefines.tzService?.promService?.getPosProms(posCartD.cateCode ?: "")

                    // The !! throws when tzService, promService or the returned list is null,
                    // rolling back the whole batch.
                    posProms!!.forEach {
                        var promTitle = it.promTitle

                        if (promTitle.isNullOrBlank()) {
                            promTitle = "特殊促销"
                        }

                        extMsg += promTitle + "  "
                    }
                }

                // A val copy for the queued lambda, applied together with the other object
                // changes.
                val msg = extMsg
                pending.add { posCartD.extMsg = msg }
            }

            db.setTransactionSuccessful()
            pending.forEach { it() }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
