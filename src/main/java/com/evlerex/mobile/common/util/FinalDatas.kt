/*
 * Holds app-wide constants: a debug flag, a mutable token and two image request codes.
 */
package com.evlerex.mobile.common.util

object FinalDatas {
    /**
     * 模式 true：测试  false：生产
     */
    val IS_DEBUG = true

    /**
     * token
     */
    var TOKEN = ""

    /**
     * 用来标识请求照相功能的activity
     */
    val REQUEST_IMAGE_CAPTURE: Int = 1
    val REQUEST_IMAGE_PICK: Int = 2
}
