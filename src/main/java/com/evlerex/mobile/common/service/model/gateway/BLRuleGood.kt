/*
 * Goods line of ReqRuleCouponsBySelf. It carries shop, goods, brand, category and supply ids, with
 * list price, quantity and sale price as nullable doubles.
 */
package com.evlerex.mobile.common.service.model.gateway

class BLRuleGood {
    var buId: String? = null
    var shopId: String? = null
    var goodsInfoRow: String? = null
    var goodsDetSid: String? = null
    var brandSid: String? = null
    var categoryId: String? = null
    var supplySid: String? = null
    var listPrice: Double? = null
    var saleNum: Double? = null
    var salePrice: Double? = null
}
