/*
 * Sets one cart's status in pos_cart_h to SHOP_CART_ACT_STEP_CLEAR within a transaction and gives
 * the caller no callback.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.CartConstant

internal class ClearCartTransaction(private val cartId: String) : Function1<SQLiteDatabase, Unit> {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            val values = ContentValues()
            values.put("status", CartConstant.SHOP_CART_ACT_STEP_CLEAR)
            // The count of updated rows is ignored, so an unknown cartId changes nothing and
            // reports nothing.
            db.update("pos_cart_h", values, "cartId = ?", arrayOf(cartId))

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
