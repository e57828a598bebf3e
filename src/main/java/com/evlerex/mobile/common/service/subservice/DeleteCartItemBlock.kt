/*
 * Deletes every pos_cart_d row that matches both cartId and itemType in a transaction. A failure
 * is printed and not rethrown, and the rows stay as they were.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

class DeleteCartItemBlock(private val cartId: String, private val itemType: String) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            db.execSQL("delete from pos_cart_d where cartId = ? and itemType = ?", arrayOf<Any>(cartId, itemType))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
