/*
 * Login result carrying the session id, token and user identity.
 */
package com.evlerex.mobile.common.service.model

class ResLogin {
    var ssoId: String? = null
    var token: String? = null
    var userCode: String? = null
    var userName: String? = null
    var beId: String? = null
}
