/*
 * Moves this store's cart headers with the given ticketNo from SHOP_CART_ACT_STEP_READY_DONE to
 * SEND_DATA_ERROR_AUTO_SUCCESS in one transaction.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant

class UpdateBillStatus3Transaction(private val ticketNo: String)
    : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            // Because of the status condition, only rows already at READY_DONE change. A row in
            // any other status, or a ticketNo that matches nothing, leaves the table unchanged.
            // The ticket number is bound as an argument, while the store id and statuses sit in
            // the SQL text.
            db.execSQL("update pos_cart_h set " +
                    "status = '${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}' " +
                    " where storId = '${GlobalDefines.comStoreId}' " +
                    " and status = '${CartConstant.SHOP_CART_ACT_STEP_READY_DONE}' and ticketNo = ?",
                    arrayOf<Any?>(ticketNo))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
