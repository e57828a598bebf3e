/*
 * When handed the recalculated header, runs ReadyCartStatusTransaction for cartId on the shared
 * database; nothing happens if GlobalServiceDefines.db is null.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.db.PosCartH

/**
 * 订单重新计算完成后，将订单状态更新为就绪
 */
class ReadyCartRecalcCallback(
        private val cartId: String,
        private val service: BillService
): (PosCartH) -> Unit {
    override fun invoke(cartH: PosCartH) {
        GlobalServiceDefines.db?.use(ReadyCartStatusTransaction(cartId, service))
    }

}
