/*
 * Appends the cartId of every row of a cursor to the caller's list, in cursor order. An empty
 * cursor leaves the list as it was, and nothing is cleared first.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

import java.util.ArrayList

import kotlin.Function1

internal class ReadyCartIdCollector(private val cartIds: ArrayList<String>):
    Function1<Cursor, Unit> {
    override fun invoke(cursor: Cursor) {
        if (cursor.count > 0) {
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                cartIds.add(cursor.getString(cursor.getColumnIndex("cartId")))
                cursor.moveToNext()
            }
        }
    }
}
