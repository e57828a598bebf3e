package com.evlerex.mobile.common.service.model.register

//会员类型, memTypeCode 见 CartConstant.MemberType
class MemType {
    var memTypeCode: String? = null
}
