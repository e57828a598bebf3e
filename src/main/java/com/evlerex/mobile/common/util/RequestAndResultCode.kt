package com.evlerex.mobile.common.util

/**
 * Both constants equal 101, so a result handler cannot tell them apart by code alone.
 */
object RequestAndResultCode {
    /**
     * 跳转页面 门店页面回传参数
     */
    val RETUEN_STORE_INFO = 101

    /**
     * 跳转页面 已签到页面回传参数
     */
    val RETUEN_SIGNED_STORE_INFO = 101
}
