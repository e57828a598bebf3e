/*
 * Copies the ticketNo column of each cursor row into the caller's list, appending in query order
 * without clearing the list first.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

internal class ReadyDoneCartCountTicketCollector(private val ticketNoList: ArrayList<String>) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        if (cursor.count > 0) {
            // Moves onto the first row; without this step the first getString would read from
            // before the first row.
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                ticketNoList.add(cursor.getString(cursor.getColumnIndex("ticketNo")))
                cursor.moveToNext()
            }
        }
    }
}
