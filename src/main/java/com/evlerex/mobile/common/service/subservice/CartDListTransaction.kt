/*
 * Loads all pos_cart_d rows of one cart into the caller's list inside a transaction, and leaves
 * the row mapping to CartDListCursorReader.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.PosCartD
import org.jetbrains.anko.db.select

internal class CartDListTransaction(private val cartId: String, private val cartDList: ArrayList<PosCartD>) : Function1<SQLiteDatabase, Unit> {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            // Anko replaces the {cartId} placeholder with the quoted cartId value.
            db.select("pos_cart_d")
                .whereArgs("cartId = {cartId}", "cartId" to cartId)
                .exec(CartDListCursorReader(cartDList))

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // A failure is only logged. The list keeps whatever rows were added before it, and the
            // caller gets no signal.
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
