/*
 * Resets the version records in pos_data_version for one store in a single transaction. The
 * store's old rows are deleted, then two rows named item and prom are written with the server
 * versions from the response and local versions of 0. The object is itself a function of the
 * database.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.ResGetVersion

import org.jetbrains.anko.db.insert

internal class InitDataVersionAction(private val storeId: String,
        private val data: ResGetVersion?):
        (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            //开启事务
            db.beginTransaction()
            db.delete("pos_data_version", "storeId = ?", arrayOf(storeId))

            // If data is null, both rows get a null data_version.
            db.insert("pos_data_version",
                    "data_name" to "item",
                    "data_version" to data?.tPosItemVersion,
                    "local_data_version" to "0",
                    "temp_local_data_version" to "0",
                    "storeId" to storeId
            )

            db.insert("pos_data_version",
                    "data_name" to "prom",
                    "data_version" to data?.posPromVersion,
                    "local_data_version" to "0",
                    "temp_local_data_version" to "0",
                    "storeId" to storeId
            )

            //事务执行成功
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // The exception is not rethrown, so the caller sees no failure. Because
            // setTransactionSuccessful was skipped, endTransaction rolls back the delete and both
            // inserts.
            e.printStackTrace()
        } finally {
            //关闭事务
            db.endTransaction()
        }
    }
}
