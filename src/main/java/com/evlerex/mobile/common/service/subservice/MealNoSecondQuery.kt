/*
 * Same single-row reg_value read as MealNoFirstQuery, used for the meal number counter's retry
 * read; with zero or several rows mealNo is left unchanged.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import kotlin.jvm.internal.Ref

internal class MealNoSecondQuery(private val mealNo: Ref.ObjectRef<String>): (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        if (cursor.count == 1) {
            cursor.moveToNext()
            mealNo.element = cursor.getString(cursor.getColumnIndex("reg_value"))
        }
    }
}
