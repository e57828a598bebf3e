/*
 * Looks up the local item and prom data versions of the store in GlobalDefines.comStoreId from the
 * shared database and passes them to successCallback in that order. A failure goes to failCallback
 * with the exception message instead, and success is then not reported.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import org.jetbrains.anko.db.select

internal class GetLocalDataVersionAction(
    private val failCallback: (String) -> Unit,
    private val successCallback: (String, String) -> Unit
) : () -> Unit {

    override fun invoke() {
        // If GlobalServiceDefines.db is null, the block is skipped and neither callback runs.
        GlobalServiceDefines.db?.use {
            // These stay empty strings when the store has no row for that data name.
            var itemVersion = ""
            var promVersion = ""
            try {
                beginTransaction()
                select("pos_data_version")
                    .whereArgs(" storeId = {storeId} ", "storeId" to "${GlobalDefines.comStoreId}")
                    .exec {
                        if (count > 0) {
                            moveToNext()
                            while (!isAfterLast) {
                                val dataName =
                                    getString(getColumnIndex("data_name"))
                                val versionData =
                                    getString(getColumnIndex("local_data_version"))
                                // Other data names are ignored; if a name appears on several rows,
                                // the last row read wins.
                                if (dataName == "item") {
                                    itemVersion = versionData
                                }
                                if (dataName == "prom") {
                                    promVersion = versionData
                                }
                                moveToNext()
                            }
                        }
                    }
                setTransactionSuccessful()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                failCallback(e.message.toString())
                return@use
            } finally {
                endTransaction()
            }
            // This runs after endTransaction and outside the try, so an exception thrown by the
            // callback is not passed to failCallback.
            successCallback(itemVersion, promVersion)
        }
    }


}
