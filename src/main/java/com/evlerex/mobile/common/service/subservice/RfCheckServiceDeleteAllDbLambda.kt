/*
 * Deletes one order's rows from rf_order_detail, optionally from rf_order_Item, and then from
 * rf_order_header, all in a single transaction. The header is matched by orderId together with
 * either its remote or its local operation id. The outcome goes to the callback: FAIL with the
 * exception message after a rollback, or SUCCESS after a commit.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import android.util.Log

internal class RfCheckServiceDeleteAllDbLambda(
    private val orderId: String,
    private val operationId: String,
    private val service: RfCheckService,
    private val isDeleteItem: Boolean,
    private val callback: (status: String, msg: String) -> Unit
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // bound in order: orderId, operationId, operationId
            val args = arrayOf<Any>(orderId, operationId, operationId)
            val sqlOrderDetail =
                """
                        delete from rf_order_detail
                                where headerId in (select headerId from rf_order_header where orderId = ? and ( operationId = ? or  localOperationId = ?))
                    """.trimIndent()

            val sqlOrderItem =
                """
                        delete from rf_order_Item
                                where orderId in (select orderId from rf_order_header where orderId = ? and ( operationId = ? or localOperationId = ?))
                    """.trimIndent()

            val sqlOrderHeader =
                """
                        delete from rf_order_header
                             where orderId = ? and ( operationId = ? or localOperationId = ?)
                    """.trimIndent()

            Log.i(service.logTag, sqlOrderDetail)
            // The child tables go first because their subqueries find rows through
            // rf_order_header. Deleting the header first would leave those subqueries empty and
            // the child rows in place.
            db.execSQL(sqlOrderDetail, args)
            if (isDeleteItem) {
                Log.i(service.logTag, sqlOrderItem)
                db.execSQL(sqlOrderItem, args)
            }
            Log.i(service.logTag, sqlOrderHeader)
            db.execSQL(sqlOrderHeader, args)
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            // A null message arrives as the text "null". The finally block still ends the
            // transaction, which rolls back because it was never marked successful. The return
            // then stops SUCCESS from also being sent.
            callback("FAIL", e.message.toString())
            return
        } finally {
            db.endTransaction()
        }
        callback("SUCCESS", "")

    }
}
