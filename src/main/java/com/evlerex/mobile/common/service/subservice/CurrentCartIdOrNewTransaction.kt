/*
 * Finds the store's cart of the given type that is still in sale or settle status, or creates one,
 * within a single transaction. CurrentCartIdOrNewCursorHandler does the reading or the insert and
 * sets cartId. Exceptions are printed and not rethrown, and the transaction then rolls back.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.CartConstant
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.db.select

internal class CurrentCartIdOrNewTransaction(
    private val cartType: String,
    private val storeId: String,
    private val cartId: Ref.ObjectRef<String>,
    private val service: CartService
) : Function1<SQLiteDatabase, Unit> {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // The status values are constants embedded in the SQL text, while cartType and storeId
            // are bound as named arguments.
            db.select("pos_cart_h").whereArgs(
                "status in ('${CartConstant.SHOP_CART_ACT_STEP_SALE}','${CartConstant.SHOP_CART_ACT_STEP_SETTLE}') " +
                        " and cartType =  {cartType} and storId = {storeId}",
                "cartType" to cartType,
                "storeId" to storeId
            ).exec(CurrentCartIdOrNewCursorHandler(cartId, service, db, storeId, cartType))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
