/*
 * Reads at most count ready-done ticket numbers for the current store into the caller's list
 * within one transaction, oldest updateDate first.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant

import org.jetbrains.anko.db.select

internal class ReadyDoneCartCountTransaction(private val count: String, private val ticketNoList: ArrayList<String>) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // count arrives as a string: " 5 " trims to 5 and caps the query at five rows, while a
            // non-numeric value throws before any query runs, is caught, and leaves the list
            // empty.
            val limit = count.trim().toLong()
            // 查找count笔run to done状态的主单
            db.select("pos_cart_h").whereArgs("storId = '${GlobalDefines.comStoreId}' " +
                    " and status = '${CartConstant.SHOP_CART_ACT_STEP_READY_DONE}' order by updateDate limit $limit")
                    .exec(ReadyDoneCartCountTicketCollector(ticketNoList))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
