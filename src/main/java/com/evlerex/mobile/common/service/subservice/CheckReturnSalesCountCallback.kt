/*
 * Writes into a shared boolean holder whether a query returned no rows: zero rows make canReturn
 * true, and one or more rows make it false.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import kotlin.jvm.internal.Ref

internal class CheckReturnSalesCountCallback(private val canReturn: Ref.BooleanRef) : Function1<Cursor, Unit> {
    override fun invoke(cursor: Cursor) {
        canReturn.element = cursor.count <= 0
    }
}
