/*
 * Permission entry: an id, a code, a display name and an ssoId, all nullable.
 */
package com.evlerex.mobile.common.service.model.db

//权限表
class PosPermission {
    var id: String? = null
    var code: String? = null
    var name: String? = null
    var ssoId: String? = null
}
