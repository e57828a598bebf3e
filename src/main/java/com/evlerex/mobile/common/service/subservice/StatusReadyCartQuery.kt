/*
 * Runs the same search as the ready-cart query, but for a status the caller chooses. Anko fills
 * the {status} placeholder from the status pair and quotes it, while the store ID is pasted in.
 * IDs arrive newest update first. Errors are printed and rethrown, and the transaction always
 * ends.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines

import java.util.ArrayList

import kotlin.Function1

import org.jetbrains.anko.db.select

internal class StatusReadyCartQuery(private val status: String,
                           private val cartIds: ArrayList<String>): Function1<SQLiteDatabase, Unit> {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            db
                .select("pos_cart_h")
                .whereArgs("storId = '${GlobalDefines.comStoreId}' " +
                    " and status = {status}" +
                    " order by updateDate desc", "status" to status)
                .exec(StatusCartIdCollector(cartIds))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            db.endTransaction()
        }
    }
}
