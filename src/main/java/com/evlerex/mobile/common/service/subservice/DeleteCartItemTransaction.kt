/*
 * Removes one cart line. It marks the pos_cart_d row as 'deleted' instead of deleting it, and it
 * deletes that line's rows in pos_cart_discount.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

internal class DeleteCartItemTransaction(private val detailId: String): Function1<SQLiteDatabase, Unit> {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            // 删除商品
            db.execSQL("update pos_cart_d set status = 'deleted' where detailId = ?", arrayOf(detailId))
            // 删除单品优惠
            db.execSQL("delete from pos_cart_discount where detailId = ?", arrayOf(detailId))

            // Both statements commit together here. If either one throws, endTransaction rolls
            // both back.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

}
