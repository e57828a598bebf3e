/*
 * Pay line of a ZexModel. It declares the same fields as ZexItems, so the two look alike as JSON
 * but are distinct types.
 */
package com.evlerex.mobile.common.service.model.zrx

class ZexPayInfo {
    var seqNo: String? = null
    var itemCode: String? = null
    var itemName: String? = null
    var barcode: String? = null
    var brand: String? = null
    var category: String? = null
    var midClass: String? = null
    var subcategory: String? = null
    var num: String? = null
    var price: String? = null
    var amount: String? = null
    var payAmt: String? = null
    var discountFlag: String? = null
    var payCode: String? = null
    var payType: String? = null
}
