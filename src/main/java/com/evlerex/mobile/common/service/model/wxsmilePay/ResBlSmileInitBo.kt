/*
 * Init answer holding autoInfo plus the app and merchant ids and their sub ids.
 */
package com.evlerex.mobile.common.service.model.wxsmilePay

class ResBlSmileInitBo {
    var autoInfo: String? = null
    var appId: String? = null
    var mchId: String? = null
    var subAppId: String? = null
    var subMchId: String? = null
}
