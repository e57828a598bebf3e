package com.evlerex.mobile.common.service.model.summary

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * @description:  关于收银员的收银信息
 */

data class PaySumByUser @JSONCreator constructor(
    var payTypeSum: MutableList<PaySummary>? = null,
    var cashierCode: String? = null,
    var payAmt: String? = null,
    var overPay: String? = null,
    var rebateAmt: String? = null,
    var realAmt: String? = null
)
