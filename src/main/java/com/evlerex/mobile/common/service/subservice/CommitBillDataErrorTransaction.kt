/*
 * Marks one cart header row in pos_cart_h with the data-error status constant, running as a
 * function of an open SQLiteDatabase inside a single transaction.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.CartConstant

internal class CommitBillDataErrorTransaction(private val cartId: String) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val cursor = db.rawQuery("select cartId  from pos_cart_h where cartId = ?", arrayOf(cartId))
            // The update runs only when the cartId exists; a missing cart leaves the table
            // untouched, but the transaction still commits.
            if (cursor.count > 0) {
                cursor.moveToNext()
                db.execSQL("update pos_cart_h set status = '${CartConstant.SHOP_CART_ACT_STEP_DATA_ERROR}' where cartId = ?", arrayOf<Any?>(cartId))
            }
            cursor.close()
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
