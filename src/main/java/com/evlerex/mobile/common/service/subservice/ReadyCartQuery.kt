/*
 * Collects into the caller's list, through ReadyCartIdCollector, the IDs of this store's
 * pos_cart_h rows whose status is the ready constant, most recently updated first. The store ID
 * and the status are written into the SQL text rather than bound. Failures are printed and then
 * rethrown, while finally always ends the transaction.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant

import java.util.ArrayList

import kotlin.Function1

import org.jetbrains.anko.db.select

internal class ReadyCartQuery(private val cartIds: ArrayList<String>): Function1<SQLiteDatabase, Unit> {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            db
                .select("pos_cart_h")
                .whereArgs("storId = '${GlobalDefines.comStoreId}' " +
                    " and status = '${CartConstant.SHOP_CART_ACT_STEP_READY}'" +
                    " order by updateDate desc")
                .exec(ReadyCartIdCollector(cartIds))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            db.endTransaction()
        }
    }
}
