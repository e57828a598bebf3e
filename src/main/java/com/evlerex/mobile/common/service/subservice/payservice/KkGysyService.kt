/*
 * Handles utility-bill fees for a POS cart in two flows. The fee flow finds a discounted pay type
 * that is active on the cart for today's weekday and sums the cart's utility lines that qualify
 * for it. When that pay type's rebate makes the difference positive, it adds a surcharge line
 * through the add-item service. The remote flow queries a bill by barcode, and it later pays every
 * utility line in the cart one after another, signing each POST with a digest of the request
 * fields plus a configured key. Work runs on background threads, and results come back only
 * through the caller's callbacks.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.AddItemBo
import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.kk.ResKkSearch
import com.evlerex.mobile.common.service.subservice.PayService
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import kotlin.concurrent.thread

/**
 * 公用事业费用
 */
class KkGysyService(mContext: Context) : PayService(mContext) {

    /**
     * 保存公用事业费用
     * @param addCallback 增加成功会调
     * @param notAddCallback 不增加会调
     * @param addErrorCallback 增加失败回调
     */
    fun saveGysyItemStep1(
        cartId: String,
        itemCode: String,
        payTypeCode: String?,
        addCallback: (PosCartH) -> Unit,
        notAddCallback: () -> Unit,
        addErrorCallback: (msg: String) -> Unit
    ) {
        // Runs off the caller's thread because of the database work, so every callback fires on a
        // background thread.
        thread {
            //1.根据cartId和星期去取得符合公用事业费用规则的支付方式
            if (payTypeCode == null) {
                // If the shared database is null, nothing runs here and no callback fires at all.
                GlobalServiceDefines.db?.use { val liteDatabase = this
                    try {
                        liteDatabase.beginTransaction()
                        val weekDay = getWeek()
                        // The first active (status '1') payment on the cart whose pay type has a
                        // discount row for the weekday from getWeek supplies the pay type; with no
                        // such row the fee is skipped through notAddCallback.
                        val sql = """
                            | select ptd.payTypeCode 
                            | from pos_pay_type_discount ptd 
                            | left join pos_cart_pay p 
                            | on ptd.payTypeCode = p.payTypeCode
                            | where p.cartId = ? and p.status = '1' and ptd.weekDay = ?
                        """.trimMargin()
                        val cursor = liteDatabase.rawQuery(sql, arrayOf(cartId, weekDay))
                        if (cursor.count > 0) {
                            cursor.moveToNext()
                            val myPayTypeCode = cursor.getString(cursor.getColumnIndex("payTypeCode"))

                            // saveGysyItemStep2 starts its own thread and returns at once, so this
                            // transaction commits before the fee is computed and results arrive
                            // only through the callbacks.
                            saveGysyItemStep2(
                                cartId,
                                itemCode,
                                myPayTypeCode,
                                addCallback,
                                notAddCallback,
                                addErrorCallback
                            )
                        } else {
                            notAddCallback()
                        }
                        cursor.close()
                        liteDatabase.setTransactionSuccessful()
                    } catch (e: Exception) {
                        // On failure the cart totals are recalculated before the error is
                        // reported, with an empty string when the exception has no message.
                        reCalculateCartAll(cartId, "saveGysyItemStep1")
                        addErrorCallback(e.message ?: "")
                        e.printStackTrace()
                    } finally {
                        liteDatabase.endTransaction()
                    }
                }
            } else {
                saveGysyItemStep2(
                    cartId,
                    itemCode,
                    payTypeCode,
                    addCallback,
                    notAddCallback,
                    addErrorCallback
                )
            }
        }
    }

    /**
     * 保存公用事业费用
     * @param addCallback 增加成功会调
     * @param notAddCallback 不增加会调
     * @param addErrorCallback 增加失败回调
     */
    fun saveGysyItemStep2(
        cartId: String, itemCode: String, payTypeCode: String,
        addCallback: (PosCartH) -> Unit,
        notAddCallback: () -> Unit,
        addErrorCallback: (msg: String) -> Unit
    ) {
        // Chains three asynchronous steps: fetch the fee item by itemCode, fetch the pay type's
        // rebate, then price and add the fee line; if no rebate is found the fee is skipped.
        thread {
            // 2.检查本地商品库中是否有公用事业费用，如果没有直接返回
            GlobalDefines.tzService?.itemService?.queryItem(itemCode) {
                if (it.size > 0) {
                    val item = it[0]

                    // 3.计算折扣金额
                    GlobalDefines.tzService?.payTypeService?.getPayTypeDiscount(
                        GlobalDefines.comStoreId,
                        payTypeCode,
                        { _, rebate ->

                            //4.计算公用事业最后的结算金额
                            val gysyItemAmt = try {
                                getGysyItemAmt(cartId, payTypeCode)
                            } catch (e: Exception) {
                                addErrorCallback(e.message ?: "")
                                // Leaves only the rebate lambda, so no other callback fires after
                                // the error.
                                return@getPayTypeDiscount
                            }
                            // Fee = amount × rebate − amount, rounded half-up to cents; e.g. an
                            // eligible amount of 200.00 with rebate 1.005 gives 201.000 − 200.00 =
                            // 1.00.
                            var costAmt =
                                gysyItemAmt.multiply(BigDecimal(rebate)).subtract(gysyItemAmt)
                                    .setScale(2, BigDecimal.ROUND_HALF_UP)

                            // A rebate of 1 or less gives a zero or negative result, which is
                            // treated as no fee rather than as a discount line.
                            if (costAmt.compareTo(BigDecimal.ZERO) > 0) {
                                val addItemBo = AddItemBo()
                                addItemBo.type = 2
                                addItemBo.itemId = item.id
                                addItemBo.price = costAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                                addItemBo.itemType = "GYSY_COST"
                                addItemBo.cartStatus = "2"
                                // A result type of 1 means the line was added and the updated cart
                                // header is passed on; any other type reports its message.
                                GlobalDefines.tzService?.addItemService?.addItem(cartId, addItemBo) {
                                    if (it.type != 1) {
                                        addErrorCallback(it.msg ?: "")
                                    } else {
                                        addCallback(it.cartInfo!!)
                                    }
                                }
                            } else {
                                notAddCallback()
                            }
                        },
                        {
                            //未取得支付方式折扣，直接放行
                            notAddCallback()
                        }
                    )
                } else {
                    // An empty lookup means the fee item's master record is absent locally, which
                    // is reported as an error, not as a skip.
                    addErrorCallback("未下发[${itemCode}]公用事业手续费商品主档")
                }
            }
        }
    }


    /**
     * 检查公用事业商品金额
     */
    fun getGysyItemAmt(cartId: String, payTypeCode: String): BigDecimal {
        // Stays zero when the database is null.
        var result: BigDecimal = BigDecimal.ZERO
        GlobalServiceDefines.db?.use { val liteDatabase = this
            try {
                liteDatabase.beginTransaction()
                // Sums realAmt of the cart's GYSY lines whose itemCode is listed for this pay type
                // in pos_pay_type_discount_item or is itself '*'; the aggregate yields one row
                // even when no line matches.
                val sql = """
                | select sum(realAmt) realAmt from pos_cart_d
                |  where cartId = ? and itemType = 'GYSY'
                |  and (itemCode in 
                |  (select itemCode from pos_pay_type_discount_item 
                |  where payTypeCode = ?) or itemCode = '*')
            """.trimMargin()
                val cursor = liteDatabase.rawQuery(sql, arrayOf(cartId, payTypeCode))
                if (cursor.count > 0) {
                    cursor.moveToNext()
                    val realAmtDouble = cursor.getDouble(cursor.getColumnIndex("realAmt"))
                    // The double is wrapped and then rounded half-up to two places, e.g. 59.5
                    // becomes 59.50.
                    result =
                        BigDecimal(realAmtDouble).setScale(2, BigDecimal.ROUND_HALF_UP)
                }
                cursor.close()
                liteDatabase.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
                // Rethrown so that saveGysyItemStep2 can report it through addErrorCallback.
                throw e
            } finally {
                liteDatabase.endTransaction()
            }
        }
        return result
    }


    /**
     * 查询公用事业缴费
     */
    fun reqKkGysyCxStep1(
        barcode: String,
        successCallback: (data: ResKkSearch) -> Unit,
        failCallback: (msg: String) -> Unit
    ) {
        // The nested scopes only bind the three config values; all must be non-blank before the
        // query is sent, otherwise the message lists each value as it was read.
        with(getConfig("kkGysyShopNum")?.regValue) {
            val shopnum = this
            with(getConfig("kkGysyPosNum")?.regValue) {
                val posnum = this
                with(getConfig("kkGysyKey")?.regValue) {
                    val key = this
                    if (shopnum.isNullOrBlank() || posnum.isNullOrBlank() || key.isNullOrBlank()) {
                        failCallback("没有配置示例公用事业费参数：kkGysyShopNum:[$shopnum]kkGysyPosNum:[$posnum]kkGysyKey:[$key]")
                    } else {
                        reqKkGysyCxStep2(
                            shopnum,
                            posnum,
                            barcode,
                            key,
                            successCallback,
                            failCallback
                        )
                    }
                }
            }
        }
    }

    private fun reqKkGysyCxStep2(
        shopnum: String?, posnum: String?, barcode: String, key: String?,
        successCallback: (data: ResKkSearch) -> Unit,
        failCallback: (msg: String) -> Unit
    ) {
        // The timestamp is sent as times and also hashed into mac, so both must come from this one
        // value.
        val times = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        // The key is never sent as a parameter; it only enters the digest, after shopnum, posnum,
        // barcode and times in that order, which the server must rebuild identically.
        val mac = encodeMD5(shopnum + posnum + barcode + times + key)
        // Falls back to a built-in address when kkGysyUrlCx is not configured.
        val url = getConfig("kkGysyUrlCx")?.regValue ?: "http://gysy.example/esale/web/kkgysy_cx.php"
        OkGo.post<String>(url).tag(this)
            .params("shopnum", shopnum)
            .params("posnum", posnum)
            .params("barcode", barcode)
            .params("times", times)
            .params("mac", mac)
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    GlobalDefines.tzService?.dbService?.saveLog("http<-", url, response?.body() ?: "")
                    // A null body parses as an empty object, whose missing result_code falls
                    // through to failCallback.
                    val jsonObject = JSONObject.parseObject(response?.body() ?: "{}")
                    val result_code = jsonObject.getString("result_code")
                    val result_msg = jsonObject.getString("result_msg")
                    // Only result_code "200" counts as success; missing amounts zje, zdje and znje
                    // in data default to "0".
                    if (result_code == "200") {
                        val data = jsonObject.getJSONObject("data")
                        val type = data.getString("type")
                        val zje = data.getString("zje") ?: "0"
                        val zdje = data.getString("zdje") ?: "0"
                        val znje = data.getString("znje") ?: "0"
                        val resKkSearch = ResKkSearch(type, zje, zdje, znje)
                        successCallback(resKkSearch)
                    } else {
                        failCallback(result_msg!!)
                    }
                }

                override fun onError(response: Response<String>?) {
                    failCallback("请求失败：[${response?.body() ?: ""}]")
                }
            })
    }

    /**
     * 公用事业费用缴费
     */
    fun payKkGysyStep1(
        cartId: String,
        successCallback: (gysyItemList: ArrayList<PosCartD>) -> Unit,
        failCallback: (msg: String) -> Unit
    ) {
        // Cart header and lines are read on a background thread.
        thread {
            val cartH = getCartH(cartId)
            val itemList = getCartDList(cartId)

            val gysyItemList = ArrayList<PosCartD>()
            // Keeps only GYSY lines; with none, successCallback fires at once with the empty list
            // and no request is made.
            itemList.forEach {
                if (it.itemType == "GYSY") {
                    gysyItemList.add(it)
                }
            }

            if (gysyItemList.size > 0) {
                // apply returns the config value itself, so each this is that value; the two URLs
                // are read only for the error message.
                getConfig("kkGysyShopNum")?.regValue.apply {
                    val shopnum = this
                    getConfig("kkGysyPosNum")?.regValue.apply {
                        val posnum = this
                        getConfig("kkGysyKey")?.regValue.apply {
                            val key = this
                            val url_cx =
                                getConfig("kkGysyUrlCx")?.regValue.apply { this }
                            val url_new =
                                getConfig("kkGysyUrlNew")?.regValue.apply { this }

                            if (shopnum.isNullOrBlank() || posnum.isNullOrBlank() || key.isNullOrBlank()) {
                                failCallback("没有配置示例公用事业费参数：kkGysyShopNum:[$shopnum]kkGysyPosNum:[$posnum]kkGysyKey:[$key]kkGysyUrlCx:[$url_cx]kkGysyUrlNew:[$url_new]]")
                            } else {
                                // Pays from index 0; after the last line, the remarks written on
                                // each line are saved before successCallback receives the same
                                // list.
                                payKkGysyStep2(gysyItemList, cartH.ticketNo, shopnum,
                                    posnum, key, 0
                                ) {
                                    saveItemRemark(gysyItemList) {
                                        successCallback(gysyItemList)
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                successCallback(gysyItemList)
            }
        }
    }

    /**
     * Pays the line at index and then recurses with index + 1, so requests go strictly one at a
     * time. Success or failure of a line only sets its execRemark and never stops the chain, and
     * nextStep runs once, after the last index. With three lines the order is 0, 1, 2, then
     * nextStep. The list must be non-empty and index in range.
     */
    fun payKkGysyStep2(
        gysyItemList: java.util.ArrayList<PosCartD>,
        ticketNo: String,
        shopNum: String?,
        posNum: String?,
        key: String?,
        index: Int,
        nextStep: () -> Unit
    ) {
        // The line's itemRawCode serves as the bill barcode.
        val itemRawCode = gysyItemList[index].itemRawCode
        payKkGysyStep3(ticketNo, shopNum, posNum, itemRawCode!!, key,
            {
                //成功
                thread {
                    // Each continuation runs on a new thread instead of inside the HTTP callback.
                    gysyItemList[index].execRemark = "缴费成功"
                    if (index + 1 < gysyItemList.size) {
                        payKkGysyStep2(gysyItemList, ticketNo, shopNum, posNum, key, index + 1, nextStep)
                    } else {
                        nextStep()
                    }
                }
            }, {
                //失败
                thread {
                    gysyItemList[index].execRemark = it
                    if (index + 1 < gysyItemList.size) {
                        payKkGysyStep2(gysyItemList, ticketNo, shopNum, posNum, key, index + 1, nextStep)
                    } else {
                        nextStep()
                    }
                }
            })
    }

    private fun payKkGysyStep3(
        ticketNo: String,
        shopnum: String?,
        posnum: String?,
        barcode: String,
        key: String?,
        successCallback: () -> Unit,
        failCallback: (msg: String) -> Unit
    ) {
        try {
            val times = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
            // Order id = store code + characters 2..7 of times (the yyMMdd part of yyyyMMddHHmmss)
            // + the last 11 characters of ticketNo; a ticketNo shorter than 11 characters throws
            // here and is caught below.
            val outorderid = GlobalDefines.comStoreCode + times.substring(2, 8) +
                    ticketNo.substring(ticketNo.length - 11, ticketNo.length)
            // Same digest scheme as the query, but with outorderid placed between barcode and
            // times.
            val mac = encodeMD5(
                shopnum
                        + posnum
                        + barcode
                        + outorderid
                        + times
                        + key
            )
            val url =
                getConfig("kkGysyUrlNew")?.regValue ?: "http://gysy.example/esale/web/kkgysy_new.php"
            // The request is logged before it is sent, with the digest but without the key.
            saveLog(
                "http->",
                url,
                "shopNum：$shopnum," +
                        "posNum：$posnum," +
                        "barcode：$barcode," +
                        "outOrderId：$outorderid," +
                        "nowString：$times," +
                        "sign：$mac,"
            )
            OkGo.post<String>(url).tag(this)
                .params("shopnum", shopnum)
                .params("posnum", posnum)
                .params("barcode", barcode)
                .params("outorderid", outorderid)
                .params("times", times)
                .params("mac", mac)
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        saveLog("http<-", url, response?.body() ?: "")
                        val jsonObject = JSONObject.parseObject(response?.body() ?: "{}")
                        val result_code = jsonObject.getString("result_code")
                        val result_msg = jsonObject.getString("result_msg")
                        if (result_code == "200") {
                            successCallback()
                        } else {
                            failCallback(result_msg!!)
                        }
                    }

                    // The error body is logged as well before the failure is reported.
                    override fun onError(response: Response<String>?) {
                        saveLog("http<-", url, response?.body() ?: "")
                        failCallback("请求失败：[${response?.body() ?: ""}]")
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            // Only errors from building and sending the request land here, reported with the
            // exception message or an empty string.
            failCallback(e.message ?: "")
        }
    }
}
