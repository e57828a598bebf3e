/*
 * Looks up, inside one transaction, the header row with status '10' for an orderId, ssoId and
 * type. The result goes to the callback as ("NONE", "") when no row matches, or ("HAS",
 * localOperationId) taken from the first matching row.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import android.util.Log

internal class DbCheckLocalOperBatchIdTransaction(private val orderId: String,
                                                 private val ssoId: String,
                                                 private val type: String,
                                                 private val service: RfCheckService,
                                                 private val callback: (String, String) -> Unit)
    : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val sql = """
                    select operationId ,localOperationId
                        from rf_order_header 
                            where orderId = ? 
                                and ssoId = ? 
                                and status = '10' 
                                and type = ?
                """.trimIndent()
            Log.i(service.logTag, sql)
            val cursor = db.rawQuery(sql, arrayOf(orderId, ssoId, type))
            if (cursor.count == 0) {
                callback("NONE", "")
            } else {
                // The cursor starts before the first row, so one moveToNext reaches the first
                // match, and any further matches are ignored.
                cursor.moveToNext()
                val localOperationId = cursor.getString(cursor.getColumnIndex("localOperationId"))
                callback("HAS", localOperationId)
            }
            cursor.close()
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // If an exception occurs, the stack trace is printed and the transaction ends without
            // being marked successful, and the callback may not have been called.
            e.printStackTrace()

        } finally {
            // The transaction begun above is ended here on every path, whether or not the query
            // succeeded.
            db.endTransaction()
        }
    }
}
