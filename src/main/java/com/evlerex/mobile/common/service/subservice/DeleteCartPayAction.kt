/*
 * Deletes, in one transaction, every pos_cart_pay row of the given cart and pay type code except
 * the row with the given payId, which stays as the only row of that type.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

internal class DeleteCartPayAction (private val cartId: String,
                                    private val payTypeCode: String,
                                    private val payId: String): (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            db.delete("pos_cart_pay",
                    "cartId = ? and payTypeCode = ? " +
                            "and payId <> ?",
                    arrayOf(cartId, payTypeCode, payId))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // If the delete throws, the error is printed and not rethrown; endTransaction then
            // runs without setTransactionSuccessful, so SQLite rolls the delete back.
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

}
