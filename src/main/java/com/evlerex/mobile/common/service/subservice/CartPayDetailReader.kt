/*
 * Copies the single pos_cart_pay row in a cursor into the holder that CartPayTransaction passes
 * in. It sets pay.element to a new PosCartPay with the payment type, channel, amounts, and print
 * and change flags.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

import com.evlerex.mobile.common.service.model.db.PosCartPay

import kotlin.jvm.internal.Ref

/**
 * Database operation, get a single cart pay when exactly one row matches
 */
internal class CartPayDetailReader(private val pay: Ref.ObjectRef<PosCartPay>) : (Cursor) -> Unit {

    override fun invoke(cursor: Cursor) {
        // Acts only when exactly one row came back. With zero or several rows, pay.element keeps
        // whatever it held before, so a lookup that misses leaves it unchanged.
        if (cursor.count == 1) {
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                pay.element = PosCartPay().apply {
                    payId = cursor.getString(cursor.getColumnIndex("payId"))
                    payTypeId = cursor.getString(cursor.getColumnIndex("payTypeId"))
                    payTypeName = cursor.getString(cursor.getColumnIndex("payTypeName"))
                    payChannel = cursor.getString(cursor.getColumnIndex("payChannel"))
                    applyAmt = cursor.getString(cursor.getColumnIndex("applyAmt"))
                    realAmt = cursor.getString(cursor.getColumnIndex("realAmt"))
                    isPrint = cursor.getString(cursor.getColumnIndex("isPrint"))
                    isChange = cursor.getString(cursor.getColumnIndex("isChange"))
                    payTypeCode = cursor.getString(cursor.getColumnIndex("payTypeCode"))
                    // The column is named overPay, while the property is overPayAmt.
                    overPayAmt = cursor.getString(cursor.getColumnIndex("overPay"))
                }

                cursor.moveToNext()
            }
        }
    }

}
