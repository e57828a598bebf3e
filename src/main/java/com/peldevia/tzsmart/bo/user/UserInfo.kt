package com.peldevia.tzsmart.bo.user

/**
 * 账号信息 (account-info), parsed by both Gson and fastjson; the bg fields are copied from the
 * chosen background.
 */
class UserInfo {
    var personId: String? = null
    var nickname: String? = null
    var iconUrl: String? = null
    var bgId: String? = null
    var bgNo: String? = null
    var bgName: String? = null
    var bgKnownAs: String? = null
}
