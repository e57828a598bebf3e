/*
 * Reads into the shared reference the ticketNo of the most recently created cart header for this
 * POS number or posNo '000' in the current store. Because the caller's condition is appended after
 * the store filter, it must start with its own connective such as "and". Unlike the other
 * transactions here, it rethrows after printing, and the reference is left unchanged when no row
 * matches.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.GlobalDefines
import kotlin.jvm.internal.Ref

internal class LastTicketNoTransaction(
    private val whereArg: String,
    private val lastTicketNo: Ref.ObjectRef<String>
) : Function1<SQLiteDatabase, Unit> {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // whereArg is an extra SQL condition appended as is
            val cursor: Cursor = db.rawQuery(
                "select ticketNo" +
                        " from pos_cart_h where posNo" +
                        " in ('000',?)" +
                        " and storId = ? $whereArg" +
                        " order by createDate desc limit 1",
                arrayOf("${GlobalDefines.posNo}", "${GlobalDefines.comStoreId}")
            )
            // At most one row can come back because of limit 1.
            if (cursor.count > 0) {
                cursor.moveToNext()
                lastTicketNo.element = cursor.getString(cursor.getColumnIndex("ticketNo"))
            }
            cursor.close()
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrowing lets callers see the failure; finally still runs endTransaction, which
            // rolls back because the transaction was never marked successful.
            throw e
        } finally {
            db.endTransaction()
        }
    }
}
