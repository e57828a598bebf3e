/*
 * Clears local order history for one ssoId. It deletes every header whose operationId and
 * localOperationId both fall outside the given id list, together with that header's detail and
 * item rows, in one transaction. The child tables go first because their subqueries look up
 * headers. Any error rolls back all three deletes.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import android.util.Log

internal class RfCheckServiceDeleteLocalHistoryDbLambda(
    private val operBatchIdList: MutableList<String>,
    private val ssoId: String,
    private val service: RfCheckService,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // one placeholder per id, joined with commas
            var orderIdStr = ""
            operBatchIdList.forEach {
                // Builds the placeholders: for ids [a, b] this gives "?,?," and the trim below
                // turns it into "?,?". With an empty list, substring receives -1 and throws, and
                // the catch leaves the tables untouched.
                orderIdStr += "?,"
            }
            orderIdStr = orderIdStr.substring(0, orderIdStr.length - 1)
            // Each statement uses the placeholder list twice and then ssoId, so for [a, b] the
            // args are [a, b, a, b, ssoId]. All three statements share this binding order.
            val args = (operBatchIdList + operBatchIdList + ssoId).toTypedArray()
            val sqlOrderDetail =
                """
                        delete from rf_order_detail
                                where headerId in (select headerId from rf_order_header where (operationId not in ($orderIdStr) and localOperationId not in ($orderIdStr)) and ssoId = ?)
                    """.trimIndent()

            val sqlOrderItem =
                """
                        delete from rf_order_Item
                                where orderId in (select orderId from rf_order_header where (operationId not in ($orderIdStr) and localOperationId not in ($orderIdStr)) and ssoId = ?)
                    """.trimIndent()

            val sqlOrderHeader =
                """
                        delete from rf_order_header
                             where (operationId not in ($orderIdStr) and localOperationId not in ($orderIdStr) ) and ssoId = ?
                    """.trimIndent()

            Log.i(service.logTag, sqlOrderDetail)
            db.execSQL(sqlOrderDetail, args)
            Log.i(service.logTag, sqlOrderItem)
            db.execSQL(sqlOrderItem, args)
            Log.i(service.logTag, sqlOrderHeader)
            db.execSQL(sqlOrderHeader, args)
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
