/*
 * Writes a cart's totals from CartAmt onto its pos_cart_h row in a transaction, putting only
 * non-null fields so absent totals keep their stored values; an exception is printed and rolls the
 * update back.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.CartAmt
import com.evlerex.mobile.common.service.model.db.PosCartH

internal class ReCalculateCartHeader(
    private val cartAmt: CartAmt,
    private val posCartH: PosCartH
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            val values = ContentValues()

            if (cartAmt.sumRealAmt != null)
                values.put("realAmt", cartAmt.sumRealAmt.toString())
            if (cartAmt.sumOrigAmt != null)
                values.put("origAmt", cartAmt.sumOrigAmt.toString())
            if (cartAmt.payAmt != null)
                values.put("payAmt", cartAmt.payAmt.toString())
            if (cartAmt.overPayAmt != null)
                // The column is named overpayAmt while the field is overPayAmt; SQLite matches
                // column names case-insensitively.
                values.put("overpayAmt", cartAmt.overPayAmt.toString())
            if (cartAmt.changeAmt != null)
                values.put("changeAmt", cartAmt.changeAmt.toString())

            // If every field is null, values is empty and the update is skipped.
            if (values.size() > 0)
                // Keyed by posCartH.cartId; if no row matches, zero rows are updated and no error
                // is raised.
                db.update("pos_cart_h", values, "cartId = ?", arrayOf(posCartH.cartId))

            db.setTransactionSuccessful()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
