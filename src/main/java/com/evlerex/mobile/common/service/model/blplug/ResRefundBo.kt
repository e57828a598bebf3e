/*
 * Refund reply linking a merchant order to its original order, with the refund amount.
 */
package com.evlerex.mobile.common.service.model.blplug

class ResRefundBo {
    var transcode: String? = null
    var merOrderNo: String? = null
    var oriOrderNo: String? = null
    var refundAmt: String? = null
}
