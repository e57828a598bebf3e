/*
 * Gathers up to ten ready cart headers for the current store and loads each one as a PosCartH
 * through CommitService. Both lists belong to the caller and are filled in place, first the ids
 * and then the headers in the same order.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.PosCartH

import org.jetbrains.anko.db.select

internal class ReadyCartTaskTransaction(private val cartIds: ArrayList<String>, private val readyCartHs: ArrayList<PosCartH>, private val service: CommitService) :
        (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            // Rows qualify only when payAmt equals realAmt, and they are sorted newest updateDate
            // first; trimMargin strips the '|' margins so the clause is plain SQL.
            db.beginTransaction()
            // 查找10笔ready状态的主单
            db.select("pos_cart_h").whereArgs("""
                    | storId = '${GlobalDefines.comStoreId}' 
                    | and status = '${CartConstant.SHOP_CART_ACT_STEP_READY}' 
                    | and payAmt = realAmt
                    | order by updateDate desc 
                    | limit 10 """.trimMargin())
                    .exec(ReadyCartIdCollector(cartIds))

            // Each id becomes one getCartInfo call tagged "getReadyCartTask"; an exception stops
            // the loop and leaves the headers loaded so far in readyCartHs.
            if (cartIds.size > 0) {
                cartIds.forEach {
                    readyCartHs.add(service.getCartInfo(it, "getReadyCartTask"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
