/*
 * Deletes a cart's pos_cart_discount rows whose preferType and discType are '21', and the
 * apportionment rows that point to them, as one transaction run by invoking the instance with a
 * database.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.database.sqlite.SQLiteDatabase

class DeleteBlCouponDiscountTransaction(private val cartId: String) : (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        try {
            // Apportionment rows go first because their subquery finds discount ids in
            // pos_cart_discount, and the second delete removes those rows.
            database.beginTransaction()

            //删除折让分摊
            database.execSQL("delete from pos_cart_discount_apportion " +
                    " where discountId in " +
                    " (select discountId from pos_cart_discount where cartId = ?" +
                    " and preferType = '21' and discType = '21' )", arrayOf<Any?>(cartId))

            //删除折让
            database.execSQL("delete from pos_cart_discount " +
                    " where cartId = ?" +
                    " and preferType = '21' and discType = '21'", arrayOf<Any?>(cartId))
            database.setTransactionSuccessful()
        }catch (e: Exception){
            e.printStackTrace()
            // The failure is rethrown after being printed, so the caller must handle it; finally
            // still ends the transaction unmarked, rolling back both deletes.
            throw e
        }finally {
            database.endTransaction()
        }
    }
}
