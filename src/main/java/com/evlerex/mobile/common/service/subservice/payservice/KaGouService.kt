/*
 * Talks to a card service's HTTP API in three flows: fetching a security token and saving it as
 * config, checking a card's status, and activating every card line in a cart. Each public entry
 * point starts a new thread, reads merchant ID, terminal ID and base URL from config, and reports
 * blank values through failCallback before any request is sent. The check and activation flows
 * also need the kgSecurityControlInfo value that kGGetSecurityControlInfoStep1 saves, so that step
 * must have succeeded first. Requests are JSON POSTs sent through OkGo, and results arrive in
 * OkGo's callbacks after the starting thread has returned.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.ResConfig
import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.model.kg.ResCheckCardStatus
import com.evlerex.mobile.common.service.subservice.PayService
import com.evlerex.mobile.common.util.Encryptor
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

class KaGouService(mContext: Context) : PayService(mContext) {

    /**
     * Runs on a new thread, so failCallback may fire on that thread (missing config) or later from
     * an OkGo callback. On success the token is saved as a config entry under key
     * kgSecurityControlInfo with regIsEdit "0", and only then is successCallback called.
     */
    fun kGGetSecurityControlInfoStep1(successCallback: () -> Unit, failCallback: (msg: String) -> Unit) {
        thread {
            val merchantID = getConfig("kgMerchantID")?.regValue
            val terminalID = getConfig("kgTerminalID")?.regValue
            val kgUrl = getConfig("kgUrl")?.regValue
            // A null value counts as blank and shows up as "null" in the message, so the user can
            // see which of the three entries is missing.
            if (merchantID.isNullOrBlank() || terminalID.isNullOrBlank() || kgUrl.isNullOrBlank()) {
                failCallback("未配置卡购参数：kgMerchantID[${merchantID}],kgTerminalID[${terminalID}],kgUrl[${kgUrl}]")
                return@thread
            }
            // After the isNullOrBlank checks the three values are smart-cast to non-null String,
            // which is what lets them be passed to the private step.
            kGGetSecurityControlInfoStep2(merchantID, terminalID, kgUrl, {
                val mConfig = ResConfig().apply {
                    regName = "卡购秘钥"
                    regkey = "kgSecurityControlInfo"
                    regValue = it
                    regIsEdit = "0"
                }
                // The entry is saved before successCallback, so code that reads the config from
                // inside the callback already sees the new token.
                saveAndUpdateConfig(mConfig, GlobalDefines.comStoreId)
                successCallback()
            }, failCallback)
        }
    }

    /**
     * Signs the request by encrypting with terminalID as the first argument and merchantID as the
     * second, then sends the bytesString16 form of that result.
     */
    private fun kGGetSecurityControlInfoStep2(merchantID: String, terminalID: String, kgUrl: String, successCallback: (securityInfo: String) -> Unit, failCallback: (msg: String) -> Unit) {
        val mParam = JSONObject().apply {
            put("merchantID", merchantID)
            put("terminalID", terminalID)
            val mSecret = Encryptor.getEncryptedMessage(terminalID, merchantID)

            with(bytesString16(mSecret)) {
                // Locale.ROOT keeps the upper-casing independent of the device's language
                // settings.
                put("signedData", this.uppercase(Locale.ROOT))
            }
        }
        val jsonParam = JSONObject.toJSONString(mParam)

        val url = "$kgUrl/api/program-pyt-pp/v1.1/getsecurityinfo"
        // Both the request and every response body are written to the log with the same URL, so a
        // pair can be matched up later.
        saveLog("http->", url, jsonParam)
        OkGo.post<String>(url)
                .tag(this)
                .upJson(jsonParam)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String?>?) {
                        saveLog("http<-", url, response?.body() ?: "")
                        // A null body is replaced by "{}", which has no apiAccess field, so the
                        // request ends in failCallback instead of success.
                        val mRespJSONObject = JSONObject.parseObject(response?.body() ?: "{}")
                        val securityControlInfo = mRespJSONObject.getString("apiAccess")
                        if (securityControlInfo == null) {
                            failCallback("返回apiAccess为空！！！")
                        } else {
                            successCallback(securityControlInfo)
                        }
                    }

                    override fun onError(response: Response<String?>?) {
                        saveLog("http<-", url, response?.body() ?: "")
                        failCallback("请求失败：[${response?.body() ?: ""}]")
                    }
                })
    }

    /**
     * Validates config and the stored token on a new thread, then hands off to the request step;
     * the result is delivered as a parsed ResCheckCardStatus.
     */
    fun kGCheckCardStatusStep1(upc: String, primaryAccountNumber: String, transactionAmount: String, successCallback: (dataObject: ResCheckCardStatus) -> Unit, failCallback: (msg: String) -> Unit) {
        thread {
            val merchantID = getConfig("kgMerchantID")?.regValue
            val terminalID = getConfig("kgTerminalID")?.regValue
            val securityControlInfo = getConfig("kgSecurityControlInfo")?.regValue
            val kgUrl = getConfig("kgUrl")?.regValue
            if (merchantID.isNullOrBlank() || terminalID.isNullOrBlank() || kgUrl.isNullOrBlank()) {
                failCallback("未配置卡购参数：kgMerchantID[${merchantID}],kgTerminalID[${terminalID}],kgUrl[${kgUrl}]")
                return@thread
            }
            // This check is separate from the one above so that the message can tell the user to
            // fetch the token from settings, rather than listing config values.
            if (securityControlInfo.isNullOrBlank()) {
                failCallback("未获取卡购密钥：请前往 设置->更新->更新卡购密钥")
                return@thread
            }

            kGCheckCardStatusStep2(merchantID, terminalID, kgUrl, upc, primaryAccountNumber, transactionAmount, securityControlInfo, successCallback, failCallback)
        }
    }

    /**
     * Both timestamps come from one Date, so the transaction ID and the transaction date always
     * describe the same instant. The first pattern gives 17 digits (year down to milliseconds);
     * the second is ISO-like with a numeric zone offset such as +0800. Both patterns use the
     * device's default time zone.
     */
    private fun kGCheckCardStatusStep2(merchantID: String, terminalID: String, kgUrl: String, upc: String, primaryAccountNumber: String, transactionAmount: String, securityControlInfo: String, successCallback: (dataObject: ResCheckCardStatus) -> Unit, failCallback: (msg: String) -> Unit) {
        val mDate = Date()
        val mSdf1 = SimpleDateFormat("yyyyMMddHHmmssSSS")
        val mSdf2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        val merchantTransactionID = mSdf1.format(mDate)
        val transactionDate = mSdf2.format(mDate)

        val mParam = JSONObject().apply {
            put("merchantID", merchantID)
            put("terminalID", terminalID)
            put("securityControlInfo", securityControlInfo)
            // Here the ID is prefixed with GlobalDefines.posNo; the activation request below sends
            // the bare timestamp instead.
            put("merchantTransactionID", GlobalDefines.posNo + merchantTransactionID)
            put("upc", upc)
            put("primaryAccountNumber", primaryAccountNumber)
            put("transactionAmount", transactionAmount)
            put("transactionDate", transactionDate)
        }
        val jsonParam = mParam.toJSONString()
        OkGo.post<String>("$kgUrl/api/program-pyt-pp/v1.1/checkcardstatus")
                .tag(this)
                .upJson(jsonParam)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String?>?) {
                        val mBody = response?.body() ?: "{}"
                        // The whole body is mapped into ResCheckCardStatus without looking at any
                        // response code, so successCallback means only that the HTTP call
                        // succeeded. The caller must read the result fields to decide on the card.
                        // A null body becomes an object built from "{}".
                        val mRes = JSONObject.parseObject(mBody, ResCheckCardStatus::class.java)
                        successCallback(mRes)
                    }

                    override fun onError(response: Response<String?>?) {
                        failCallback("请求失败：[${response?.body() ?: ""}]")
                    }
                })
    }

    /**
     * failCallback is used only for missing config or token. Failures on individual cards are
     * written into each item's execRemark and itemType and still reach successCallback.
     */
    fun kgActiveStep1(cartId: String, successCallback: (kgItems: ArrayList<PosCartD>) -> Unit, failCallback: (msg: String) -> Unit) {
        thread {
            val kgUrl = getConfig("kgUrl")?.regValue
            val merchantID = getConfig("kgMerchantID")?.regValue
            val terminalID = getConfig("kgTerminalID")?.regValue
            val securityControlInfo = getConfig("kgSecurityControlInfo")?.regValue
            if (merchantID.isNullOrBlank() || terminalID.isNullOrBlank() || kgUrl.isNullOrBlank()) {
                failCallback("未配置卡购参数：kgMerchantID[${merchantID}],kgTerminalID[${terminalID}],kgUrl[${kgUrl}]")
                return@thread
            }
            if (securityControlInfo.isNullOrBlank()) {
                failCallback("未获取卡购密钥：请前往 设置->更新->更新卡购密钥")
                return@thread
            }

            val mCartDList = getCartDList(cartId)
            val kgItems = arrayListOf<PosCartD>()
            mCartDList.forEach {
                // Lines already marked KA_GOU_F are picked up again, so running this a second time
                // retries failed activations. Lines marked KA_GOU_S are skipped.
                if (it.itemType == "KA_GOU" || it.itemType == "KA_GOU_F") {
                    kgItems.add(it)
                }
            }
            // An empty list goes straight to nextStep, so saveItemRemark and successCallback still
            // run with no items.
            kgActiveStep2(kgItems, 0, merchantID, terminalID, kgUrl, securityControlInfo) { resultKgItems ->
                saveItemRemark(resultKgItems) {
                    successCallback(resultKgItems)
                }
            }
        }
    }


    /**
     * Activates the items one at a time. The call for the next index is made from inside the
     * previous request's callback, so only one request is in flight at a time. The index moves
     * forward whether the activation succeeded or failed. Items are changed in place, and the same
     * list is handed to nextStep once the index reaches kgItems.size.
     */
    fun kgActiveStep2(kgItems: ArrayList<PosCartD>, index: Int, merchantID: String, terminalID: String, kgUrl: String, securityControlInfo: String, nextStep: (resultKgItems: ArrayList<PosCartD>) -> Unit) {
        if (index < kgItems.size) {
            val mKgItem = kgItems[index]
            // the card number is the last 19 characters of the raw code
            val primaryAccountNumber = mKgItem.itemRawCode!!.substring(mKgItem.itemRawCode!!.length - 19, mKgItem.itemRawCode!!.length)
            val upc = mKgItem.barCode!!
            // The price string is sent unchanged as the amount, and barCode is sent as the UPC; a
            // null in either throws.
            val transactionAmount = mKgItem.price!!
            kGActiveStep3(merchantID, terminalID, kgUrl, securityControlInfo, upc, primaryAccountNumber, transactionAmount, {
                mKgItem.execRemark = it
                // KA_GOU_S marks the line as activated, so kgActiveStep1 will not send it again.
                mKgItem.itemType = "KA_GOU_S"
                kgActiveStep2(kgItems, index + 1, merchantID, terminalID, kgUrl, securityControlInfo, nextStep)
            }, {
                mKgItem.execRemark = it
                // KA_GOU_F keeps the line eligible for the filter in kgActiveStep1 on a later run.
                mKgItem.itemType = "KA_GOU_F"
                kgActiveStep2(kgItems, index + 1, merchantID, terminalID, kgUrl, securityControlInfo, nextStep)
            })
        } else {
            nextStep(kgItems)
        }
    }

    /**
     * Uses the same timestamp scheme as the status check, but the bare timestamp is sent as both
     * merchantTransactionID and kargoCardTransactionID.
     */
    private fun kGActiveStep3(merchantID: String, terminalID: String, kgUrl: String, securityControlInfo: String, upc: String, primaryAccountNumber: String, transactionAmount: String, successCallback: (msg: String) -> Unit, failCallback: (msg: String) -> Unit) {
        val mDate = Date()
        val mSdf1 = SimpleDateFormat("yyyyMMddHHmmssSSS")
        val mSdf2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

        val merchantTransactionID = mSdf1.format(mDate)
        val transactionDate = mSdf2.format(mDate)

        val mParam = JSONObject().apply {
            put("merchantID", merchantID)
            put("terminalID", terminalID)
            put("securityControlInfo", securityControlInfo)
            put("merchantTransactionID", merchantTransactionID)
            put("kargoCardTransactionID", merchantTransactionID)
            put("upc", upc)
            put("primaryAccountNumber", primaryAccountNumber)
            put("transactionAmount", transactionAmount)
            put("transactionDate", transactionDate)
        }
        val jsonParam = JSONObject.toJSONString(mParam)
        OkGo.post<String>("$kgUrl/api/program-pyt-pp/v1.1/saf/loadactivate")
                .tag(this)
                .upJson(jsonParam)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String?>?) {
                        val mRespMap = JSONObject.parseObject(response?.body() ?: "{}")
                        // Activation counts as successful only when both responseCode and
                        // reasonCode equal "0000". A missing field, a different value or a null
                        // body (parsed as "{}") takes the failure branch.
                        if (mRespMap.getString("responseCode") == "0000" && mRespMap.getString("reasonCode") == "0000") {
                            // The success text uses the transaction ID echoed back in the response
                            // and only the last four digits of the card number; trimMargin strips
                            // everything up to each "|".
                            successCallback("""激活成功 
                            |创愿单号：${mRespMap.getString("merchantTransactionID")} 
                            |卡尾号:${primaryAccountNumber.substring(primaryAccountNumber.length - 4)} 
                            |卡片会在24小时内激活，有疑问拨打4000000000。""".trimMargin())
                        } else {
                            // The failure text lists the server's message and both codes, the
                            // locally generated transaction ID and the last four card digits, so
                            // the attempt can be traced.
                            failCallback("""激活失败:
                                |[${mRespMap.getString("responseMessage")}]
                                |[${mRespMap.getString("responseCode")}]
                                |[${mRespMap.getString("reasonCode")}]
                                |[${merchantTransactionID}]
                                |[${primaryAccountNumber.substring(primaryAccountNumber.length - 4)}]
                                |卡片会在24小时内激活，有疑问拨打4000000000。""".trimMargin())
                        }
                    }

                    override fun onError(response: Response<String?>?) {
                        // On a transport or HTTP error there is no parsed response, so only the
                        // raw body and the local transaction ID are reported.
                        failCallback("请求失败：[${response?.body() ?: ""}][${merchantTransactionID}]")
                    }
                })
    }
}
