/*
 * Works like the all-carts loader but passes count through, which caps how many ready-done ticket
 * numbers are read before finishCallback runs.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines

internal class ReadyDoneCartCountLoader(private val finishCallback: (ArrayList<String>) -> Unit, private val count: String) : () -> Unit {
    override fun invoke() {

        val ticketNoList = ArrayList<String>()
        GlobalServiceDefines.db?.use(ReadyDoneCartCountTransaction(count, ticketNoList))

        finishCallback(ticketNoList)
    }
}
