/*
 * Looks up a cart header whose cartId, ticketNo or invoiceNo equals the given code and stores its
 * cartId in the caller's reference through GetCartIdCursorCallback.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.db.select

/**
 * 获取小票号子事务
 */
internal class GetCartIdTransaction(private val code: String, private val cartId: Ref.ObjectRef<String>) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        db.apply {
            try {
                //开始事务
                beginTransaction()

                // The single named argument fills all three placeholders. If the code matches
                // columns in two different headers, two rows come back and no cartId is set.
                select("pos_cart_h")
                        .whereArgs("cartId = {code} or ticketNo = {code} or invoiceNo = {code} ", "code" to code)
                        .exec(GetCartIdCursorCallback(cartId))

                setTransactionSuccessful()
            } catch (e: Exception) {
                // On failure the reference keeps its previous value.
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }
}
