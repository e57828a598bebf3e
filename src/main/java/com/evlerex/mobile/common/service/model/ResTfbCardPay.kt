/*
 * Card payment reply: card number, amount, withdraw value and response bill number.
 */
package com.evlerex.mobile.common.service.model

class ResTfbCardPay {
    var cardNO: String? = null
    var amount: String? = null
    var withdraw: String? = null
    var responseBillNO: String? = null
}
