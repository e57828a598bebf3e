/*
 * Generic response envelope whose obj field carries the typed payload and stays null until set.
 */
package com.evlerex.mobile.common.service.model

class BLResponse<T> {
    var resCode: String? = null
    var msg: String? = null
    var obj: T? = null
    var orderPoint: Any? = null
    var sendTimes: String? = null
}
