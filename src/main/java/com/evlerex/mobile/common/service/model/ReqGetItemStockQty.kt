/*
 * Stock query for one store, listing the items to check.
 */
package com.evlerex.mobile.common.service.model

class ReqGetItemStockQty {
    var storId: String? = null
    var items: ArrayList<ItemStockQty>? = null
}
