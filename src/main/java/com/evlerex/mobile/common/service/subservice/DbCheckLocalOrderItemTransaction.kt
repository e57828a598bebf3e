/*
 * Checks, in one transaction, whether rf_order_Item has any rows for a store and order, and if so
 * makes sure a header row exists for the batch id. The header lookup matches operBatchId against
 * either operationId or localOperationId. When neither matches, it inserts a header with status
 * '10' and type 'check', using operBatchId for both ids. The callback then gets "HAS". With no
 * item rows it gets "NONE" and nothing is written.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import org.jetbrains.anko.db.insert
import java.util.Date
import java.util.UUID

internal class DbCheckLocalOrderItemTransaction(private val storeId: String,
                                               private val orderId: String,
                                               private val service: RfCheckService,
                                               private val operBatchId: String,
                                               private val ssoId: String,
                                               private val callback: (String) -> Unit)
    : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val sql = """
                    select *
                    from rf_order_Item
                    where storeId = ?
                      and orderId = ?
                """.trimIndent()
            Log.i(service.logTag, sql)
            val cursor = db.rawQuery(sql, arrayOf(storeId, orderId))
            if (cursor.count > 0) {
                cursor.moveToNext()
                // The new header gets a fresh random UUID as headerId, and createDate is the
                // current time in milliseconds since the epoch, stored as its decimal string.
                val headerId = UUID.randomUUID().toString()
                val createDate = Date().time.toString()

                val sql1 = """
                        select * from rf_order_header where orderId = ? and (operationId = ? or localOperationId = ?)
                    """.trimIndent()
                Log.i(service.logTag, sql1)
                val cursor1 = db.rawQuery(sql1, arrayOf(orderId, operBatchId, operBatchId))
                // The insert happens only when no header for this order already carries the batch
                // id in either column, so repeated calls do not add duplicate headers.
                if (cursor1.count == 0) {
                    db.insert("rf_order_header",
                            "headerId" to headerId,
                            "storeId" to storeId,
                            "orderId" to orderId,
                            "ssoId" to ssoId,
                            "operationId" to operBatchId,
                            "localOperationId" to operBatchId,
                            "status" to "10",
                            "type" to "check",
                            "createDate" to createDate
                    )
                }
                cursor1.close()
                callback("HAS")
            } else {
                callback("NONE")
            }
            cursor.close()
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // On an exception, setTransactionSuccessful is never reached, so any insert is rolled
            // back, and the callback may not be called.
            e.printStackTrace()

        } finally {
            db.endTransaction()
        }
    }
}
