/*
 * Member details: identity, type, level, name, mobile, points, point money and memberPlus, all as
 * nullable strings.
 */
package com.evlerex.mobile.common.service.model

class ResGetVipInfo {
    var memberID: String? = null
    var memberType: String? = null
    var memberLevel: String? = null
    var levelName: String? = null
    var name: String? = null
    var mobile: String? = null
    var point: String? = null
    var totalPointMoney: String? = null
    var memberPlus: String? = null
}
