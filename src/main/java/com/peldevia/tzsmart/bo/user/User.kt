package com.peldevia.tzsmart.bo.user

import com.evlerex.mobile.common.service.model.bg.BgItem
import java.io.Serializable

/**
 *  用户信息
 * @property username String 登录用户名
 * @property password String 登录密码
 * @property userpic String 用户头像
 * @property bg BgItem 用户选用的背景图片
 * @property supportfinger Boolean 是否支持指纹解锁
 * @property supportface Boolean 是否支持人脸解锁
 */
class User() : Serializable {
    var username: String = ""
    var password: String = ""
    var userpic: String = ""
    var bg: BgItem? = null
    var supportfinger: Boolean = false
    var supportface: Boolean = false

    /**
     * Sets only username; password and userpic stay empty, bg stays null, and both unlock flags
     * stay false.
     */
    constructor(username: String) : this() {
        this.username = username
    }
}
