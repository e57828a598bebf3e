package com.evlerex.mobile.common.service.model.register

import com.alibaba.fastjson.annotation.JSONCreator

import java.io.Serializable

/**
 * @description:  关于收银小票的详情信息
 */
data class ReceDetail @JSONCreator constructor(
    var seqno: String? = null,
    var remptext: String? = null
): Serializable
