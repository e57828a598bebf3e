/*
 * Daily balance summary for one POS and store. It holds sale and return counts and amounts as
 * Strings, plus per-payment-type lines in pays, which stays null until assigned.
 */
package com.evlerex.mobile.common.service.model

class DailyBalanceRecordMsg {
    var type: String? = null
    var posNo: String? = null
    var storeId: String? = null
    var operator: String? = null
    var banlanceDate: String? = null
    var banlanceTime: String? = null
    var saleNum: String? = null
    var saleAmt: String? = null
    var rtnNum: String? = null
    var rtnAmt: String? = null
    var yfAmt: String? = null
    var rebateAmt: String? = null
    var pays: ArrayList<DailyBalanceRecordPay>? = null
}
