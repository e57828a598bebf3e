/*
 * Element type of ReqRuleCouponsBySelf.couponList; it declares no fields.
 */
package com.evlerex.mobile.common.service.model.gateway

class BLRuleCoupon
