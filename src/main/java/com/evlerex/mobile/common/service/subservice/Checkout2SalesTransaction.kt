/*
 * Moves one cart from the settle step to the sale step inside a transaction. It reads the cart's
 * status from pos_cart_h. Only when that status equals SHOP_CART_ACT_STEP_SETTLE does it set the
 * status to SHOP_CART_ACT_STEP_SALE, call cartService.subRebate and then call successCallback. A
 * missing cart, any other status or an exception ends in failCallback with a message instead.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.CartConstant

internal class Checkout2SalesTransaction(
    private val cartId: String,
    private val cartService: CartService,
    private val successCallback: () -> Unit,
    private val failCallback: (String) -> Unit) : Function1<SQLiteDatabase, Unit> {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            // 查询购物车状态
            val cursor = db.rawQuery("select status from pos_cart_h where cartId = ?", arrayOf(cartId))
            try {
            if (cursor.count > 0) {
                cursor.moveToNext()
                val status = cursor.getString(cursor.getColumnIndex("status"))
                // Both callbacks run before the transaction commits. If subRebate or
                // successCallback throws, the catch below also calls failCallback, and the status
                // update is rolled back.
                if (status == CartConstant.SHOP_CART_ACT_STEP_SETTLE) {
                    // 更新购物车状态
                    db.execSQL("update pos_cart_h set status = '${CartConstant.SHOP_CART_ACT_STEP_SALE}' where cartId = ?", arrayOf(cartId))

                    // 减扣返利
                    cartService.subRebate(cartId)

                    // 成功回调
                    successCallback()
                } else {
                    // 失败回调
                    failCallback("购物车【" + cartId + "】状态【" + status + "】异常")
                }
            } else {
                // 失败回调
                failCallback("购物车【" + cartId + "】不存在")
            }
            } finally {
                cursor.close()
            }

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            failCallback("程序异常：" + e.message)
        } finally {
            db.endTransaction()
        }
    }

}
