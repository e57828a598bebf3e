/*
 * Row of a discount apportionment that links a cart and a discount to merchant, channel and vend
 * shares, all held as nullable strings.
 */
package com.evlerex.mobile.common.service.model.db

//优惠分摊表 (pos_cart_discount_apportion)
class PosCartDiscountApportion {
    var id: String? = null
    var cartId: String? = null
    var discountId: String? = null
    var costType: String? = null
    var merchantApportion: String? = null
    var channelApportion: String? = null
    var vendApportion: String? = null
    var remark: String? = null
}
