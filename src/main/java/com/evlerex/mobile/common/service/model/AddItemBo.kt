/*
 * Mutable input describing one item to add to a cart. The String fields start null, except price3,
 * which starts as an empty string. type starts at 0, and posItem starts as a fresh PosItem.
 */
package com.evlerex.mobile.common.service.model

import com.evlerex.mobile.common.service.model.db.PosItem

class AddItemBo {
    var type: Int = 0
    var cartStatus: String? = null
    var barCode: String? = null
    var itemId: String? = null
    var itemType: String? = null
    var price: String? = null
    var price3: String = ""
    var qty: String? = null
    var weight: String? = null
    var remark: String? = null
    var activationCode: String? = null
    var posItem: PosItem = PosItem()
}
