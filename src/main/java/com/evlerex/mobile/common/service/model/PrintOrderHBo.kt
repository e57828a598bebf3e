package com.evlerex.mobile.common.service.model

class PrintOrderHBo {
    var soId: String? = null
    var saleNo: String? = null
    var billType: String? = null
    var orderSeq: String? = null
    var mealNo: String? = null
    var tableNo: String? = null
    var storeName: String? = null
    var address: String? = null
    var createDate: String? = null
    var realAmt: String? = null
    var remark: String? = null
    var items: MutableList<PrintOrderItemBo> = ArrayList()
}
