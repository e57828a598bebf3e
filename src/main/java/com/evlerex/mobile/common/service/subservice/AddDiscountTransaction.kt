/*
 * Writes a list of cart discounts into the local SQLite store inside one transaction. Each
 * discount becomes a pos_cart_discount row. Its optional rule rows go into pos_cart_discount_rule
 * and its apportion rows into pos_cart_discount_apportion, each keyed back to the parent by cartId
 * and discountId. The class is itself a function of SQLiteDatabase, so a caller can pass it
 * wherever such a block is expected. Either every row is committed, or none is if any insert
 * throws.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.PosCartDiscount
import org.jetbrains.anko.db.insertOrThrow

/**
 * 新增折扣数据
 */
internal class AddDiscountTransaction(private val posDiscount: ArrayList<PosCartDiscount>) : (SQLiteDatabase) -> Unit {
    /**
     * Inserts run in list order inside one transaction that spans all discounts, so a failure on
     * the last child row also discards every earlier discount.
     */
    override fun invoke(db: SQLiteDatabase) {
        db.apply {
            try {
                beginTransaction()

                for (discount in posDiscount) {
                    // insertOrThrow throws on a failed insert instead of returning -1, which sends
                    // the error to the catch block and keeps a partial batch from being committed.
                    // salesReturn is written as the literal "1" for every row, whatever the
                    // discount object holds.
                    insertOrThrow("pos_cart_discount",
                            "discountId" to discount.discountId,
                            "storId" to discount.storId,
                            "beId" to discount.beId,
                            "cartId" to discount.cartId,
                            "detailId" to discount.detailId,
                            "itemId" to discount.itemId,
                            "itemName" to discount.itemName,
                            "discType" to discount.discType,
                            "discName" to discount.discName,
                            "preferType" to discount.preferType,
                            "preferDiscount" to discount.preferDiscount,
                            "preferRebate" to discount.preferRebate,
                            "preferNum" to discount.preferNum,
                            "createDate" to discount.createDate,
                            "createUser" to discount.createUser,
                            "updateDate" to discount.updateDate,
                            "updateUser" to discount.updateUser,
                            "seq" to discount.seq,
                            "salesReturn" to "1",
                            "beforeRebateAmt" to discount.beforeRebateAmt,
                            "afterRebateAmt" to discount.afterRebateAmt,
                            "payRowNo" to discount.payRowNo,
                            "ruleId" to discount.ruleId,
                            "couponGroup" to discount.couponGroup,
                            "groupFlag" to discount.groupFlag,
                            "couponType" to discount.couponType,
                            "tagType" to discount.tagType,
                            "couponCode" to discount.couponCode,
                            "amount" to discount.amount,
                            "activityId" to discount.activityId)

                    // A null rule list adds no rows. Each rule row copies cartId, discountId and
                    // detailId from its parent discount, so it joins back both to the discount and
                    // to the cart line.
                    discount.discountRuleList?.let { discountRules ->
                        for (discountRule in discountRules) {
                            insertOrThrow("pos_cart_discount_rule",
                                    "cartId" to discount.cartId,
                                    "discountId" to discount.discountId,
                                    "detailId" to discount.detailId,
                                    "discountDetailId" to discountRule.discountDetailId,
                                    "discountType" to discountRule.discountType,
                                    "discountFold" to discountRule.discountFold,
                                    "type" to discountRule.type,
                                    "code" to discountRule.code,
                                    "name" to discountRule.name,
                                    "discountAmount" to discountRule.discountAmount,
                                    "discountRate" to discountRule.discountRate)
                        }
                    }

                    // Apportion rows take only cartId and discountId from the parent, not
                    // detailId, so they link to the discount as a whole. A null list is skipped.
                    discount.discountApportionList?.let { discountApportions ->
                        for (discountApportion in discountApportions) {
                            insertOrThrow("pos_cart_discount_apportion",
                                    "cartId" to discount.cartId,
                                    "discountId" to discount.discountId,
                                    "costType" to discountApportion.costType,
                                    "merchantApportion" to discountApportion.merchantApportion)
                        }
                    }
                }

                // Reached only when every insert succeeded. Without this mark, endTransaction
                // rolls all rows back.
                setTransactionSuccessful()
            } catch (e: Exception) {
                // The exception is printed and not rethrown, so the caller returns normally and
                // the rollback in finally is the only effect.
                e.printStackTrace()
            } finally {
                // Runs on both paths: it commits if the transaction was marked successful and
                // rolls back otherwise.
                endTransaction()
            }
        }
    }
}
