package com.evlerex.mobile.common.service.model

//B2B 身份
class B2bIdentity {
    var cusComId: String? = null
    var comType: String? = null//GR 个人
    var comNameZh: String? = null
    var isSelected = false
}
