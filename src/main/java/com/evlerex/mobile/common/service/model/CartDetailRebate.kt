/*
 * Rebate and plus-rebate values for one cart detail line, keyed by detailId.
 */
package com.evlerex.mobile.common.service.model

class CartDetailRebate {
    var detailId: String? = null
    var rebate: String? = null
    var plusRebate: String? = null
}
