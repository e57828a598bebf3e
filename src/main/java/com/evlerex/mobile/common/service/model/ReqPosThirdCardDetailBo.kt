/*
 * Per-card entry of ReqPosThirdCardBo.cards, with the same fields as the header but no nested
 * list.
 */
package com.evlerex.mobile.common.service.model

class ReqPosThirdCardDetailBo {
    var reqType: String? = null
    var apiVersion: String? = null
    var merchantNo: String? = null
    var storeCode: String? = null
    var thirdCardType: String? = null
    var cardNo: String? = null
    var amt: String? = null
    var activationCode: String? = null
    var signMsg: String? = null
}
