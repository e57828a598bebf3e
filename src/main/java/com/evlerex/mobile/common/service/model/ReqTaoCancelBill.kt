/*
 * Bill cancel request naming a store and its sale number.
 */
package com.evlerex.mobile.common.service.model

class ReqTaoCancelBill {
    var storId: String? = null
    var saleNo: String? = null
}
