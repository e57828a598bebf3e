/*
 * Maps each row of a pos_cart_discount query cursor to a PosCartDiscount and appends it to the
 * caller's list in cursor order. CartDiscountsTransaction drives it through Anko's select exec.
 * Every column is read as a string, and SQL NULL is read as null.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import com.evlerex.mobile.common.service.model.db.PosCartDiscount

/**
 * Entries already in the list are kept, and the new rows follow them.
 */
internal class CartDiscountsCursorReader(private val discounts: ArrayList<PosCartDiscount>) : Function1<Cursor, Unit> {
    override fun invoke(cursor: Cursor) {
        if (cursor.count > 0) {
            // Moves from before the first row onto row 0. The move at the end of each pass steps
            // forward until isAfterLast, so N rows give N objects and an empty cursor gives none.
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                val posCartDiscount = PosCartDiscount()
                // Each column is found by name on every row, so the query must return every column
                // named here.
                posCartDiscount.discountId = cursor.getString(cursor.getColumnIndex("discountId"))
                posCartDiscount.storId = cursor.getString(cursor.getColumnIndex("storId"))
                posCartDiscount.beId = cursor.getString(cursor.getColumnIndex("beId"))
                posCartDiscount.cartId = cursor.getString(cursor.getColumnIndex("cartId"))
                posCartDiscount.detailId = cursor.getString(cursor.getColumnIndex("detailId"))
                posCartDiscount.itemId = cursor.getString(cursor.getColumnIndex("itemId"))
                posCartDiscount.preferType = cursor.getString(cursor.getColumnIndex("preferType"))
                posCartDiscount.discType = cursor.getString(cursor.getColumnIndex("discType"))
                posCartDiscount.preferDiscount = cursor.getString(cursor.getColumnIndex("preferDiscount"))
                posCartDiscount.preferRebate = cursor.getString(cursor.getColumnIndex("preferRebate"))
                posCartDiscount.preferNum = cursor.getString(cursor.getColumnIndex("preferNum"))
                posCartDiscount.createDate = cursor.getString(cursor.getColumnIndex("createDate"))
                posCartDiscount.createUser = cursor.getString(cursor.getColumnIndex("createUser"))
                posCartDiscount.updateDate = cursor.getString(cursor.getColumnIndex("updateDate"))
                posCartDiscount.updateUser = cursor.getString(cursor.getColumnIndex("updateUser"))
                posCartDiscount.discName = cursor.getString(cursor.getColumnIndex("discName"))
                posCartDiscount.itemName = cursor.getString(cursor.getColumnIndex("itemName"))
                posCartDiscount.seq = cursor.getString(cursor.getColumnIndex("seq"))
                discounts.add(posCartDiscount)
                cursor.moveToNext()
            }
        }
    }
}
