/*
 * Pair of version strings: one for item data, one for promotions.
 */
package com.evlerex.mobile.common.service.model

class ResGetVersion {
    var tPosItemVersion: String? = null
    var posPromVersion: String? = null
}
