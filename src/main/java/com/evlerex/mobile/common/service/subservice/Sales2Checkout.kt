/*
 * Moves a cart in pos_cart_h from SHOP_CART_ACT_STEP_SALE to SHOP_CART_ACT_STEP_SETTLE within a
 * transaction, reporting a missing cart, any other status or an exception through failCallback.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.CartConstant

internal class Sales2Checkout(
    private val cartId: String,
    private val successCallback: () -> Unit,
    private val failCallback: (String) -> Unit
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            db.rawQuery("select status from pos_cart_h where cartId = ?", arrayOf(cartId)).use { cursor ->
            if (cursor.count > 0) {
                cursor.moveToNext()
                val status = cursor.getString(cursor.getColumnIndex("status"))
                if (status == CartConstant.SHOP_CART_ACT_STEP_SALE) {
                    db.execSQL("update pos_cart_h set status = '${CartConstant.SHOP_CART_ACT_STEP_SETTLE}' where cartId = ?", arrayOf(cartId))

                    // successCallback runs before the commit; if it throws, the update rolls back
                    // and failCallback is called as well.
                    successCallback()
                } else {
                    failCallback("购物车【$cartId】状态【$status】异常")
                }
            } else {
                failCallback("购物车【$cartId】不存在")
            }

            }
            // The transaction commits even after a fail callback, since nothing was written on
            // those paths.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            failCallback("程序异常：${e.message}")
        } finally {
            db.endTransaction()
        }
    }
}
