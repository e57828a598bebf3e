/*
 * Stores cart discount records from a map of discount lists into pos_cart_discount, all inside one
 * transaction. Map keys are ignored, and each non-empty list is walked in order. Every discount
 * whose discountId is not yet in the table is inserted with a sequence number and with before and
 * after rebate amounts derived in the loop. Any exception is printed and swallowed; because
 * success is then never marked, endTransaction rolls back every insert made by this call.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.PosCartDiscount

import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

internal class RebateDetailAction(
    private val map: HashMap<String, ArrayList<PosCartDiscount>>
) : (SQLiteDatabase) -> Unit {
    override fun invoke(innerDB: SQLiteDatabase) {
        try {
            innerDB.beginTransaction()

            for ((_, value) in map) {
                if (value.size > 0) {
                    // Reset for each list and set only from the list's first entry, so every row
                    // inserted from one list carries that entry's before amount: with 100 before
                    // and rebates of 10 and 5, the rows get 100/90 and 100/95.
                    var beforeRebateAmt: BigDecimal = BigDecimal.ZERO
                    value.forEachIndexed { index, posCartDiscount ->
                        val cursor = innerDB.rawQuery(
                            "select discountId from pos_cart_discount " +
                                    "where discountId = ?", arrayOf(posCartDiscount.discountId.toString())
                        )
                        try {
                        // Only discounts not stored yet are inserted
                        if (cursor.count == 0) {
                            if (index == 0)
                                beforeRebateAmt = BigDecimal(posCartDiscount.beforeRebateAmt)

                            // BigDecimal parses preferRebate from its string form, so a value that
                            // is not numeric throws and the whole call rolls back.
                            val afterRebateAmt = beforeRebateAmt.subtract(BigDecimal(posCartDiscount.preferRebate))
                            // Nineteen placeholders map in order to the nineteen values below.
                            // preferDiscount is fixed at '100' and salesReturn at '1', and seq is
                            // the list index plus 100, so the third entry gets "102".
                            innerDB.execSQL(
                                """
                                | insert into pos_cart_discount (
                                |        discountId,        storId,             beId,
                                |        cartId,            detailId,           itemId,
                                |        itemName,          discType,           discName,
                                |        preferType,        preferDiscount,     preferRebate,
                                |        preferNum,         createDate,         createUser,
                                |        updateDate,        updateUser,         seq,
                                |        salesReturn,       beforeRebateAmt,    afterRebateAmt)
                                | values (  ?,     ?,           ?,
                                |           ?,       ?,         ?,
                                |           ?,     ?,         ?,
                                |           ?,   '100',                          ?,
                                |           ?,    ?,       ?,
                                |           ?,   ?,       ?,
                                |           '1',                        ?,           ?)
                            """.trimMargin(),
                                arrayOf<Any?>(
                                    posCartDiscount.discountId.toString(), posCartDiscount.storId.toString(), posCartDiscount.beId.toString(),
                                    posCartDiscount.cartId.toString(), posCartDiscount.detailId.toString(), posCartDiscount.itemId.toString(),
                                    posCartDiscount.itemName.toString(), posCartDiscount.discType.toString(), posCartDiscount.discName.toString(),
                                    posCartDiscount.preferType.toString(), posCartDiscount.preferRebate.toString(),
                                    posCartDiscount.preferNum.toString(), posCartDiscount.createDate.toString(), posCartDiscount.createUser.toString(),
                                    posCartDiscount.updateDate.toString(), posCartDiscount.updateUser.toString(), "${index + 100}",
                                    beforeRebateAmt.toString(), afterRebateAmt.toString()
                                )
                            )
                        }
                        } finally {
                            // Closes each existence-check cursor even when the insert throws.
                            cursor.close()
                        }
                    }
                }
            }

            innerDB.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            innerDB.endTransaction()
        }
    }

}
