package com.evlerex.mobile.common.service.model

//仓储组对应的打印机
class PrintIp {
    var storage: String? = null//仓储组, "all" 为整单
    var printerIp: String? = null
    var printTimes: Int = 1//打印份数
}
