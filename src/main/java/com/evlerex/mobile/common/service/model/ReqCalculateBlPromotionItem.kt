/*
 * One item line of a promotion calculation request, carrying sequence, codes, category, vendor,
 * prices and quantity as strings.
 */
package com.evlerex.mobile.common.service.model

class ReqCalculateBlPromotionItem {
    var seq: String? = null
    var itemCode: String? = null
    var itemName: String? = null
    var bardCode: String? = null
    var categoryId: String? = null
    var vendrCode: String? = null
    var nomPrice: String? = null
    var qty: String? = null
    var price: String? = null
}
