/*
 * Sets one cart's pos_cart_h status to SHOP_CART_ACT_STEP_PASS_CHECK in a transaction, binding
 * cartId as a parameter; an exception is only printed, and ending without setTransactionSuccessful
 * rolls the update back.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.CartConstant

internal class PassCartStatusUpdate(
  private val cartId: String
) : (SQLiteDatabase) -> Unit {
  override fun invoke(sqLiteDatabase: SQLiteDatabase) {
    try {
      sqLiteDatabase.beginTransaction()

      sqLiteDatabase.execSQL(
        "update pos_cart_h set status = '${CartConstant.SHOP_CART_ACT_STEP_PASS_CHECK}' where cartId = ?",
        arrayOf(cartId)
      )

      sqLiteDatabase.setTransactionSuccessful()
    } catch (e: Exception) {
      e.printStackTrace()
    } finally {
      sqLiteDatabase.endTransaction()
    }
  }
}
