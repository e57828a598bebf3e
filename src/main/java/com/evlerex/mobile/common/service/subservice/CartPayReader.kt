/*
 * Reads every row of a pos_cart_pay cursor into a new PosCartPay and appends it to the list given
 * at construction. CartInfoTransaction uses it for the pays of a cart whose status is '1', so that
 * filter lives in the query, not here. All columns are read with getString, so amounts, dates and
 * flags all arrive as strings and must be parsed by whoever computes with them.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

import com.evlerex.mobile.common.service.model.db.PosCartPay

/**
 * Database operation, get pays
 */
internal class CartPayReader(private val pays: ArrayList<PosCartPay>) : (Cursor) -> Unit {

    override fun invoke(cursor: Cursor) {
        // An empty cursor adds nothing. The list is never cleared, so each run appends to what the
        // caller already holds.
        if (cursor.count > 0) {
            // Moves from the before-first position to row one; the loop ends after the last row
            // has been consumed.
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                // CartPayDetailReader and CouponPayReader read only ten columns. This reader
                // copies the full row, including the store, transaction, discount split and status
                // fields.
                val info = PosCartPay().apply {
                    payId = cursor.getString(cursor.getColumnIndex("payId"))
                    storId = cursor.getString(cursor.getColumnIndex("storId"))
                    beId = cursor.getString(cursor.getColumnIndex("beId"))
                    storeCode = cursor.getString(cursor.getColumnIndex("storeCode"))
                    cartId = cursor.getString(cursor.getColumnIndex("cartId"))
                    payTypeId = cursor.getString(cursor.getColumnIndex("payTypeId"))
                    payTypeCode = cursor.getString(cursor.getColumnIndex("payTypeCode"))
                    payTypeName = cursor.getString(cursor.getColumnIndex("payTypeName"))
                    payChannel = cursor.getString(cursor.getColumnIndex("payChannel"))
                    subChannel = cursor.getString(cursor.getColumnIndex("subChannel"))
                    requestId = cursor.getString(cursor.getColumnIndex("requestId"))
                    applyAmt = cursor.getString(cursor.getColumnIndex("applyAmt"))
                    realAmt = cursor.getString(cursor.getColumnIndex("realAmt"))
                    isChange = cursor.getString(cursor.getColumnIndex("isChange"))
                    tranType = cursor.getString(cursor.getColumnIndex("tranType"))
                    startTime = cursor.getString(cursor.getColumnIndex("startTime"))
                    endTime = cursor.getString(cursor.getColumnIndex("endTime"))
                    accountNo = cursor.getString(cursor.getColumnIndex("accountNo"))
                    tranId = cursor.getString(cursor.getColumnIndex("tranId"))
                    thirdTranId = cursor.getString(cursor.getColumnIndex("thirdTranId"))
                    tranDate = cursor.getString(cursor.getColumnIndex("tranDate"))
                    remark = cursor.getString(cursor.getColumnIndex("remark"))
                    createDate = cursor.getString(cursor.getColumnIndex("createDate"))
                    createUser = cursor.getString(cursor.getColumnIndex("createUser"))
                    updateDate = cursor.getString(cursor.getColumnIndex("updateDate"))
                    updateUser = cursor.getString(cursor.getColumnIndex("updateUser"))
                    parentPayId = cursor.getString(cursor.getColumnIndex("parentPayId"))
                    channelDiscAmt = cursor.getString(cursor.getColumnIndex("channelDiscAmt"))
                    storeDiscAmt = cursor.getString(cursor.getColumnIndex("storeDiscAmt"))
                    otherDiscAmt = cursor.getString(cursor.getColumnIndex("otherDiscAmt"))
                    balance = cursor.getString(cursor.getColumnIndex("balance"))
                    isPrint = cursor.getString(cursor.getColumnIndex("isPrint"))
                    payUserId = cursor.getString(cursor.getColumnIndex("payUserId"))
                    status = cursor.getString(cursor.getColumnIndex("status"))
                    // The stored column is overPay but the property is overPayAmt, matching the
                    // other pay readers.
                    overPayAmt = cursor.getString(cursor.getColumnIndex("overPay"))
                }
                // Rows are appended in cursor order. The select sets no ordering, so the order is
                // whatever SQLite returns.
                pays.add(info)
                cursor.moveToNext()
            }
        }
    }
}
