/*
 * Fills the given DataVersion with the data name and the remote, local and temporary local
 * versions from the 'item' row of one store, reading within a transaction on the given database.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.DataVersion
import org.jetbrains.anko.db.select

internal class GetLocalItemDataVersionAction(
    private val storeId: String,
    private val version: DataVersion
) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            db.select("pos_data_version")
                .whereArgs("data_name = 'item' and storeId = {storeId} ", "storeId" to storeId)
                .exec {
                    // With no matching row the object keeps its previous values; with several
                    // matching rows, only the first is read.
                    if (count > 0) {
                        moveToNext()
                        version.setDataName(getString(getColumnIndex("data_name")))
                        version.setRemoteDataVersion(getString(getColumnIndex("data_version")))
                        version.setLocalDataVersion(getString(getColumnIndex("local_data_version")))
                        version.setTempLocalDataVersion(getString(getColumnIndex("temp_local_data_version")))
                    }
                }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // A failure is only printed, so fields set before it keep their new values.
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

}
