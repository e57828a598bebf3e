/*
 * Holds card and transaction values as nullable strings plus a list of store names, with the
 * constructor marked for fastjson to use when building objects from JSON.
 */
package com.evlerex.mobile.common.service.model

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; the
 * store-name list defaults to an empty list, not null.
 */
data class RequestTfbCardPaySuccess @JSONCreator constructor(
    var cardNO: String? = null,
    var memberID: String? = null,
    var merchantNO: String? = null,
    var name: String? = null,
    var cardStatus: String? = null,
    var validDate: String? = null,
    var password: String? = null,
    var point: String? = null,
    var amount: String? = null,
    var cardID: String? = null,
    var tranDate: String? = null,
    var tranTime: String? = null,
    var responseBillNO: String? = null,
    var withdraw: String? = null,
    var discount: String? = null,
    var consumeScope: String? = null,
    var consumeStoreNames: List<String>? = mutableListOf()
)
