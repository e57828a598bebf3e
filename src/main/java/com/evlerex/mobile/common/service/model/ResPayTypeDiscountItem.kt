/*
 * Links a pay type to an item of a store.
 */
package com.evlerex.mobile.common.service.model

class ResPayTypeDiscountItem {
    var storId: String? = null
    var payTypeCode: String? = null
    var itemId: String? = null
    var itemCode: String? = null
}
