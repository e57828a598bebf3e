/*
 * Holds one payment type's summary; fastjson builds it through the annotated constructor, and
 * every field defaults to an empty string.
 */
package com.evlerex.mobile.common.service.model.summary

import com.alibaba.fastjson.annotation.JSONCreator

data class PaySummary @JSONCreator constructor(
    var payTypeId: String = "",
    var payTypeCode: String = "",
    var payTypeName: String = "",
    var payAmt: String = "",
    var payNum: String = ""
)
