/*
 * Deletes one store's rf_order_item rows whose createDate is earlier than the cutoff, in its own
 * transaction. On an error the stack trace is printed and the delete is rolled back.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.util.Date

internal class RfCheckServiceDeleteOrderItemDbLambda(
    private val storeId: String,
    private val service: RfCheckService,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            val now: Long = Date().time
            // 28800000 is 8 × 3600 × 1000 ms, so now = 1,000,028,800,000 gives a cutoff of
            // 1,000,000,000,000. The cutoff is inlined into the SQL as a quoted literal, while
            // storeId is bound as an argument.
            val cutoffTime = (now - 28800000) // 减8个小时
            val sql =
                """
                        delete from rf_order_item where storeId = ? and createDate < '$cutoffTime'
                    """.trimIndent()

            Log.i(service.logTag, sql)
            db.execSQL(sql, arrayOf<Any>(storeId))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
