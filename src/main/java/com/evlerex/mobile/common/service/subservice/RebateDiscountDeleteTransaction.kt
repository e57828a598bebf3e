/*
 * Deletes from pos_cart_discount, by discountId, every discount in the given list whose codes
 * match a fixed set. All deletions run in one SQLite transaction: an exception is printed and the
 * transaction rolls back, so either all matching rows go or none do.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.PosCartDiscount

internal class RebateDiscountDeleteTransaction(private val cartDiscounts: ArrayList<PosCartDiscount>): (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        try {
            database.beginTransaction()
            for (discount in cartDiscounts) {
                // Matches preferType 2, 3, 4 or 22 on its own, or preferType 5 only together with
                // discType A, 2, 3, 4 or 5; for example, preferType 5 with discType 1 is kept.
                if (("2" == discount.preferType) or ("3" == discount.preferType) or
                        ("4" == discount.preferType) or ("22" == discount.preferType) or
                        (("5" == discount.preferType) and (
                                ("A" == discount.discType) or ("2" == discount.discType) or
                                        ("3" == discount.discType) or ("4" == discount.discType) or
                                        ("5" == discount.discType)))) {
                    database.delete("pos_cart_discount", "discountId = ?", arrayOf(discount.discountId.toString()))
                }
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database.endTransaction()
        }
    }
}
