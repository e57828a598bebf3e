/*
 * Selectable B2B merchant entry. comId starts empty rather than null, and isSelected starts false.
 */
package com.evlerex.mobile.common.service.model

//B2B 商户
class B2bComInfo {
    var comId: String = ""
    var comNameZh: String? = null
    var cusPersonType: String? = null
    var cusGroupType: String? = null
    var isSelected = false
}
