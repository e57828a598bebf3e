/*
 * Terminal init reply with the terminal id, POS number and the existTicketNo string.
 */
package com.evlerex.mobile.common.service.model

class ResTerminalInit {
    var terminalId: String? = null
    var posNum: String? = null
    var existTicketNo: String? = null
}
