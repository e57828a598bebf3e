/*
 * Rule coupon answer holding only a nullable result code.
 */
package com.evlerex.mobile.common.service.model.gateway

class ResRuleCoupons {
    var resCode: String? = null
}
