/*
 * Looks up the locCode for an opId and tackId pair and hands it to the callback instead of
 * returning it.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

internal class RfCheckServiceLocCodeDbLambda(
    private val opId: String,
    private val tackId: String,
    private val callBack: (locCode: String) -> Unit,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        // Starts empty, so the callback receives "" when no row matches or the query throws; only
        // the first matching row is read.
        var locCode = ""
        try {
            db.beginTransaction()
            val sql = "select locCode from md_check_loc_code where opId = ? and tackId = ? "

            val cursor = db.rawQuery(sql, arrayOf(opId, tackId))
            if (cursor.count > 0) {
                cursor.moveToNext()
                locCode = cursor.getString(cursor.getColumnIndex("locCode"))
            }
            cursor.close()
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
            // This call sits in finally, so it runs whether the query succeeded or threw, once
            // endTransaction has returned.
            callBack(locCode)
        }
    }
}
