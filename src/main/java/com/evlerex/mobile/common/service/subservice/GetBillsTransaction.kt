/*
 * Collects the cartIds of receipt headers that match optional filters, newest updateDate first,
 * and appends them to the caller's list. Date bounds and a comma-separated status list narrow the
 * header query. A payAmt filter then keeps only carts that have a payment row whose applyAmt or
 * realAmt contains that text. Results build up in cartIds, which the caller owns and reads after
 * the call.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

/**
 * 查询小票子事务
 */
internal class GetBillsTransaction(private val startDate: String?,
                                   private val endDate: String?,
                                   private val status: String?,
                                   private val payAmt: String?,
                                   private val cartIds: ArrayList<String>) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        db.apply {
            try {
                //开始事务
                beginTransaction()

                // The 1=1 clause lets each optional filter be appended with a leading and.
                var sql = "select cartId from pos_cart_h where 1=1 "
                val args = ArrayList<String>()

                if (!startDate.isNullOrBlank()) {
                    // Both bounds are exclusive and compare the stored values directly, so a
                    // header whose updateDate equals startDate is left out.
                    sql = "$sql and updateDate > ?"
                    args.add(startDate)
                }

                if (!endDate.isNullOrBlank()) {
                    sql = "$sql and updateDate < ?"
                    args.add(endDate)
                }

                if (!status.isNullOrBlank()) {
                    // Example: the status text '1', "2" splits, trims and unquotes to 1 and 2.
                    // This gives status in (?,?), with both values bound as arguments, so quoted
                    // and unquoted inputs behave the same.
                    val statusValues = status.split(",")
                            .map { it.trim().removeSurrounding("'").removeSurrounding("\"") }
                    sql = "$sql and status in (${statusValues.joinToString(",") { "?" }})"
                    args.addAll(statusValues)
                }

                val cursor = rawQuery("$sql order by updateDate desc ", args.toTypedArray())
                if (cursor.count > 0) {
                    // Moves to the first row; the loop then advances until the cursor passes the
                    // last row.
                    cursor.moveToNext()

                    while (!cursor.isAfterLast) {
                        val cartId = cursor.getString(cursor.getColumnIndex("cartId"))

                        if (payAmt.isNullOrBlank()) {
                            cartIds.add(cartId)
                        } else {
                            // One extra query runs per header. payAmt is matched as a substring of
                            // either amount, so "5" also matches an amount such as 15.
                            val payCursor = rawQuery("select cartId from pos_cart_pay where cartId = ? and (applyAmt like '%' || ? || '%' or realAmt like '%' || ? || '%') ", arrayOf(cartId, payAmt, payAmt))
                            if (payCursor.count > 0) {
                                cartIds.add(cartId)
                            }
                            payCursor.close()
                        }

                        cursor.moveToNext()
                    }
                }
                cursor.close()

                setTransactionSuccessful()
            } catch (e: Exception) {
                // The exception is printed and not rethrown, and cartIds keeps any ids added
                // before the failure.
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }
}
