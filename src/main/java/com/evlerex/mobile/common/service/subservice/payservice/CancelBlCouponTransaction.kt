/*
 * Sets to status '2' the pos_cart_pay row that matches the cart, the coupon account number and
 * payTypeCode '39', inside its own transaction; the caller runs it by invoking the instance with
 * an open SQLiteDatabase.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.database.sqlite.SQLiteDatabase

class CancelBlCouponTransaction(private val cartId: String,
                                private val couponId: String): (SQLiteDatabase)->Unit{
    override fun invoke(database: SQLiteDatabase) {
        try {
            database.beginTransaction()

            /**
             * 作废付款适用蓝券
             */
            database.execSQL("update pos_cart_pay set status = '2' " +
                    "where cartId = ? " +
                    "and payTypeCode ='39' " +
                    "and accountNo = ? ", arrayOf<Any?>(cartId, couponId))

            database.setTransactionSuccessful()
        }catch (e: Exception){
            // The exception is printed and not rethrown, so the update is rolled back and the
            // caller is not told.
            e.printStackTrace()
        }finally {
            database.endTransaction()
        }
    }
}
