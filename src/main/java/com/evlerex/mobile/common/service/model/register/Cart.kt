/*
 * Holds a cart's amount, id, item count and type, which fastjson builds.
 */
package com.evlerex.mobile.common.service.model.register

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * Every field has a default, so Cart() gives zero amounts and an empty id.
 */
data class Cart @JSONCreator constructor(
    var amt: Double = 0.0,
    var cartId: String = "",
    var count: Int = 0,
    var cartType: Int = 0
)
