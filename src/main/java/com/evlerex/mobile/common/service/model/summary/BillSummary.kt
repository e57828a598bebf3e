package com.evlerex.mobile.common.service.model.summary

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * @description:  当日报表
 */

data class BillSummary @JSONCreator constructor(
    var saleTypeCode: String? = null,
    var saleTypeName: String? = null,
    var saleAmt: String? = null,
    var saleNum: String? = null
)
