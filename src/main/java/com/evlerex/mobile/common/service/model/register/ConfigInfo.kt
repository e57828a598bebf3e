package com.evlerex.mobile.common.service.model.register

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * @description:  包含购物车内容，以及配置信息
 */
data class ConfigInfo @JSONCreator constructor(
    var cart: Cart? = null,
    var config: Config? = null
)
