/*
 * Summary over a time range for a pos and user, with amount strings and transaction and payment
 * breakdowns. userSummaryInfo nests further SummaryInfo objects of the same shape.
 */
package com.evlerex.mobile.common.service.model.summary

class SummaryInfo {
    var startTime: String? = null
    var endTime: String? = null
    var posNo: String? = null
    var userCode: String? = null
    var realAmt: String? = null
    var overPay: String? = null
    var payAmt: String? = null
    var rebateAmt: String? = null
    var tranSum: ArrayList<SummaryBill>? = null
    var paySum: ArrayList<SummaryPay>? = null
    var userSummaryInfo: ArrayList<SummaryInfo>? = null
}
