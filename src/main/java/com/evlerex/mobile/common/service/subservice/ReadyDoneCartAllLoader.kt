/*
 * Runs ReadyDoneCartAllTransaction on the shared database and hands the collected ticket numbers
 * to finishCallback.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines

internal class ReadyDoneCartAllLoader(private val finishCallback: (ArrayList<String>) -> Unit) : () -> Unit {
    override fun invoke() {

        val ticketNoList = ArrayList<String>()
        GlobalServiceDefines.db?.use(ReadyDoneCartAllTransaction(ticketNoList))

        // The callback always fires, with an empty list when db is null.
        finishCallback(ticketNoList)
    }
}
