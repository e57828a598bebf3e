/*
 * Collects the ticket numbers of every ready-done cart header for the current store into the
 * caller's list within one transaction, with no row limit and oldest updateDate first.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant

import org.jetbrains.anko.db.select

internal class ReadyDoneCartAllTransaction(private val ticketNoList: ArrayList<String>) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // 查找所有run to done状态的主单
            db.select("pos_cart_h").whereArgs("storId = '${GlobalDefines.comStoreId}' " +
                    " and status = '${CartConstant.SHOP_CART_ACT_STEP_READY_DONE}' order by updateDate")
                    .exec(ReadyDoneCartAllTicketCollector(ticketNoList))
            // Reached only if the query and collection finish; otherwise endTransaction rolls
            // back, and the list keeps whatever was appended before the error.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
