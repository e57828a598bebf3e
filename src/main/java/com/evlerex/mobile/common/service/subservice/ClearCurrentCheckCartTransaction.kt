/*
 * Sets every cart in pos_cart_h whose status is SHOP_CART_ACT_STEP_SETTLE to
 * SHOP_CART_ACT_STEP_CLEAR, then calls callback.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.CartConstant

internal class ClearCurrentCheckCartTransaction(private val callback: () -> Unit) : Function1<SQLiteDatabase, Unit> {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            // There is no cartId filter, so all carts at the settle step change at once.
            db.execSQL("update pos_cart_h set status = '" + CartConstant.SHOP_CART_ACT_STEP_CLEAR +
                "' where " + "status in ('" + CartConstant.SHOP_CART_ACT_STEP_SETTLE + "')")

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()

            // Called after endTransaction, whether the update committed or failed.
            callback()
        }
    }
}
