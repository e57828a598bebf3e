/*
 * Loads the current store's cart headers whose status is READY, READY_DONE or
 * SEND_DATA_ERROR_AUTO_SUCCESS, oldest update first. It hands the cursor to
 * UnFinishCartCursorReader, which splits the rows into the caller's three lists. An exception is
 * printed, and the lists keep whatever was added before it.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.PosCartH

import org.jetbrains.anko.db.select

class UnFinishCartTransaction(private val readyCartHs: ArrayList<PosCartH>,
                              private val readyDoneCartHs: ArrayList<PosCartH>,
                              private val finishCartHs: ArrayList<PosCartH>)
    : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // The status constants and GlobalDefines.comStoreId are written straight into the SQL
            // text. The order by clause travels inside the where string, so each list receives its
            // carts sorted by updateDate.
            db.select("pos_cart_h")
                    .whereArgs("status in ('${CartConstant.SHOP_CART_ACT_STEP_READY}'," +
                            "'${CartConstant.SHOP_CART_ACT_STEP_READY_DONE}'," +
                            "'${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}') " +
                            " and storId = '${GlobalDefines.comStoreId}' " +
                            " order by updateDate")
                    .exec(UnFinishCartCursorReader(readyCartHs, readyDoneCartHs, finishCartHs))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
