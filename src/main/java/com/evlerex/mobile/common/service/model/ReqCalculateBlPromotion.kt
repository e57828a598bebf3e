/*
 * Promotion calculation request for one ticket, carrying store, member, POS, calculation type and
 * an item list that stays null until set.
 */
package com.evlerex.mobile.common.service.model

class ReqCalculateBlPromotion {
    var storId: String? = null
    var memberId: String? = null
    var posNo: String? = null
    var ticketNo: String? = null
    var calculateType: String? = null
    var itemList: ArrayList<ReqCalculateBlPromotionItem>? = null
}
