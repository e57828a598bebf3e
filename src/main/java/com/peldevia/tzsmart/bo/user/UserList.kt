package com.peldevia.tzsmart.bo.user

import java.io.Serializable

/**
 * 已登录的用户列表
 * @property usernames ArrayList<String>
 * @property currentUsername String
 */
class UserList : Serializable {
    val usernames = ArrayList<String>()
    /**
     * Kept apart from usernames; nothing here keeps the two in step.
     */
    val users = HashMap<String, User>()
    var currentUsername = ""
}
