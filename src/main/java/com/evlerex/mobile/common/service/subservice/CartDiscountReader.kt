/*
 * Turns the rows of a pos_cart_discount query into PosCartDiscount objects and attaches each one's
 * rule and apportion rows. An instance is passed as the cursor callback of an Anko select. For
 * every discount row it runs two more selects on the same database and hands their cursors to
 * DiscountRuleReader and DiscountApportionReader. Results are appended to the caller's list, which
 * the caller reads after the select returns.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.PosCartDiscount
import com.evlerex.mobile.common.service.model.db.PosCartDiscountApportion
import com.evlerex.mobile.common.service.model.db.PosCartDiscountRule

import org.jetbrains.anko.db.select

/**
 * Database operation, get discount list
 */
internal class CartDiscountReader(
    private val database: SQLiteDatabase,
    private val cartId: String,
    private val discounts: ArrayList<PosCartDiscount>
) : (Cursor) -> Unit {

    /**
     * Nothing is added when the query returns no rows, and the list is never cleared, so reusing
     * it with a second query appends after the earlier results.
     */
    override fun invoke(cursor: Cursor) {
        if (cursor.count > 0) {
            // The cursor starts before the first row, so this first move lands on row one; the
            // loop stops once the last row has been passed.
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                // Every column is read as a string. Inside apply, names such as cartId resolve to
                // the new object's own properties, not to this reader's fields.
                val info = PosCartDiscount().apply {
                    discountId = cursor.getString(cursor.getColumnIndex("discountId"))
                    storId = cursor.getString(cursor.getColumnIndex("storId"))
                    beId = cursor.getString(cursor.getColumnIndex("beId"))
                    cartId = cursor.getString(cursor.getColumnIndex("cartId"))
                    detailId = cursor.getString(cursor.getColumnIndex("detailId"))
                    itemId = cursor.getString(cursor.getColumnIndex("itemId"))
                    preferType = cursor.getString(cursor.getColumnIndex("preferType"))
                    discType = cursor.getString(cursor.getColumnIndex("discType"))
                    preferDiscount = cursor.getString(cursor.getColumnIndex("preferDiscount"))
                    preferRebate = cursor.getString(cursor.getColumnIndex("preferRebate"))
                    preferNum = cursor.getString(cursor.getColumnIndex("preferNum"))
                    createDate = cursor.getString(cursor.getColumnIndex("createDate"))
                    createUser = cursor.getString(cursor.getColumnIndex("createUser"))
                    updateDate = cursor.getString(cursor.getColumnIndex("updateDate"))
                    updateUser = cursor.getString(cursor.getColumnIndex("updateUser"))
                    discName = cursor.getString(cursor.getColumnIndex("discName"))
                    itemName = cursor.getString(cursor.getColumnIndex("itemName"))
                    seq = cursor.getString(cursor.getColumnIndex("seq"))
                    beforeRebateAmt = cursor.getString(cursor.getColumnIndex("beforeRebateAmt"))
                    afterRebateAmt = cursor.getString(cursor.getColumnIndex("afterRebateAmt"))
                    payRowNo = cursor.getString(cursor.getColumnIndex("payRowNo"))
                    ruleId = cursor.getString(cursor.getColumnIndex("ruleId"))
                    couponGroup = cursor.getString(cursor.getColumnIndex("couponGroup"))
                    groupFlag = cursor.getString(cursor.getColumnIndex("groupFlag"))
                    couponType = cursor.getString(cursor.getColumnIndex("couponType"))
                    tagType = cursor.getString(cursor.getColumnIndex("tagType"))
                    couponCode = cursor.getString(cursor.getColumnIndex("couponCode"))
                    amount = cursor.getString(cursor.getColumnIndex("amount"))
                    activityId = cursor.getString(cursor.getColumnIndex("activityId"))
                }
                val ruleList = ArrayList<PosCartDiscountRule>()
                // Outside apply, cartId is the constructor value, so rules are matched by the
                // requested cart and by this row's discountId in string form.
                database.select("pos_cart_discount_rule").whereSimple(
                    "cartId = ? and discountId = ? ", cartId, info.discountId.toString()
                ).exec(DiscountRuleReader(ruleList))
                // An empty list, not null, is attached when the discount has no rules; the same
                // holds for apportions below.
                info.discountRuleList = ruleList

                val apportionList = ArrayList<PosCartDiscountApportion>()
                // These queries run on the same database while the outer cursor is still
                // positioned on the current row.
                database.select("pos_cart_discount_apportion").whereSimple(
                    "cartId = ? and discountId = ? ", cartId, info.discountId.toString()
                ).exec(DiscountApportionReader(apportionList))
                info.discountApportionList = apportionList

                // The discount is added only after both lists are set, so the list holds no entry
                // that is missing them.
                discounts.add(info)
                cursor.moveToNext()
            }
        }
    }
}
