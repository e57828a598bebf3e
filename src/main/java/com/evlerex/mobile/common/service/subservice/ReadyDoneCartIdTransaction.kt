/*
 * Fetches the cartIds of the ten oldest ready-done cart headers for the current store into the
 * caller's list, sorted by updateDate ascending, inside one transaction whose errors are printed
 * and swallowed.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant

import org.jetbrains.anko.db.select

internal class ReadyDoneCartIdTransaction(private val cartIds: ArrayList<String>) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // 查找10笔run to done状态的主单
            db.select("pos_cart_h").whereArgs("storId = '${GlobalDefines.comStoreId}' " +
                    " and status = '${CartConstant.SHOP_CART_ACT_STEP_READY_DONE}' order by updateDate limit 10")
                    .exec(ReadyDoneCartIdCollector(cartIds))
            // Commit is marked only after the collector finishes; an exception skips this step, so
            // endTransaction rolls back.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
