/*
 * Reads the discount rows of one cart into the caller's list within a transaction, using
 * CartDiscountsCursorReader for the mapping.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.PosCartDiscount
import org.jetbrains.anko.db.select

internal class CartDiscountsTransaction(private val cartId: String, private val discounts: ArrayList<PosCartDiscount>) : Function1<SQLiteDatabase, Unit> {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            db.select("pos_cart_discount")
                .whereArgs("cartId = {cartId}", "cartId" to cartId)
                .exec(CartDiscountsCursorReader(discounts))

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // Errors are only printed, so after a failure the list may be empty or partly filled,
            // with no other sign to the caller.
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

}
