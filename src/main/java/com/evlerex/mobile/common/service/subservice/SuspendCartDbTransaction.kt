/*
 * Marks a cart as suspended in one SQLite transaction. It first counts this store's already
 * suspended carts of the same cartType and compares that count with GlobalDefines.maxSuspend. The
 * callbacks run while the transaction is still open, before setTransactionSuccessful and
 * endTransaction commit it. An exception is printed, passed to failCallback as its message, and
 * rolls the transaction back, including a throw from successCallback itself.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant

internal class SuspendCartDbTransaction(private val cartType: String,
                                        private val cartId: String,
                                        private val successCallback: () -> Unit,
                                        private val failCallback: (String) -> Unit): (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        try {
            database.beginTransaction()
            val cursor = database.rawQuery("""
                    | select cartId from pos_cart_h 
                    |   where cartType = ? 
                    |       and status = '${CartConstant.SHOP_CART_ACT_STEP_SUSPEND}'
                    |       and storId = ?
                """.trimMargin(), arrayOf(cartType, GlobalDefines.comStoreId.toString()))
            val count = cursor.count
            cursor.close()

            // Only suspend while the number of suspended carts is below the configured maximum
            val maxSuspend = GlobalDefines.maxSuspend.toInt()
            // With maxSuspend 3, two suspended carts let this one through, while three already
            // suspended send the limit message instead. The update itself matches on cartId only.
            if (count < maxSuspend) {
                val updateValues = ContentValues()
                updateValues.put("status", CartConstant.SHOP_CART_ACT_STEP_SUSPEND)
                database.update("pos_cart_h", updateValues, "cartId = ?", arrayOf(cartId))
                successCallback()
            } else {
                failCallback("最大挂起笔数[$maxSuspend]")
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            failCallback(e.message ?: e.toString())
        } finally {
            database.endTransaction()
        }
    }
}
