/*
 * Whole bill bundle: one cart header plus item, payment and discount lists. None of these start
 * null, and the lists start empty.
 */
package com.evlerex.mobile.common.service.model

class BillInfo {
    var cartH: BillInfoCartH = BillInfoCartH()
    var items: ArrayList<BillInfoItems> = ArrayList()
    var pays: ArrayList<BillInfoPays> = ArrayList()
    var discounts: ArrayList<BillInfoDiscounts> = ArrayList()
}
