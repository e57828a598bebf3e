/*
 * One payment row of a bill, tied to its cart through cartId. Amounts, flags, times and
 * transaction ids are all nullable Strings, with no parsing or checks done here.
 */
package com.evlerex.mobile.common.service.model

class BillInfoPays {
    var payId: String? = null
    var storId: String? = null
    var beId: String? = null
    var storeCode: String? = null
    var cartId: String? = null
    var payTypeId: String? = null
    var payTypeCode: String? = null
    var payTypeName: String? = null
    var payChannel: String? = null
    var subChannel: String? = null
    var requestId: String? = null
    var applyAmt: String? = null
    var realAmt: String? = null
    /**
     * isChange and isPrint follow Kotlin's is-prefix rule: their getters are isChange() and
     * isPrint(), and their setters are setChange() and setPrint(). No other property here uses
     * those names.
     */
    var isChange: String? = null
    var isPrint: String? = null
    var tranType: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var accountNo: String? = null
    var tranId: String? = null
    var thirdTranId: String? = null
    var tranDate: String? = null
    var remark: String? = null
    var createDate: String? = null
    var createUser: String? = null
    var updateDate: String? = null
    var updateUser: String? = null
    var parentPayId: String? = null
    var channelDiscAmt: String? = null
    var storeDiscAmt: String? = null
    var otherDiscAmt: String? = null
    /**
     * balance and the three discount amounts are independent strings; nothing here keeps them
     * consistent with applyAmt or realAmt.
     */
    var balance: String? = null
    var payUserId: String? = null
    var merchantNo: String? = null
    var subMerchantNo: String? = null
}
