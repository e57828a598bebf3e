/*
 * Records a temporary local data version for one data name and store in pos_data_version, in its
 * own transaction; a failure is printed and rolled back, and the caller is not told.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase

internal class ChangeTempDataVersionAction(
    private val version: String,
    private val dataName: String,
    private val storeId: String
) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // Only existing matching rows change; if none matches, nothing is written.
            db.execSQL(
                """
                    | update pos_data_version
                    | set  temp_local_data_version = ? 
                    | where data_name = ? and storeId = ?
                """.trimMargin("|"),
                arrayOf(version, dataName, storeId)
            )
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

}
