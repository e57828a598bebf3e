/*
 * Throttles clicks app-wide: isClickAllowed returns true only if at least 1000 ms passed since the
 * previous call.
 */
package com.peldevia.tzsmart.utils

class ClickUtils{
    companion object{
        private const val MIN_CLICK_DELAY_TIME = 1000
        private var lastClickTime: Long = 0

        fun isClickAllowed(): Boolean {
            var allowed = false
            val currentClickTime = System.currentTimeMillis()
            if (currentClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                allowed = true
            }
            // Updated even on refused calls, so tapping every 500 ms stays blocked.
            lastClickTime = currentClickTime
            return allowed
        }
    }
}
