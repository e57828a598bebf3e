/*
 * Looks up pos_cart_pay rows whose accountNo equals the coupon and passes the cursor, with the pay
 * reference, to CouponPayReader, all inside one transaction. Exceptions are printed and not
 * rethrown, and endTransaction in finally commits only if setTransactionSuccessful was reached.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.PosCartPay
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.db.select

internal class CartPayCouponTransaction(private val coupon: String, private val pay: Ref.ObjectRef<PosCartPay>) :
    (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // The coupon is passed as a named argument so that Anko quotes and escapes it
            db.select("pos_cart_pay").whereArgs(
                "accountNo = {coupon}", "coupon" to coupon
            ).exec(CouponPayReader(pay))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
