/*
 * Bar code pay request covering the terminal, scene, auth and bar codes, amount, pay channel and
 * type, card data and goods lines. toString gives the fastjson text of all its properties, so
 * renaming, adding or removing one changes that text.
 */
package com.evlerex.mobile.common.service.model.gateway

import com.alibaba.fastjson.JSON

class ReqBarCodePay {
    var terminalId: String? = null
    var sourceType: String? = null
    var aliStoreId: String? = null
    var scene: String? = null
    var authCode: String? = null
    var barCode: String? = null
    var posNo: String? = null
    var amount: String? = null
    var operator: String? = null
    var posTransId: String? = null
    var saleNo: String? = null
    var billDate: String? = null
    var sign: String? = null
    var payChannel: String? = null
    var payVersion: String? = null
    var payType: String? = null
    var payTypeCode: String? = null
    var cardId: String? = null
    var cardNo: String? = null
    var password: String? = null
    var passwordSignType: String? = null
    var psamNo: String? = null
    var requestType: String? = null
    var termInfo: String? = null
    var tranId: String? = null
    var payInfo: String? = null
    /**
     * fastjson leaves null properties out by default, so an unset list is absent from the text
     * rather than written as null.
     */
    var goodsDetail: ArrayList<GoodsDetailBO>? = null

    // The JSON text of this request (the signed bizContent)
    override fun toString(): String = JSON.toJSONString(this)
}
