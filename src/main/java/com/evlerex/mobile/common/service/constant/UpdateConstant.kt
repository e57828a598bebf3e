/*
 * Compile-time string codes for update states, kept in a companion object so callers need no
 * instance.
 */
package com.evlerex.mobile.common.service.constant

interface UpdateConstant {
    companion object {
        const val NO_UPDATE = "0"
        const val START_UPDATE = "1"
        const val UPDATE_ING = "2"
        const val UPDATE_FINISH = "3"
        const val UPDATE_EXCEPTION = "4"
        const val UPDATE_PROGRESS = "6"
    }
}
