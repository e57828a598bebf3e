/*
 * Writes the same single row into pos_cart_discount_apportion as
 * SaveBlCouponDiscountApportionBlock, adding omnRebate in its plain text form as channelApportion.
 * Cost type and merchant apportion are read from their Ref holders when the block is invoked. The
 * insert runs in its own transaction.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.insert
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

internal class SaveBlCouponDiscountApportionRebateBlock(
        private val cartId: String, private val discountId: String,
        private val costType: Ref.ObjectRef<String>, private val merchantApportion: Ref.ObjectRef<String>,
        private val omnRebate: BigDecimal, private val payRowNo: String,
        private val ruleId: String, private val couponGroup: String, private val groupFlag: String,
        private val couponType: String, private val tagType: String,
        private val couponCode: String, private val amount: String, private val activityId: String) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // The insert result, -1 on failure, is not checked. An exception is printed and
            // swallowed, and without setTransactionSuccessful, endTransaction rolls back, so the
            // caller never learns of the failure.
            db.insert("pos_cart_discount_apportion",
                    "cartId" to cartId,
                    "discountId" to discountId,
                    "costType" to costType.element,
                    "merchantApportion" to merchantApportion.element,
                    "channelApportion" to omnRebate.toString(),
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
