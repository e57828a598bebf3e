/*
 * Converts the rows of a pos_cart_discount_apportion cursor into PosCartDiscountApportion objects.
 * Each carries the cost type and the merchant, channel and vendor apportion values as strings.
 * CartDiscountReader runs it once per discount with a fresh list, then attaches that list to the
 * discount.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

import com.evlerex.mobile.common.service.model.db.PosCartDiscountApportion

/**
 * Database operation, get discount apportion list
 */
class DiscountApportionReader(private val discountApportionList: ArrayList<PosCartDiscountApportion>) :
    (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        // With no rows the list stays empty. Otherwise the first moveToNext steps from
        // before-first onto row one.
        if (cursor.count > 0) {
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                val info = PosCartDiscountApportion().apply {
                    id = cursor.getString(cursor.getColumnIndex("id"))
                    cartId = cursor.getString(cursor.getColumnIndex("cartId"))
                    discountId =
                        cursor.getString(cursor.getColumnIndex("discountId"))
                    costType = cursor.getString(cursor.getColumnIndex("costType"))
                    merchantApportion =
                        cursor.getString(cursor.getColumnIndex("merchantApportion"))
                    channelApportion =
                        cursor.getString(cursor.getColumnIndex("channelApportion"))
                    vendApportion =
                        cursor.getString(cursor.getColumnIndex("vendApportion"))
                    remark = cursor.getString(cursor.getColumnIndex("remark"))
                }
                // Rows are appended in cursor order to the caller's list, which this reader never
                // clears.
                discountApportionList.add(info)
                cursor.moveToNext()
            }
        }
    }
}
