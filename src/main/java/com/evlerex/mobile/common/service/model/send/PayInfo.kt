package com.evlerex.mobile.common.service.model.send

class PayInfo {
    var applyAmt: String? = null
    var realAmt: String? = null
    var overPayAmt: String? = null
    var balance: String? = null
    var channelDiscAmt: String? = null
    var shoreDiscAmt: String? = null
    var otherDiscAmt: String? = null
    var merchantNo: String? = null
    var subMerchantNo: String? = null
    var tranId: String? = null
    var oriTranId: String? = null
    var thirdTranId: String? = null
    var remark: String? = null
    var resInfo: String? = null
}
