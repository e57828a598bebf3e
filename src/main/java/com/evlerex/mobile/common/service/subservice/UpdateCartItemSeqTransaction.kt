/*
 * Renumbers the seq column of each detail row of one cart in the order the query returns them,
 * then runs nextStep.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

class UpdateCartItemSeqTransaction(private val cartId: String,private val nextStep: () -> Unit) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            val cursor = db.rawQuery("select detailId from pos_cart_d where cartId = ?", arrayOf(cartId))
            if (cursor.count > 0){
                cursor.moveToNext()
                while (!cursor.isAfterLast){
                    val detailId = cursor.getString(cursor.getColumnIndex("detailId"))
                    // cursor.position is zero-based, so three rows get seq 0, 1 and 2. With no
                    // ORDER BY in the query, that order is whatever SQLite yields.
                    db.execSQL("update pos_cart_d set seq = '${cursor.position}' where detailId = ?", arrayOf(detailId))
                    cursor.moveToNext()
                }
            }
            cursor.close()

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
            // nextStep runs after the transaction ends, whether it committed or rolled back, so it
            // cannot assume the new numbering was saved.
            nextStep()
        }
    }
}
