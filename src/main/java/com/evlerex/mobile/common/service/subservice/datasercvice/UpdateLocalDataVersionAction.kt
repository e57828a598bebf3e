/*
 * Sets local_data_version in pos_data_version for the row that matches dataName and the store id
 * read from GlobalDefines.comStoreId, in one transaction.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines

internal class UpdateLocalDataVersionAction(
        private val version: String,
        private val dataName: String
) : (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        try {
            database.beginTransaction()
            val cv = ContentValues()
            cv.put("local_data_version", this@UpdateLocalDataVersionAction.version)
            val ss = arrayOf(this@UpdateLocalDataVersionAction.dataName, GlobalDefines.comStoreId.toString())
            database.update("pos_data_version", cv,
                    "data_name = ? and storeId = ?", ss)
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            // Exceptions are printed and not rethrown, so the caller cannot tell. Without
            // setTransactionSuccessful, the update is rolled back when endTransaction runs.
            e.printStackTrace()
        } finally {
            database.endTransaction()
        }
    }

}
