package com.evlerex.mobile.common.service.model

class ResConfig(
    var regkey: String = "",
    var regValue: String? = null,
    var regName: String? = null,
    var regIsEdit: String? = null
) {
    var regValueAll: String? = null
}
