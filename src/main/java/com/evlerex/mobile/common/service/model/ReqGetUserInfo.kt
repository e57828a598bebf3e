/*
 * Login request: userName and password default to empty strings, while store and terminal default
 * to null.
 */
package com.evlerex.mobile.common.service.model

class ReqGetUserInfo {
    var userName: String = ""
    var password: String = ""
    var storId: String? = null
    var terminalId: String? = null
}
