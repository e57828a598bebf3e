/*
 * Copies the cartId from a query result into a shared reference, but only when exactly one row
 * came back. Zero or several rows leave the reference unchanged.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import kotlin.jvm.internal.Ref

internal class GetCartIdCursorCallback(private val cartId: Ref.ObjectRef<String>) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        if (cursor.count == 1) {
            cursor.moveToNext()
            cartId.element = cursor.getString(cursor.getColumnIndex("cartId"))
        }
    }
}
