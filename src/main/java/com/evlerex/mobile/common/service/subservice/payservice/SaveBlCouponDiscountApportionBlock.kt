/*
 * Inserts one row into pos_cart_discount_apportion inside its own transaction when invoked with a
 * database. Cost type and merchant apportion are read from their Ref holders when the block runs,
 * so the row stores the values current at that moment, not those at construction.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.db.insert

internal class SaveBlCouponDiscountApportionBlock(
        private val cartId: String, private val discountId: String,
        private val costType: Ref.ObjectRef<String>, private val merchantApportion: Ref.ObjectRef<String>,
        private val payRowNo: String,
        private val ruleId: String, private val couponGroup: String, private val groupFlag: String,
        private val couponType: String, private val tagType: String,
        private val couponCode: String, private val amount: String, private val activityId: String) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // A failed insert gives -1 as the row id instead of throwing, and that result is not
            // checked. An exception that does occur is printed but not rethrown, and with
            // setTransactionSuccessful skipped, endTransaction rolls the transaction back.
            db.insert("pos_cart_discount_apportion",
                    "cartId" to cartId,
                    "discountId" to discountId,
                    "costType" to costType.element,
                    "merchantApportion" to merchantApportion.element,
                    "payRowNo" to payRowNo,
                    "ruleId" to ruleId,
                    "couponGroup" to couponGroup,
                    "groupFlag" to groupFlag,
                    "couponType" to couponType,
                    "tagType" to tagType,
                    "couponCode" to couponCode,
                    "amount" to amount,
                    "activityId" to activityId
            )
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
