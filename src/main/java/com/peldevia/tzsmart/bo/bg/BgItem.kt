/*
 * Holds one bg entry with its code, name, id, alias, number and a selection flag, and every string
 * starts empty.
 */
package com.peldevia.tzsmart.bo.bg

class BgItem() {
    /**
     * bg编码
     */
    var bgCode: String=""

    /**
     * bg名称
     */
    var bgName: String=""

    /**
     * bgId
     */
    var bgId: String=""

    /**
     * 别名
     */
    var knownAs: String=""

    /**
     * bg编号
     */
    var bgNo: String=""

    /**
     * 选中
     */
    var selected: Boolean=false

    constructor(bgCode: String, bgName: String):this(){
        this.bgCode=bgCode
        this.bgName=bgName
    }

    /**
     * Chains to the two-argument constructor, so only code, name and selected get set.
     */
    constructor(bgCode: String, bgName: String, selected: Boolean): this(bgCode,bgName){
        this.selected=selected
    }
}
