/*
 * Collects per-detail rebate totals for a cart into the caller's list using two queries. The first
 * sums preferRebate from pos_cart_discount; the second sums PLUSDISCOUNT amounts from
 * pos_cart_discount_rule. The two are then merged by detailId. Only details found by the first
 * query reach the list, so a plus rebate with no matching discount detail is dropped.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.CartDetailRebate
import java.math.BigDecimal

internal class DetailRebatesTransaction(
    private val cartId: String,
    private val cartDetailRebates: ArrayList<CartDetailRebate>
) :
    (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // Every preferType 21 row is excluded; preferType 1 is excluded only with discType 10,
            // and preferType 5 only with discType 13 or 14, so other discType values under those
            // types still count.
            val cursor = db.rawQuery(
                "select sum(preferRebate) as rebate ,detailId as detailId  from pos_cart_discount " +
                        " where cartId = ? " +
                        " and preferType <> '21' " +
                        " and (preferType <> '1' or discType <> '10') " +
                        " and (preferType <> '5' or discType <> '13') " +
                        " and (preferType <> '5' or discType <> '14') " +
                        " group by detailId", arrayOf(cartId)
            )

            if (cursor.count > 0) {
                cursor.moveToNext()
                while (!cursor.isAfterLast) {
                    val rebate = CartDetailRebate()
                    // A null detailId becomes "", so it matches a plus rebate whose detailId was
                    // also null or empty.
                    rebate.detailId = cursor.getString(cursor.getColumnIndex("detailId")) ?: ""
                    // The sum is read as a double and rounded half up to two places from its exact
                    // binary value: 0.125 gives "0.13", but 2.675, stored slightly below, gives
                    // "2.67".
                    rebate.rebate = BigDecimal(cursor.getDouble(cursor.getColumnIndex("rebate")))
                        .setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                    cartDetailRebates.add(rebate)
                    cursor.moveToNext()
                }
            }
            cursor.close()

            // Plus rebates are gathered separately and only copied onto matching details
            // afterwards.
            val plusRebates = ArrayList<CartDetailRebate>()

            val cursorPlus = db.rawQuery(
                """ select 
                    | detailId as detailId,
                    | sum(discountAmount) as plusRebate 
                    | from pos_cart_discount_rule 
                    | where cartId = ? 
                    | and discountType = 'PLUSDISCOUNT' 
                    | group by detailId
                """.trimMargin("|"), arrayOf(cartId)
            )

            if (cursorPlus.count > 0) {
                cursorPlus.moveToNext()
                while (!cursorPlus.isAfterLast) {
                    val rebate = CartDetailRebate()
                    rebate.detailId = cursorPlus.getString(cursorPlus.getColumnIndex("detailId"))
                        ?: ""
                    rebate.plusRebate = BigDecimal(
                        cursorPlus.getDouble(
                            cursorPlus.getColumnIndex("plusRebate")
                        )
                    )
                        .setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                    plusRebates.add(rebate)
                    cursorPlus.moveToNext()
                }
            }
            cursorPlus.close()

            // group by makes each detailId unique in both lists, so each detail gets at most one
            // plus rebate; details with none keep the default plusRebate.
            for (detail in this.cartDetailRebates) {
                for (plus in plusRebates) {
                    if (detail.detailId == plus.detailId) {
                        detail.plusRebate = plus.plusRebate
                    }
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
