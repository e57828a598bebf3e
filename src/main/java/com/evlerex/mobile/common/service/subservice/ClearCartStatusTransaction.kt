/*
 * Marks one cart in pos_cart_h as cleared and then runs nextStep.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.CartConstant

internal class ClearCartStatusTransaction(private val cartId: String, private val nextStep: () -> Unit) : Function1<SQLiteDatabase, Unit> {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            db.execSQL("update pos_cart_h set status = '" + CartConstant.SHOP_CART_ACT_STEP_CLEAR + "' where cartId = ?", arrayOf(cartId))

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()

            // This runs in finally after endTransaction, so nextStep follows a committed update, a
            // failed and rolled-back one, and the case where no row matches cartId.
            nextStep()
        }
    }
}
