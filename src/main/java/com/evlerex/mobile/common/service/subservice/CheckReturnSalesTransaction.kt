/*
 * Decides whether a cart may be returned. It looks for pos_cart_pay rows of that cart with status
 * '1' and stores the answer in the caller's BooleanRef through CheckReturnSalesCountCallback.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.db.select

internal class CheckReturnSalesTransaction(private val cartId: String, private val canReturn: Ref.BooleanRef) : Function1<SQLiteDatabase, Unit> {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            db.select("pos_cart_pay")
                .whereArgs("cartId = {cartId} and status= '1'", "cartId" to cartId)
                .exec(CheckReturnSalesCountCallback(canReturn))

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // On an exception, canReturn keeps the value it had before the call.
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
