/*
 * Stores the row count of the cursor it receives into the caller's IntRef.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import kotlin.jvm.internal.Ref

class CartDetailCountCursorBlock(private val size: Ref.IntRef) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        size.element = cursor.count
    }
}
