/*
 * Looks up one pos_cart_pay row by payId inside a transaction and hands the cursor to
 * CartPayDetailReader. That reader fills the shared pay holder only if exactly one row matches.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.PosCartPay

import kotlin.jvm.internal.Ref

import org.jetbrains.anko.db.select

/**
 * Database operation, get cart pay information
 */
internal class CartPayTransaction(
    private val payId: String,
    private val pay: Ref.ObjectRef<PosCartPay>
) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {

        try {
            db.beginTransaction()

            // query pay
            db.select("pos_cart_pay").whereSimple(
                "payId = ?", payId
            ).exec(CartPayDetailReader(pay))

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // Failures are only printed. The holder then keeps its previous value, and
            // endTransaction rolls the transaction back.
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }

    }

}
