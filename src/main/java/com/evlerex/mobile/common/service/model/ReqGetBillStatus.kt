/*
 * Status query for one store; ticketNos is a single String, not a list.
 */
package com.evlerex.mobile.common.service.model

class ReqGetBillStatus {
    var storId: String? = null
    var ticketNos: String? = null
}
