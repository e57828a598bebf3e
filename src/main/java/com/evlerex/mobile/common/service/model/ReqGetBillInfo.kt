/*
 * Bill lookup by store and ticket number, with nullable member code fields.
 */
package com.evlerex.mobile.common.service.model

class ReqGetBillInfo {
    var storId: String? = null
    var ticketNo: String? = null
    var memberRawCode: String? = null
    var memRawCode: String? = null
    var memTypeCode: String? = null
}
