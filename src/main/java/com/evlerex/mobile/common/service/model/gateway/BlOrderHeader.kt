/*
 * Order header of the coupon use, return and cancel requests, identifying the shop, pos, operator,
 * member and sequence number.
 */
package com.evlerex.mobile.common.service.model.gateway

class BlOrderHeader {
    var buId: String? = null
    var shopId: String? = null
    var posId: String? = null
    var saleDate: String? = null
    var operator: String? = null
    var memberId: String? = null
    var memberCardNo: String? = null
    var seqNo: String? = null
}
