/*
 * Counts the pos_cart_d rows for one cartId inside a transaction and writes the count into the
 * caller's IntRef through CartDetailCountCursorBlock. The caller reads size.element afterwards; an
 * exception is printed and not rethrown, leaving the previous value in place.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.db.select

class CartDetailCountBlock(private val cartId: String, private val size: Ref.IntRef) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            db.select("pos_cart_d")
                    .whereSimple("cartId = ?", cartId)
                    .exec(CartDetailCountCursorBlock(size))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
