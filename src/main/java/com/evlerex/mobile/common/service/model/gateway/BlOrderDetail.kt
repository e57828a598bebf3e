/*
 * Order line of the coupon requests. It carries goods, brand, category and supply ids, with list
 * price, quantity and sale price as doubles defaulting to 0.0.
 */
package com.evlerex.mobile.common.service.model.gateway

class BlOrderDetail {
    var orderLineNbr: String? = null
    var goodsDetSid: String? = null
    var goodsName: String? = null
    var goodsType: String? = null
    var brandSid: String? = null
    var cateSid: String? = null
    var supplySid: String? = null
    var listPrice: Double = 0.0
    var saleNum: Double = 0.0
    var salePrice: Double = 0.0
}
