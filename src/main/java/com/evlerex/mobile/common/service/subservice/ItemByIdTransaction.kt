/*
 * Selects the pos_item rows whose id matches inside a transaction and passes the cursor to
 * ReadPosItemsFromCursor, which appends each row to the caller's posItems list.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.PosItem
import org.jetbrains.anko.db.select

/**
 * 在事务内按商品 id 查询 pos_item，结果写入 posItems；异常打印堆栈。
 */
internal class ItemByIdTransaction(
        private val id: String,
        private val posItems: ArrayList<PosItem>
) : (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        try {
            database.beginTransaction()
            database.select("pos_item")
                    .whereSimple("id = ?", id)
                    .exec(ReadPosItemsFromCursor(posItems))
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database.endTransaction()
        }
    }
}
