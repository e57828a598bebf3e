/*
 * isNotEmpty is true only for a string with at least one character.
 */
package com.evlerex.mobile.common.tzpaysdk.utils

object StringHelper {
    fun isNotEmpty(s: String?): Boolean = !s.isNullOrEmpty()
}
