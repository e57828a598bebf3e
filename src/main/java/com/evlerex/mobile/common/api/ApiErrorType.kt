/*
 * Maps network failures to codes and Chinese messages for display.
 */
package com.evlerex.mobile.common.api

import android.content.Context

/**
 * APIエラー種別 (HTTP codes where one applies)
 */
enum class ApiErrorType(val code: Int, private val message: String) {
    INTERNAL_SERVER_ERROR(500, "服务器内部错误"),
    BAD_GATEWAY(502, "网关错误"),
    NOT_FOUND(404, "请求地址不存在"),
    CONNECTION_TIMEOUT(408, "网络连接超时"),
    NETWORK_NOT_CONNECT(499, "网络连接失败"),
    UNEXPECTED_ERROR(700, "未知错误");

    /**
     * Builds a new model from this entry's code and message on each call.
     */
    fun getApiErrorModel(context: Context): ApiErrorModel = ApiErrorModel(code, message)
}
