/*
 * Refund request naming the original pos, tfb and third-party transaction ids. It carries the
 * refund and total amounts as strings, along with an operator and pcip.
 */
package com.evlerex.mobile.common.service.model.gateway

import com.alibaba.fastjson.JSON

class ReqRefund {
    var orgPosTransId: String? = null
    var orgTfbTransId: String? = null
    var orgThirdTransId: String? = null
    var operator: String? = null
    var refundAmount: String? = null
    var pcip: String? = null
    var posRefundOrderId: String? = null
    var totalAmount: String? = null

    // The JSON text of this request (the signed bizContent)
    override fun toString(): String = JSON.toJSONString(this)
}
