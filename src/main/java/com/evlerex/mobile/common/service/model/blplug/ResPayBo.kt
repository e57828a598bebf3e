/*
 * Payment reply: order and serial numbers, pay code, pay amount with separate shop and channel
 * amounts, and an extra message.
 */
package com.evlerex.mobile.common.service.model.blplug

class ResPayBo {
    var orderNo: String? = null
    var serialNo: String? = null
    var payCode: String? = null
    var payAmount: String? = null
    var shopAmt: String? = null
    var channelAmt: String? = null
    var extraMsg: String? = null
}
