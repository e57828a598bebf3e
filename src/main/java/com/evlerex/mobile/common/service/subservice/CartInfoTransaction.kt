/*
 * Loads one cart by cartId into holders supplied by the caller: the header, the detail lines, the
 * pays whose status is '1', and the discounts with their nested rules and apportions. The four
 * selects run in that order inside one transaction on the given database. Each result lands in the
 * object or list passed to the constructor.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.model.db.PosCartDiscount
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosCartPay

import org.jetbrains.anko.db.select

/**
 * Database operation, get cart information
 */
internal class CartInfoTransaction(
    private val cartId: String,
    private val posCartH: PosCartH,
    private val cartDList: ArrayList<PosCartD>,
    private val pays: ArrayList<PosCartPay>,
    private val discounts: ArrayList<PosCartDiscount>
) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {

        try {
            // The reads run as one transaction. Any exception skips setTransactionSuccessful, so
            // endTransaction in finally rolls the transaction back.
            db.beginTransaction()

            // query cart
            db.select("pos_cart_h")
                .whereSimple("cartId = ?", cartId)
                .exec(CartServiceGetCartInfoCursorReader(posCartH))

            // query cart detail
            db.select("pos_cart_d").whereSimple(
                "cartId = ?", cartId
            ).exec(CartServiceGetCartInfoDetailReader(cartDList))

            // query pay
            db.select("pos_cart_pay").whereSimple(
                "cartId = ? and status = '1'", cartId
            ).exec(CartPayReader(pays))

            // query discount
            db.select("pos_cart_discount").whereSimple("cartId = ?", cartId)
                .exec(CartDiscountReader(db, cartId, discounts))

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // Errors are printed and swallowed, so the caller gets no signal. Holders filled
            // before the failure keep their partial data.
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }

    }

}
