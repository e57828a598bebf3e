/*
 * Item code paired with a stock quantity; ReqGetItemStockQty sends a list of these.
 */
package com.evlerex.mobile.common.service.model

class ItemStockQty {
    var itemCode: String? = null
    var stockQty: String? = null
}
