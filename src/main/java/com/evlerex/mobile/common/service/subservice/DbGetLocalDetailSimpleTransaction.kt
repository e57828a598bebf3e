/*
 * Gathers three summary values for an order into the caller's map within one transaction, without
 * a callback. totalCount is the number of rf_order_Item rows for the order. hasCount is the number
 * of detail rows with param10 = '1' under headers matching operBatchId in either id column.
 * itemName is the name of one such checked item. Each key is written only when its query yields a
 * row.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

internal class DbGetLocalDetailSimpleTransaction(private val orderId: String,
                                               private val map: HashMap<String, String>,
                                               private val operBatchId: String)
    : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val sql = """
                        select count(1) as count from rf_order_Item where orderId = ?
                    """.trimIndent()
            // A count query without group by returns one row, so totalCount is set even when the
            // order has no items, for example to "0".
            val cursor = db.rawQuery(sql, arrayOf(orderId))
            if (cursor.count > 0) {
                cursor.moveToNext()
                val totalCount = cursor.getString(cursor.getColumnIndex("count"))
                map["totalCount"] = totalCount
            }
            cursor.close()
            val sql1 = """
                        select count(1) as count from rf_order_header h 
                            join rf_order_detail d on h.headerId = d.headerId 
                            where h.orderId = ? 
                            and (operationId = ? or localOperationId = ?)
                            and param10 = '1' 
                    """.trimIndent()
            val cursor1 = db.rawQuery(sql1, arrayOf(orderId, operBatchId, operBatchId))
            if (cursor1.count > 0) {
                cursor1.moveToNext()
                val hasCount = cursor1.getString(cursor1.getColumnIndex("count"))
                map["hasCount"] = hasCount
            }
            cursor1.close()
            // Because of limit 1 with no order by, itemName comes from whichever matching row
            // SQLite returns first, and the key stays absent when nothing is checked.
            val sql2 = """
                        select itemName  
                            from rf_order_header h
                                  join rf_order_item ri on h.orderId = ri.orderId and h.storeId = ri.storeId
                                  join rf_order_detail d on d.headerId = h.headerId and h.storeId = d.storeId and d.itemId = ri.itemId
                                  join pos_item pi on d.itemId = pi.itemId and pi.itemId is not null

                         where h.orderId = ? and ( operationId = ? or  localOperationId = ?)  and param10 = '1' limit 1
                    """.trimIndent()
            val cursor2 = db.rawQuery(sql2, arrayOf(orderId, operBatchId, operBatchId))
            if (cursor2.count > 0) {
                cursor2.moveToNext()
                val itemName = cursor2.getString(cursor2.getColumnIndex("itemName"))
                map["itemName"] = itemName
            }
            cursor2.close()

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // On an exception, keys already written remain in the map, the trace is printed, and
            // later keys are not filled.
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
