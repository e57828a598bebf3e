/*
 * Pay content with operator, source type and goods lines; its GoodsDetailBO is the one in this
 * package.
 */
package com.evlerex.mobile.common.tzpaysdk.requestbo.alipay

class AlipayPayBo {
    var operator: String? = null
    var sourceType: String? = null
    var goodsDetail: ArrayList<GoodsDetailBO>? = null
}
