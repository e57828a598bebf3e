/*
 * Sets memberId and memberRawCode of the cart header with the given cartId to code, and sets
 * memberChannel to the current member type code, or NULL when memType is null. On any exception
 * the stack trace is printed and endTransaction rolls the update back; an unknown cartId updates
 * no rows.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines

class OfflineMemTfbTransaction(
        private val code: String,
        private val cartId:String
): (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            var vals = android.content.ContentValues()
            vals.put("memberId", code)
            vals.put("memberRawCode",code)
            vals.put("memberChannel",GlobalDefines.memType?.memTypeCode)
            db.update("pos_cart_h",vals,"cartId = ?", arrayOf(cartId))

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
