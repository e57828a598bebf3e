/*
 * Counts the current store's pos_cart_h rows whose status is the ready step and writes the number
 * into the caller's IntRef through ReadyCartCountCursorAction.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant

import kotlin.jvm.internal.Ref

import org.jetbrains.anko.db.select

class ReadyCartCountTransaction(private val count:Ref.IntRef) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // Only storId and status are matched, not posNo. On any exception the trace is printed
            // and count keeps its previous value.
            db.select("pos_cart_h")
                    .whereArgs(
                            "storId = '${GlobalDefines.comStoreId}' " +
                                    " and status = '${CartConstant.SHOP_CART_ACT_STEP_READY}' order by updateDate"
                    ).exec(ReadyCartCountCursorAction(count))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
