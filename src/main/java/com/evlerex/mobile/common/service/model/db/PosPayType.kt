package com.evlerex.mobile.common.service.model.db

//支付方式表
class PosPayType {
    var payTypeId: String? = null
    var payChannel: String? = null
    var subChannel: String? = null
    var payTypeCode: String? = null
    var payTypeName: String? = null
    var payMenu: String? = null
    var overCharge: String? = null
    var roundType: String? = null//ROUNDDOWN/ROUNDUP/ROUNDNEAR
    var orderNo: String? = null
    var isDefault: String? = null
    var isPrint: String? = null
    var isChange: String? = null
    var isRefund: String? = null
    var isUpdate: String? = null
    var useParm: String? = null
    var useTime: String? = null
}
