/*
 * One item line under a header and an order. It holds codes, location, batch, yield and in dates,
 * and storage group. It also holds scan sequence and pack details. qty, pcs and odd are kept as
 * separate strings.
 */
package com.evlerex.mobile.common.service.model.checkv2

class ItemBoV2 {
    var headerId: String? = null
    var orderId: String? = null
    var itemId: String? = null
    var itemCode: String? = null
    var itemName: String? = null
    var barCode: String? = null
    var qty: String? = null
    var pcs: String? = null
    var odd: String? = null
    var locCode: String? = null
    var batchNo: String? = null
    var yieldDate: String? = null
    var inDate: String? = null
    var storageGroup: String? = null
    var storageGroupName: String? = null
    var scanSeq: String? = null
    var capacity: String? = null
    var model: String? = null
    var packSize: String? = null
    var stockUnit: String? = null
    var shelfLifeDay: String? = null
}
