/*
 * Gateway request giving store, business type, scene, bill numbers, amount, pay code, terminal and
 * pay settings. bizContent is typed Any, so its shape is left to the JSON converter.
 */
package com.evlerex.mobile.common.tzpaysdk.requestbo

class GateWayRequestBo {
    var storId: String? = null
    var bizType: String? = null
    var scene: String? = null
    var billNo: String? = null
    var thirdBillNo: String? = null
    var payAmt: String? = null
    var payCode: String? = null
    var payChanel: String? = null
    var terminalId: String? = null
    var paySetInfo: PaySetInfo? = null
    var bizContent: Any? = null
}
