/*
 * Converts the rows of a pos_cart_discount_rule cursor into PosCartDiscountRule objects holding
 * the rule's type, code, name, fold, amount and rate, all read as strings. CartDiscountReader
 * calls it for each discount, filtering by cart and discount id, and stores the resulting list on
 * that discount.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

import com.evlerex.mobile.common.service.model.db.PosCartDiscountRule

/**
 * Database operation, get discount rule
 */
class DiscountRuleReader(private val discountRuleList: ArrayList<PosCartDiscountRule>) :
    (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        // With no rows the list stays empty, and CartDiscountReader still attaches it rather than
        // leaving the field null.
        if (cursor.count > 0) {
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                val info = PosCartDiscountRule().apply {
                    id = cursor.getString(cursor.getColumnIndex("id"))
                    cartId = cursor.getString(cursor.getColumnIndex("cartId"))
                    discountId = cursor.getString(cursor.getColumnIndex("discountId"))
                    discountDetailId =
                        cursor.getString(cursor.getColumnIndex("discountDetailId"))
                    discountType = cursor.getString(cursor.getColumnIndex("discountType"))
                    discountFold = cursor.getString(cursor.getColumnIndex("discountFold"))
                    type = cursor.getString(cursor.getColumnIndex("type"))
                    code = cursor.getString(cursor.getColumnIndex("code"))
                    name = cursor.getString(cursor.getColumnIndex("name"))
                    discountAmount =
                        cursor.getString(cursor.getColumnIndex("discountAmount"))
                    discountRate = cursor.getString(cursor.getColumnIndex("discountRate"))
                }
                // Appends in cursor order. The list is not cleared, so a reused list would mix the
                // rules of several discounts.
                discountRuleList.add(info)
                cursor.moveToNext()
            }
        }
    }
}
