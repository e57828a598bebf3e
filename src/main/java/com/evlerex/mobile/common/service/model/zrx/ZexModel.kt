/*
 * Transaction message holding type, channel, store ids, pos numbers, current, old and re
 * transaction ids, a change date, an auth code and a timestamp, with item lines and pay lines.
 */
package com.evlerex.mobile.common.service.model.zrx

class ZexModel {
    var type: String? = null
    var channel: String? = null
    var storeId: String? = null
    var resStoreId: String? = null
    var posNo: String? = null
    var tranId: String? = null
    var oldTranId: String? = null
    var reTranId: String? = null
    var reposNo: String? = null
    var changeDate: String? = null
    var authCode: String? = null
    var timestamp: String? = null
    var items: ArrayList<ZexItems>? = null
    var pays: ArrayList<ZexPayInfo>? = null
}
