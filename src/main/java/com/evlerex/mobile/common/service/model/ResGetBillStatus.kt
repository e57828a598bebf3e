/*
 * Status string reported for one ticket number.
 */
package com.evlerex.mobile.common.service.model

class ResGetBillStatus {
    var ticketNo: String? = null
    var status: String? = null
}
