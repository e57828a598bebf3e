package com.evlerex.mobile.common.service.model

import com.evlerex.mobile.common.service.model.gateway.GoodsDetailBO
import com.evlerex.mobile.common.service.model.send.PayInfo

/**
 * Input for one payment attempt: pay type and channel, the amount and scanned code, card
 * credentials, terminal and signing details, optional goods details, and a PayInfo.
 */
class PayBo {
    var payType: String? = null
    var payTypeCode: String? = null
    var payChannel: String? = null
    /**
     * amount and barCode default to empty strings, not null, so unset values read as blank text.
     */
    var amount: String = ""
    var barCode: String = ""
    var authCode: String? = null
    var cardId: String? = null
    var cardNo: String? = null
    var password: String? = null
    var passwordSignType: String? = null
    var confirmType: String? = null
    var payVersion: String? = null
    var posNo: String? = null
    var psamNo: String? = null
    var requestType: String? = null
    var sign: String? = null
    var termInfo: String? = null
    var tranId: String? = null
    var goodsDetail: ArrayList<GoodsDetailBO>? = null
    /**
     * Starts as a fresh PayInfo, so it is never null unless replaced from Java.
     */
    var payInfo: PayInfo = PayInfo()
}
