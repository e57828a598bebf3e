/*
 * Turns every row of a pos_cart_pay cursor into a PosCartPay and appends it to the list given at
 * construction. CartPaysTransaction hands an instance to Anko's exec, so the list is filled in
 * place while the query's transaction is still open. Nothing is returned, and entries already in
 * the list are kept.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import com.evlerex.mobile.common.service.model.db.PosCartPay

/**
 * The caller owns the list; results are appended, not replacing what is there.
 */
internal class CartPaysCursorReader(private val pays: ArrayList<PosCartPay>) : (Cursor) -> Unit {

    override fun invoke(cursor: Cursor) {
        // An empty cursor leaves the list untouched.
        if (cursor.count > 0) {
            // Moves from before-first onto the first row; the loop then stops once the last
            // moveToNext passes the final row.
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                val pay = PosCartPay()
                // Every column is read as text with getString, including amounts and flags, so
                // callers must parse numbers themselves; a column absent from the result makes
                // getColumnIndex return -1.
                pay.payId = cursor.getString(cursor.getColumnIndex("payId"))
                pay.storId = cursor.getString(cursor.getColumnIndex("storId"))
                pay.beId = cursor.getString(cursor.getColumnIndex("beId"))
                pay.storeCode =
                    cursor.getString(cursor.getColumnIndex("storeCode"))
                pay.cartId = cursor.getString(cursor.getColumnIndex("cartId"))
                pay.payTypeId =
                    cursor.getString(cursor.getColumnIndex("payTypeId"))
                pay.payTypeCode =
                    cursor.getString(cursor.getColumnIndex("payTypeCode"))
                pay.payTypeName =
                    cursor.getString(cursor.getColumnIndex("payTypeName"))
                pay.payChannel =
                    cursor.getString(cursor.getColumnIndex("payChannel"))
                pay.subChannel =
                    cursor.getString(cursor.getColumnIndex("subChannel"))
                pay.requestId =
                    cursor.getString(cursor.getColumnIndex("requestId"))
                pay.applyAmt = cursor.getString(cursor.getColumnIndex("applyAmt"))
                pay.realAmt = cursor.getString(cursor.getColumnIndex("realAmt"))
                pay.isChange = cursor.getString(cursor.getColumnIndex("isChange"))
                pay.tranType = cursor.getString(cursor.getColumnIndex("tranType"))
                pay.startTime = cursor.getString(cursor.getColumnIndex("startTime"))
                pay.endTime = cursor.getString(cursor.getColumnIndex("endTime"))
                pay.accountNo =
                    cursor.getString(cursor.getColumnIndex("accountNo"))
                pay.tranId = cursor.getString(cursor.getColumnIndex("tranId"))
                pay.tranDate =
                    cursor.getString(cursor.getColumnIndex("tranDate"))
                pay.remark = cursor.getString(cursor.getColumnIndex("remark"))
                pay.createDate =
                    cursor.getString(cursor.getColumnIndex("createDate"))
                pay.createUser =
                    cursor.getString(cursor.getColumnIndex("createUser"))
                pay.updateDate =
                    cursor.getString(cursor.getColumnIndex("updateDate"))
                pay.updateUser =
                    cursor.getString(cursor.getColumnIndex("updateUser"))
                pay.parentPayId =
                    cursor.getString(cursor.getColumnIndex("parentPayId"))
                pay.channelDiscAmt =
                    cursor.getString(cursor.getColumnIndex("channelDiscAmt"))
                pay.storeDiscAmt =
                    cursor.getString(cursor.getColumnIndex("storeDiscAmt"))
                pay.otherDiscAmt =
                    cursor.getString(cursor.getColumnIndex("otherDiscAmt"))
                pay.balance = cursor.getString(cursor.getColumnIndex("balance"))
                pay.isPrint = cursor.getString(cursor.getColumnIndex("isPrint"))
                pay.status = cursor.getString(cursor.getColumnIndex("status"))
                // The property is overPayAmt but the column read is overPay; a rename on either
                // side must keep this mapping.
                pay.overPayAmt = cursor.getString(cursor.getColumnIndex("overPay"))
                this.pays.add(pay)
                // Advancing at the end of the body is what makes isAfterLast become true; without
                // it the loop would never end.
                cursor.moveToNext()
            }
        }
    }
}
