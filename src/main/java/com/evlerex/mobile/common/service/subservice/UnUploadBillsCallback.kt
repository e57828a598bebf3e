/*
 * Each call fetches service.getReadyCartCount() afresh and hands the result to callback.
 */
package com.evlerex.mobile.common.service.subservice

class UnUploadBillsCallback(val callback: (Int) -> Unit, val service: BillService) : () -> Unit {
    override fun invoke() {
        notifyReadyCartCount()
    }

    fun notifyReadyCartCount() {
        callback(service.getReadyCartCount())
    }
}
