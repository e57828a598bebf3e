/*
 * Carries one person's bg, org, identity and contact details. bgId is an Int that defaults to 0,
 * and every other field is a String that defaults to empty.
 */
package com.peldevia.tzsmart.bo.friend

class FriendCanAddItem() {
    /**
     * bgId
     */
    var bgId=0
    /**
     * bg编码
     */
    var bgCode:String = ""
    /**
     * bg名称
     */
    var bgName:String = ""
    /**
     * orgId
     */
    var orgId:String = ""
    /**
     * org编码
     */
    var orgCode:String = ""
    /**
     * org名称
     */
    var orgName:String = ""
    /**
     * 用户id
     */
    var personId:String = ""
    /**
     * 昵称
     */
    var nickname:String = ""
    /**
     * 工号
     */
    var employeeNumber:String = ""
    /**
     * 手机号
     */
    var mobilePhone:String = ""
    /**
     * 邮箱
     */
    var emailAddress:String = ""

}
