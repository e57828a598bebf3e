/*
 * Black-list entry that bars an itemCode from a promotion, keyed by promType and promNo.
 */
package com.evlerex.mobile.common.service.model.db

//促销黑名单 (pos_prom_black_list)
class PosPromBlack {
    var promNo: String? = null
    var promType: String? = null
    var cateCode: String? = null
    var itemCode: String? = null
}
