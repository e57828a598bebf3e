/*
 * Serializable dashboard module with a name, type and icon, and a child list that may be null.
 */
package com.evlerex.mobile.common.service.model.dashboard

import java.io.Serializable

//首页功能模块
class ModuleItem : Serializable {
    var name: String? = null
    var type: String? = null
    var icon: String? = null
    var children: List<ModuleItemChild>? = null
}
