/*
 * Promotion row read by CalculatePromService. promId and cateCodeA..D choose the lines, and the
 * qtyA..D and rebateA..D pairs form up to four tiers. discType "3" makes the rebate an amount
 * rather than a kept percentage, and upperRebate caps it.
 */
package com.evlerex.mobile.common.service.model.db

//促销表 (pos_prom)
class PosProm {
    /**
     * Non-null composite key; its promId also serves as a match code.
     */
    var id: PosPromId = PosPromId()
    var promTitle: String? = null
    var promNo: String? = null
    var promType: String? = null
    var discType: String? = null
    var promLevel: String? = null
    var applyScope: String? = null
    var cateCodeA: String? = null
    var cateCodeB: String? = null
    var cateCodeC: String? = null
    var cateCodeD: String? = null
    var qtyA: String? = null
    var qtyB: String? = null
    var qtyC: String? = null
    var qtyD: String? = null
    var rebateA: String? = null
    var rebateB: String? = null
    var rebateC: String? = null
    var rebateD: String? = null
    var upperRebate: String? = null
    var upperAmt: String? = null
    var upperType: String? = null
    var addQty: String? = null
    var addRebate: String? = null
    var beId: String? = null
    var discGran: String? = null
    var dbVersion: String? = null
    var lastTime: String? = null
    var lastUser: String? = null
}
