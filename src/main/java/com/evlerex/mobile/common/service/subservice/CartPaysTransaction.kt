/*
 * Loads the pay rows of one cart into the caller's list inside a transaction, optionally keeping
 * only status '1' rows and a single pay type code. The where text and its named arguments are
 * built side by side so every {name} placeholder has a matching pair. Errors are printed and
 * swallowed.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.PosCartPay
import org.jetbrains.anko.db.select

internal class CartPaysTransaction(
    private val isAll: Boolean,
    private val cartId: String,
    private val payTypeCode: String?,
    private val pays: ArrayList<PosCartPay>
) :
    (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val args = ArrayList<Pair<String, Any>>()
            var where = "cartId = {cartId}"
            args.add("cartId" to cartId)
            // With isAll false, only rows whose status is '1' are read.
            if (!isAll) {
                where += " and status = '1'"
            }
            // A null or blank code adds no pay type filter; when one is added, the non-null
            // assertion holds because isNullOrBlank returned false.
            if (!payTypeCode.isNullOrBlank()) {
                where += " and payTypeCode = {payTypeCode}"
                args.add("payTypeCode" to payTypeCode!!)
            }
            db.select("pos_cart_pay").whereArgs(where, *args.toTypedArray())
                .exec(CartPaysCursorReader(pays))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
