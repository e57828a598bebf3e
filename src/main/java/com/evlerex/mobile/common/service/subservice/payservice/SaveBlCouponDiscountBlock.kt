/*
 * Writes one coupon discount row for a cart line into pos_cart_discount inside its own
 * transaction. The line's detailId, itemId, itemName and seq come from the given PosCartD. Store,
 * business and user codes are read from GlobalDefines when the block is invoked. Both preferType
 * and discType are fixed at 21, and nowString serves as both create and update date. The rebate is
 * stored as its BigDecimal text, so 3.3033 stays 3.3033.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.PosCartD
import org.jetbrains.anko.db.insertOrThrow
import java.math.BigDecimal

internal class SaveBlCouponDiscountBlock(
        private val discountId: String, private val cartId: String,
        private val posCartD: PosCartD, private val discountName: String, private val rebate: BigDecimal,
        private val nowString: String, private val qty: String, private val payRowNo: String,
        private val ruleId: String, private val couponGroup: String, private val groupFlag: String,
        private val couponType: String, private val tagType: String,
        private val couponCode: String, private val amount: String, private val activityId: String
) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        // Any insert error is printed and rethrown. Because setTransactionSuccessful is then
        // skipped, endTransaction rolls back and the caller gets the error.
        try {
            db.beginTransaction()

            // insertOrThrow raises an exception on a failed insert instead of returning -1, and
            // that exception is what the catch below prints and passes on.
            db.insertOrThrow("pos_cart_discount",
                    "discountId" to discountId,
                    "storId" to GlobalDefines.comStoreId,
                    "cartId" to cartId,
                    "beId" to GlobalDefines.beId,
                    "detailId" to posCartD.detailId,
                    "itemId" to posCartD.itemId,
                    "discName" to discountName,
                    "preferRebate" to rebate.toString(),
                    "preferType" to 21,
                    "discType" to 21,
                    "createDate" to nowString,
                    "itemName" to posCartD.itemName,
                    "preferNum" to qty,
                    "seq" to posCartD.seq,
                    "createDate" to nowString,
                    "createUser" to GlobalDefines.userCode,
                    "updateDate" to nowString,
                    "updateUser" to GlobalDefines.userCode,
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

            // Reached only after the insert succeeded; marking the transaction here is what makes
            // endTransaction commit instead of roll back.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            db.endTransaction()
        }
    }
}
