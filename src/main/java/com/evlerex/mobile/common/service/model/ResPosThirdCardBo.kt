/*
 * Third-party card reply: card number, amount and a return message.
 */
package com.evlerex.mobile.common.service.model

class ResPosThirdCardBo {
    var cardNo: String? = null
    var amt: String? = null
    var returnMsg: String? = null
}
