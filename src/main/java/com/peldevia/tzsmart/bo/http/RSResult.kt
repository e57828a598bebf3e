/*
 * Enumerates the four outcome states an RsResponse result can hold.
 */
package com.peldevia.tzsmart.bo.http

enum class RSResult {
    /**
     * 返回失败
     */
    FAIL,
    /**
     * 返回成功
     */
    SUCCESS,
    /**
     * 异常
     */
    EXCEPTION,
    PENDING
}
