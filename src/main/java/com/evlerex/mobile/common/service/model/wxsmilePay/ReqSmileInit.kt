/*
 * Init request carrying raw data, channel, pay type, pos number and store name.
 */
package com.evlerex.mobile.common.service.model.wxsmilePay

class ReqSmileInit {
    var rawData: String? = null
    var channel: String? = null
    var payType: String? = null
    var posNo: String? = null
    var storeName: String? = null
}
