/*
 * Fills the caller's map with grade id to grade name for one dcId, ordered by dcGradeId. A dcId
 * with no grades leaves the map as it was. On an exception the stack trace is printed and
 * endTransaction rolls back, because the transaction was never marked successful.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

internal class RfCheckServiceDPromDcGradeDbLambda(
    private val dcId: String,
    private val resMap: LinkedHashMap<String, String>,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val sql =
                """
                    select dcGradeId,dcGradeName from rf_md_dc_grade_info where  dcId = ? order by dcGradeId
                """.trimIndent()


            val cursor = db.rawQuery(sql, arrayOf(dcId))
            if (cursor.count > 0) {
                cursor.moveToNext()
                while (!cursor.isAfterLast) {
                    val dcGradeId = cursor.getString(cursor.getColumnIndex("dcGradeId"))
                    val dcGradeName = cursor.getString(cursor.getColumnIndex("dcGradeName"))
                    // This query has no grouping, so repeated dcGradeId rows collapse to one key,
                    // which holds the last name read.
                    resMap[dcGradeId] = dcGradeName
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
