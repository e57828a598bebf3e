/*
 * Reads every pos_data_version row of one store into the caller's DataVersion list, with the
 * remote, local and temporary local versions for each data name. Rows are appended, so entries
 * already in the list stay.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.DataVersion
import org.jetbrains.anko.db.select

internal class GetDataVersionAction(
    private val storeId: String,
    private val dataVersion: ArrayList<DataVersion>
) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            db.select("pos_data_version")
                .whereArgs("storeId = {storeId}", "storeId" to storeId)
                .exec {
                    if (count > 0) {
                        // The cursor starts before the first row; this step puts it on the first
                        // row, and the loop then reads until the cursor passes the last one.
                        moveToNext()
                        while (!isAfterLast) {
                            val version = DataVersion().apply {
                                setDataName(getString(getColumnIndex("data_name")))
                                setRemoteDataVersion(getString(getColumnIndex("data_version")))
                                setLocalDataVersion(getString(getColumnIndex("local_data_version")))
                                setTempLocalDataVersion(getString(getColumnIndex("temp_local_data_version")))
                            }
                            dataVersion.add(version)

                            moveToNext()
                        }
                    }
                }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // A failure is only printed, and rows read before it stay in the list.
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

}
