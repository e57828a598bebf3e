/*
 * Collects every distinct dcId/dcName pair from rf_md_dc_grade_info into the caller's map. The
 * LinkedHashMap keeps the query's ascending dcId order.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

internal class RfCheckServiceDPromDcDbLambda(
    private val resMap: LinkedHashMap<String, String>,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val sql =
                """select dcId,dcName from rf_md_dc_grade_info group by dcId, dcName order by dcId"""

            val cursor = db.rawQuery(sql, arrayOf())
            if (cursor.count > 0) {
                // The cursor starts before the first row, so this step lands on row one before the
                // isAfterLast loop begins.
                cursor.moveToNext()
                while (!cursor.isAfterLast) {
                    val dcId = cursor.getString(cursor.getColumnIndex("dcId"))
                    val dcName = cursor.getString(cursor.getColumnIndex("dcName"))
                    // If one dcId appears with two names, both pairs survive the grouping, and the
                    // later row overwrites the earlier value.
                    resMap[dcId] = dcName
                    cursor.moveToNext()
                }
            }
            cursor.close()
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
