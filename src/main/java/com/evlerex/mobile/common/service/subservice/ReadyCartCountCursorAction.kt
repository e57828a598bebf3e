/*
 * Stores the cursor's row count into the shared IntRef without moving the cursor.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

import kotlin.jvm.internal.Ref

class ReadyCartCountCursorAction(private val count: Ref.IntRef) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        count.element = cursor.count
    }
}
