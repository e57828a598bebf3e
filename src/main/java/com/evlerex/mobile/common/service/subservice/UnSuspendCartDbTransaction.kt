/*
 * Resumes a suspended cart and retires the current one in one SQLite transaction. It checks that
 * unSuspendCartId exists in this store with suspended status. If it does, that cart is set to the
 * sale status, the current cart is set to the clear status, and the resumed id goes to
 * successCallback; otherwise a not-found message goes to failCallback. An exception is printed,
 * reported with its message, and rolls both updates back.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant

internal class UnSuspendCartDbTransaction(private val unSuspendCartId: String,
                                          private val currentCartId: String,
                                          private val successCallback: (String) -> Unit,
                                          private val failCallback: (String) -> Unit): (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        var cursor: Cursor? = null
        try {
            database.beginTransaction()
            cursor = database.rawQuery("select cartId from pos_cart_h where storId = ? and " +
                    "cartId = ? and status = '${CartConstant.SHOP_CART_ACT_STEP_SUSPEND}'",
                    arrayOf(GlobalDefines.comStoreId.toString(), unSuspendCartId))
            // Both status updates run only after the suspended row is found, so a missing or
            // already resumed cart changes nothing, including the current cart.
            if (cursor.count > 0) {
                cursor.moveToNext()
                database.execSQL("update pos_cart_h set status= '${CartConstant.SHOP_CART_ACT_STEP_SALE}' " +
                        "where storId = ? and cartId = ?", arrayOf(GlobalDefines.comStoreId.toString(), unSuspendCartId))
                database.execSQL("update pos_cart_h set status= '${CartConstant.SHOP_CART_ACT_STEP_CLEAR}' " +
                        "where storId = ? and cartId = ?", arrayOf(GlobalDefines.comStoreId.toString(), currentCartId))
                successCallback(unSuspendCartId)
            } else {
                failCallback("解挂购物车不存在[$unSuspendCartId]")
            }
            cursor.close()
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            failCallback("解挂购物车异常[${e.message}]")
        } finally {
            cursor?.close()
            database.endTransaction()
        }
    }
}
