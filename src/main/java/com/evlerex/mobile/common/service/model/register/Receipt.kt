package com.evlerex.mobile.common.service.model.register

import com.alibaba.fastjson.annotation.JSONCreator

import java.io.Serializable

/**
 * @description:  关于收银小票的信息
 */
data class Receipt @JSONCreator constructor(
    var recetype: String? = null,
    var dcount: String? = null,
    var recedetail: MutableList<ReceDetail>? = mutableListOf()
): Serializable
