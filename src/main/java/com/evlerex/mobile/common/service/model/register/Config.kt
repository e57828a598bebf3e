/*
 * Holds a register configuration as a mutable data class that fastjson builds from JSON through
 * its annotated constructor. Every property is nullable with a null default, so a field missing
 * from the input stays null.
 */
package com.evlerex.mobile.common.service.model.register

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * Properties typed Any? keep whatever value fastjson produces, unconverted, so readers must check
 * the runtime type before use; the date fields are Long?, and payTypes and payMenus share the
 * PayType element type.
 */
data class Config @JSONCreator constructor(
    var comStoreCode: String? = null,
    var termId: String? = null,
    var deviceType: String? = null,
    var deviceCode: String? = null,
    var deviceStatus: Any? = null,
    var isClose: Any? = null,
    var isIdle: Any? = null,
    var idleTime: Any? = null,
    var memTypes: List<MemType>? = null,
    var isOffMem: Any? = null,
    var isRtnSale: Any? = null,
    var pluPrefix: String? = null,
    var merchantNo: String? = null,
    var shopId: String? = null,
    var paperWidth: Any? = null,
    var version: Any? = null,
    var registerDate: Long? = null,
    var signDate: Long? = null,
    var shiftDate: Long? = null,
    var settlementDate: Long? = null,
    var payTypes: List<PayType>? = null,
    var stoCashboxs: List<Any>? = null,
    var stoPosDisplays: List<Any>? = null,
    var stoPosEquipments: List<Any>? = null,
    var stoPosKeyboards: List<Any>? = null,
    var stoPosMonitors: List<Any>? = null,
    var stoPosPrinters: List<Any>? = null,
    var stoReceipts: List<Receipt>? = null,
    var payMenus: List<PayType>? = null,
    var url: String? = null,
    var storePhone: String? = null,
    var storeAdress: String? = null,
    var canMeal:String?=null,
    var itemMerge: String? = null
)
