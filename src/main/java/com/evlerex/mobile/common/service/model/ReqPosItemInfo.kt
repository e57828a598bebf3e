/*
 * POS item info request that adds a type and appVersion to the store, POS, pay type and weekday
 * fields.
 */
package com.evlerex.mobile.common.service.model

class ReqPosItemInfo {
    var storId: String? = null
    var posNo: String? = null
    var type: String? = null
    var payTypeCode: String? = null
    var weekDay: String? = null
    var appVersion: String? = null
}
