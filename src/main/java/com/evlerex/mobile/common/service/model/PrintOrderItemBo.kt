package com.evlerex.mobile.common.service.model

class PrintOrderItemBo {
    var itemCode: String? = null
    var itemName: String = ""
    var formulaId: String? = null
    var formulaName: String? = null
    var qty: String? = null
    var realAmt: String? = null
    var remark: String? = null
    var stockUnit: String? = null
    var storageGroup: String = ""
    var orderSeq: String? = null
}
