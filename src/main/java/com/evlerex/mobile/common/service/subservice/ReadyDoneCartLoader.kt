/*
 * Builds full PosCartH objects for up to ten ready-done carts. The ids come from
 * ReadyDoneCartIdTransaction, each id is then loaded through CommitService, and the resulting list
 * goes to callback.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.db.PosCartH

internal class ReadyDoneCartLoader(private val callback: (ArrayList<PosCartH>) -> Unit, private val service: CommitService) : () -> Unit {
    override fun invoke() {
        // run to done状态的主单
        val readyDoneCarts = ArrayList<PosCartH>()
        val cartIds = ArrayList<String>()
        GlobalServiceDefines.db?.use(ReadyDoneCartIdTransaction(cartIds))
        // Runs after the database block has returned; when db is null the id list stays empty and
        // callback receives no carts.
        cartIds.forEach {
            readyDoneCarts.add(service.getCartInfo(it, "getReadyDoneCart"))
        }

        callback(readyDoneCarts)
    }
}
