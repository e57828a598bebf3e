/*
 * Fills the given DataVersion from the 'prom' row of pos_data_version for the store in
 * GlobalDefines.comStoreId, reading within a transaction on the given database.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.DataVersion
import org.jetbrains.anko.db.select

internal class GetLocalPromDataVersionAction(
    private val version: DataVersion
) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            db.select("pos_data_version")
                .whereArgs("data_name = 'prom' and storeId = {storeId}", "storeId" to "${GlobalDefines.comStoreId}")
                .exec {
                    // No matching row leaves the object unchanged; otherwise only the first row is
                    // read, and a failure is only printed.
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
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

}
