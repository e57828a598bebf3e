/*
 * Fills a single PosCartPay holder from a cursor, reading the same ten columns as
 * CartPayDetailReader. Unlike that reader, this class is public, and it builds the object in a
 * local before publishing it.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

import com.evlerex.mobile.common.service.model.db.PosCartPay

import kotlin.jvm.internal.Ref

/**
 * get coupon pay info
 */
class CouponPayReader(private val pay: Ref.ObjectRef<PosCartPay>) : (Cursor) -> Unit {

    override fun invoke(cursor: Cursor) {
        // Only a cursor with exactly one row is read; zero or several rows leave pay.element
        // untouched.
        if (cursor.count == 1) {
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                val p = PosCartPay().apply {
                    payId = cursor.getString(cursor.getColumnIndex("payId"))
                    payTypeId = cursor.getString(cursor.getColumnIndex("payTypeId"))
                    payTypeName = cursor.getString(cursor.getColumnIndex("payTypeName"))
                    payChannel = cursor.getString(cursor.getColumnIndex("payChannel"))
                    applyAmt = cursor.getString(cursor.getColumnIndex("applyAmt"))
                    realAmt = cursor.getString(cursor.getColumnIndex("realAmt"))
                    isPrint = cursor.getString(cursor.getColumnIndex("isPrint"))
                    isChange = cursor.getString(cursor.getColumnIndex("isChange"))
                    payTypeCode = cursor.getString(cursor.getColumnIndex("payTypeCode"))
                    overPayAmt = cursor.getString(cursor.getColumnIndex("overPay"))
                }
                // The holder is written once per row, so with one row this is the single
                // assignment.
                this.pay.element = p
                cursor.moveToNext()
            }
        }
    }

}
