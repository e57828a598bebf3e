/*
 * Pay settings carried in GateWayRequestBo.paySetInfo: a third-party merchant, app id and secret,
 * a seller id and four free parameters.
 */
package com.evlerex.mobile.common.tzpaysdk.requestbo

class PaySetInfo {
    var payTypeCode: String? = null
    var thirdMerchantId: String? = null
    var thirdAppId: String? = null
    var thirdAppSecret: String? = null
    var sellerId: String? = null
    var param1: String? = null
    var param2: String? = null
    var param3: String? = null
    var param4: String? = null
}
