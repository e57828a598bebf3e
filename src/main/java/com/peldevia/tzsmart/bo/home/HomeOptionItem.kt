/*
 * Holds one home option whose name is set at construction, with imgId defaulting to 0 and remark
 * to empty.
 */
package com.peldevia.tzsmart.bo.home

class HomeOptionItem(optionName: String) {
    /**
     * option图标id
     */
    var imgId:Int = 0
    /**
     * option名字
     */
    var optionName:String = optionName
    /**
     * option描述
     */
    var remark:String = ""
}
