/*
 * Groups FriendCanAddItem entries under one group name and starts with an empty list.
 */
package com.peldevia.tzsmart.bo.friend

class FriendCanAddGroup() {
    /**
     * 群组名
     */
    var groupName:String=""
    /**
     * 选项
     */
    var children=ArrayList<FriendCanAddItem>()
}
