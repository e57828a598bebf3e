/*
 * Result of adding an item. It echoes the AddItemBo fields, all nullable here, including price3
 * and posItem. It adds code and msg, an item list and a cart header, each null until set.
 */
package com.evlerex.mobile.common.service.model

import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosItem

class ResAddItemBo {
    var type: Int = 0
    var code: String? = null
    var msg: String? = null
    var cartStatus: String? = null
    var barCode: String? = null
    var itemId: String? = null
    var itemType: String? = null
    var price: String? = null
    var price3: String? = null
    var qty: String? = null
    var weight: String? = null
    var remark: String? = null
    var activationCode: String? = null
    var posItem: PosItem? = null
    var itemList: ArrayList<PosItem>? = null
    var cartInfo: PosCartH? = null
}
