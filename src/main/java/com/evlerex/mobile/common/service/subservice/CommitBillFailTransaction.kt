/*
 * Raises the posSendTimes counter of one cart header in pos_cart_h by one, reading the next value
 * and writing it back within one transaction.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

internal class CommitBillFailTransaction(private val cartId: String) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val cursor = db.rawQuery("select ifnull(max(posSendTimes),'0')+1 as posSendTimes  from pos_cart_h where cartId = ?", arrayOf(cartId))
            // max() always yields exactly one row, so this branch runs even for an unknown cartId;
            // a stored 2 reads back as 3, while no matching row gives '0'+1 = 1 and the update
            // then changes nothing.
            if (cursor.count > 0) {
                cursor.moveToNext()
                db.execSQL("update pos_cart_h set posSendTimes = ? where cartId = ?",
                        arrayOf<Any?>(cursor.getString(cursor.getColumnIndex("posSendTimes")), cartId))
            }
            cursor.close()
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // If an exception skipped setTransactionSuccessful, ending here rolls back, so the
            // counter is left unchanged.
            db.endTransaction()
        }
    }
}
