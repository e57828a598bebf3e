/*
 * Writes the remote data version of each DataVersion entry into pos_data_version for one store,
 * inside one transaction on the given database. If the store has no rows yet,
 * DataService.initDataVersion creates its rows from the response data instead, and no row-by-row
 * update is done.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.ResGetVersion
import com.evlerex.mobile.common.service.model.db.DataVersion

internal class ChangeDataVersionAction(
    private val storeId: String,
    private val versionInfo: ArrayList<DataVersion>,
    private val dataService: DataService,
    private val data: ResGetVersion?
) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val cursor = db.rawQuery(
                "select storeId from pos_data_version where storeId = ?",
                arrayOf(storeId)
            )
            // Any existing row for the store counts as initialised, so an entry whose data_name
            // has no row of its own is passed over, because an update never adds rows.
            if (cursor.count > 0) {
                versionInfo.forEach {
                    db.execSQL(
                        """
                        | update pos_data_version
                        | set  data_version = ? 
                        | where data_name = ? and storeId = ?
                    """.trimMargin("|"),
                        arrayOf("${it.getRemoteDataVersion()}", "${it.getDataName()}", storeId)
                    )
                }
            } else {
                dataService.initDataVersion(data, storeId)
            }
            cursor.close()

            // Any exception skips this step, so endTransaction rolls back the updates and the
            // error is only printed.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

}
