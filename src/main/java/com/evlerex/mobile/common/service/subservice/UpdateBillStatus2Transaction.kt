/*
 * Sets the status of every listed cart header, matched by cartId, to SHOP_CART_ACT_STEP_READY_DONE
 * in a single transaction.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.PosCartH

class UpdateBillStatus2Transaction(private val posCartHs: ArrayList<PosCartH>)
    : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // The updates commit together. If any one throws, the error is printed and
            // endTransaction rolls back the ones already made. An empty list commits an empty
            // transaction.
            posCartHs.forEach{ posCartH ->
                val values = ContentValues()
                values.put("status", CartConstant.SHOP_CART_ACT_STEP_READY_DONE)
                db.update("pos_cart_h", values, "cartId = ?", arrayOf(posCartH.cartId))
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
