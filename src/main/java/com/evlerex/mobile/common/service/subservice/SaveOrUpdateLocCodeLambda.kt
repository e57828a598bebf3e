/*
 * Inserts or updates the locCode stored for a tackId and opId pair in md_check_loc_code, within
 * one transaction on the database it is handed. The existence query decides between update and
 * insert. The callback runs right after the write, before the transaction is marked successful and
 * ended. Exceptions are only printed and no failure is reported.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import org.jetbrains.anko.db.insert

class SaveOrUpdateLocCodeLambda(
    private val tackId: String,
    private val opId: String,
    private val locCode: String,
    private val callBack: () -> Unit
) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            val sql = "select locCode from md_check_loc_code where " +
                    "tackId = ? and opId = ? "
            val cursor = db.rawQuery(sql, arrayOf(tackId, opId))
            if (cursor.count > 0) {
                val contentValues = ContentValues()
                contentValues.put("locCode", locCode)
                db.update(
                    "md_check_loc_code",
                    contentValues,
                    "tackId = ? and opId = ? ", arrayOf(tackId, opId)
                )

                // Because this runs before setTransactionSuccessful, an exception thrown by the
                // callback rolls back the update.
                callBack.invoke()
            } else {
                db.insert(
                    "md_check_loc_code",
                    "tackId" to tackId,
                    "opId" to opId,
                    "locCode" to locCode
                )

                callBack.invoke()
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
