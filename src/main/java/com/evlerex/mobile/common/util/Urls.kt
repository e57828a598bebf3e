package com.evlerex.mobile.common.util

import com.evlerex.mobile.common.service.GlobalDefines

/**
 * Every URL is built once, when Urls is first accessed, from mdmUrl or the fallback. Later
 * changes to that value are not picked up. The base must end with a slash, because paths are
 * appended directly.
 */
object Urls {

    /**
     * 基本APIurl
     */
    val MdmBaseUrl = GlobalDefines.mdmUrl ?: "http://mdm.example/"

    /**
     * 获取闪点计划门店
     */
    val GET_STORES: String = MdmBaseUrl + "saas/api/sip/getStores"

    /**
     * 获取闪点计划专卖店模版
     */
    val GEY_TEMPLATE: String = MdmBaseUrl + "saas/api/sip/template"

    /**
     * 开始闪点计划
     */
    val GET_HEADER_ID: String = MdmBaseUrl + "saas/api/sip/start"

    /**
     * 获取该次闪点计划的列表
     */
    val GET_EVENT_DETAILS: String = MdmBaseUrl + "saas/api/sip/getlist"

    /**
     * 保存闪点计划的item
     */
    val SAVE_DETAILS: String = MdmBaseUrl + "saas/api/sip/savedetail"

    /**
     * 签到功能
     */
    val SIGN_IN: String = MdmBaseUrl + "saas/api/sip/sign"

    /**
     * 获取该次闪点计划的详细记录
     */
    val GET_RECORDS: String = MdmBaseUrl + "saas/api/sip/record"

    /**
     * 结束闪点计划
     */
    val PATROL_FINASH: String = MdmBaseUrl + "saas/api/sip/finish"

    /**
     * 获取已签到的门店
     */
    val GET_SIGNED_STORES: String = MdmBaseUrl + "saas/api/sip/getSignedStores"

    /**
     * 闪点计划分享
     */
    val SHARE: String = MdmBaseUrl + "saas/api/sip/share"

    /**
     * 获取item详细
     */
    val ITEM_INFO = MdmBaseUrl + "saas/api/sip/itemmarket/iteminfo"

    /**
     * 保存或更新item信息
     */
    val SAVEORUPDATEITEM = MdmBaseUrl + "saas/api/sip/itemmarket/saveorupdateitem"

    /**
     * 获取item记录
     */
    val ITEM_RECORD = MdmBaseUrl + "saas/api/sip/itemmarket/record"

    /**
     * 微博生成短链接
     */
    val GEN_SHORT_URL = "http://api.t.sina.com.cn/short_url/shorten.json"

}
