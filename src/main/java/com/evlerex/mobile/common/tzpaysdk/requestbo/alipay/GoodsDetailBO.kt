/*
 * Goods line of AlipayPayBo; it has the same fields as the gateway GoodsDetailBO but is a distinct
 * type.
 */
package com.evlerex.mobile.common.tzpaysdk.requestbo.alipay

class GoodsDetailBO {
    var goodsId: String? = null
    var goodsBarCode: String? = null
    var goodsName: String? = null
    var quantity: String? = null
    var price: String? = null
}
