/*
 * Looks up pos_item rows for one store whose itemCode, itemId or barCode equals code, and appends
 * them to posItems through ItemCursorReader.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.PosItem
import org.jetbrains.anko.db.select

class ItemQueryBlock(private val code: String, private val storeId: String, private val posItems: ArrayList<PosItem>) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            db.select("pos_item").whereSimple("(itemCode = ? or itemId = ? or barCode = ? or itemCode= ?)  and storeId = ?", code, code, code, code, storeId).exec(ItemCursorReader(posItems))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception is rethrown so the caller sees the failure; any items appended before
            // it stay in posItems.
            throw e
        } finally {
            db.endTransaction()
        }
    }
}
