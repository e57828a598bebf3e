/*
 * Overwrites realAmt and storeDiscAmt of the pos_cart_pay row with the given payId inside a
 * transaction. Both values are bound as strings, and a payId with no matching row changes nothing.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

class UpdatePayDiscountTransaction(private val realAmt: String, private val storeDiscount : String, private val payId: String) :
    (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {

        try {
            db.beginTransaction()

            db.execSQL("update pos_cart_pay set realAmt = ?,storeDiscAmt = ? where payId = ?", arrayOf(realAmt, storeDiscount, payId))

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
