package com.evlerex.mobile.common.service.model.dashboard

import java.io.Serializable

//下级功能模块, type 为 page 时 module 为页面地址
class ModuleItemChild : Serializable {
    var name: String? = null
    var type: String? = null
    var icon: String? = null
    var module: String? = null
    var children: List<ModuleItemChild>? = null
}
