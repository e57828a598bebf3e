/*
 * Copies the success status from a server bill status list onto the local cart headers with the
 * same ticketNo, all in one transaction. A null list is skipped, and the empty transaction still
 * commits.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.ResGetBillStatus
import com.evlerex.mobile.common.service.model.db.CartConstant

class UpdateBillStatusTransaction(
        private val billStatuses: ArrayList<ResGetBillStatus>?
)
    : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            billStatuses?.let { statuses ->
                statuses.forEach { resGetBillStatus ->
                    if (resGetBillStatus.status == CartConstant.SHOP_CART_ACT_STEP_SUCCESS) {
                        val values = ContentValues()
                        values.put("status", resGetBillStatus.status)
                        db.update("pos_cart_h", values, "ticketNo = ?", arrayOf(resGetBillStatus.ticketNo))
                    }
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
