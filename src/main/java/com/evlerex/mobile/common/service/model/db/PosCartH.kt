/*
 * Cart header holding the sale totals, member, terminal and ticket data, with its detail lines,
 * payments, discounts and a CartAmt. Six fields can be given to the constructor, each defaulting
 * to null, and the rest are set afterwards. cartId, ticketNo and createDate start as empty
 * strings, and the three lists and cartAmt start empty, so none of these reads as null.
 */
package com.evlerex.mobile.common.service.model.db

//购物车头表 (pos_cart_h)
class PosCartH(
    var cartType: String? = null,
    var overpayAmt: String? = null,
    var payAmt: String? = null,
    var origAmt: String? = null,
    var realAmt: String? = null,
    var updateUser: String? = null
) {
    /**
     * CalculatePromService copies this into each discount row it makes; if it is left unset, those
     * rows get the empty string.
     */
    var cartId: String = ""
    var subCartId: String? = null
    var storId: String? = null
    var beId: String? = null
    var beginTime: String? = null
    var terminalId: String? = null
    var posNo: String? = null
    var cashierId: String? = null
    var status: String? = null
    var memberType: String? = null
    var memberRawCode: String? = null
    var memberId: String? = null
    var memberName: String? = null
    var memberLevel: String? = null
    var memberLevelName: String? = null
    var memberCardNo: String? = null
    var memberMobile: String? = null
    var memberPointAmt: String? = null
    var memberPoint: String? = null
    var memberPlus: String? = null
    var memberChannel: String? = null
    var changeAmt: String? = null
    var origCartId: String? = null
    var origTicketNo: String? = null
    var invoiceNo: String? = null
    var ticketNo: String = ""
    var createDate: String = ""
    var createUser: String? = null
    var updateDate: String? = null
    var tableNo: String? = null
    var mealNo: String? = null
    var remark: String? = null
    var channelCode: String? = null
    var activityNo: String? = null
    var currentOrderPoint: String? = null
    var sendTimes: String? = null
    var sendMessage: String? = null
    var isAllReturn: String? = null
    var posSendTimes: String? = null
    var requestPayId: String? = null
    var dispatchStatus: String? = null
    var saleNo: String? = null
    var billSubSource: String? = null
    var cartAmt: CartAmt = CartAmt()
    /**
     * CalculatePromService reads and changes only the lines whose status is "add".
     */
    var posCartDS: ArrayList<PosCartD> = ArrayList()
    var posCartPays: ArrayList<PosCartPay> = ArrayList()
    var posCartDiscounts: ArrayList<PosCartDiscount> = ArrayList()
}
