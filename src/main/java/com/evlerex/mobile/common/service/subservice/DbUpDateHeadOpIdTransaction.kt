/*
 * Copies a remote operation id onto every header row in a store whose localOperationId equals
 * localOpId, inside one transaction. After this, lookups that match either operationId or
 * localOperationId find the header by both ids. On an exception the update is rolled back and the
 * trace is printed.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import android.util.Log

internal class DbUpDateHeadOpIdTransaction(private val remoteOpId: String,
                                          private val localOpId: String,
                                          private val storeId: String,
                                          private val service: RfCheckService)
    : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val sql = """
                        update rf_order_header set operationId = ? where localOperationId = ? and  storeId = ?
                    """.trimIndent()
            Log.i(service.logTag, sql)
            db.execSQL(sql, arrayOf(remoteOpId, localOpId, storeId))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
