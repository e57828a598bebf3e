/*
 * Applies server bill statuses to local cart headers in the same way as
 * UpdateBillStatusTransaction. It then reports "success" through the callback from inside the same
 * transaction.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.ResGetBillStatus
import com.evlerex.mobile.common.service.model.db.CartConstant

class UpdateBillStatusCallbackTransaction(
        private val billStatuses: ArrayList<ResGetBillStatus>?,
        private val callback: (String, String) -> Unit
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
            // The callback runs before setTransactionSuccessful, so it reports success while the
            // changes are still uncommitted. It also runs when billStatuses is null. If an update
            // throws first, the callback is not invoked at all.
            callback.invoke("success", "")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
