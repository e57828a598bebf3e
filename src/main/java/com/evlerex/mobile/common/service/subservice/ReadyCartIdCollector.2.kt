package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

internal class ReadyCartIdCollector(private val cartIds: ArrayList<String>) :
        (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        if (cursor.count > 0) {
            // Step onto the first row, then read cartId from every row in order.
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                cartIds.add(cursor.getString(cursor.getColumnIndex("cartId")))
                cursor.moveToNext()
            }
        }
    }
}
