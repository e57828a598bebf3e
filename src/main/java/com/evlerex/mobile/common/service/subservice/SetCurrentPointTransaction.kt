/*
 * Writes a point value into the currentOrderPoint column of the cart header row matching cartId,
 * inside one database transaction.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

class SetCurrentPointTransaction(
        private val point: String,
        private val cartId: String
)
    : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val values = ContentValues()
            values.put("currentOrderPoint", point)
            db.update("pos_cart_h", values, "cartId = ?", arrayOf(cartId))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // The error is only printed, and setTransactionSuccessful is skipped, so
            // endTransaction rolls the update back.
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
