/*
 * One payment-type line of a daily balance record, with its amount kept as text.
 */
package com.evlerex.mobile.common.service.model

class DailyBalanceRecordPay {
    var tranType: String? = null
    var payType: String? = null
    var payName: String? = null
    var payAmt: String? = null
}
