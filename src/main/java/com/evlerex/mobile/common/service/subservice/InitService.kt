/*
 * Drives a point-of-sale terminal's first-time setup and its local store registration. posInit
 * saves the store id globally, then runs a ten-step chain. Each posInitStepN starts a new thread,
 * makes one request, reports progress through callback(status, message) with status "DOING",
 * "FAIL" or "DONE", and calls the next step only from the branch that continues. Step 1 stores
 * terminal and store settings and may seed a cart through newShopCart, and step 6 stores the
 * formula list. Steps 2 to 5 and 7 to 10 call services reached through GlobalDefines.tzService.
 * initStore and checkStore insert or overwrite the pos_store_info row for one orgId inside a
 * database transaction.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import android.os.Build
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.base.BaseApiClient
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ReqTerminalInit
import com.evlerex.mobile.common.service.model.ResConfig
import com.evlerex.mobile.common.service.model.ResStore
import com.evlerex.mobile.common.service.model.ResTerminalInit
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.StoreInfo
import com.evlerex.mobile.common.service.subservice.datasercvice.ConfigService
import com.evlerex.mobile.common.util.NetworkScheduler
import java.math.BigDecimal
import java.util.Date
import java.util.UUID
import kotlin.concurrent.thread
import org.jetbrains.anko.db.insert

/**
 * Extends ConfigService and is built with the same Context.
 */
class InitService(mContext: Context) : ConfigService(mContext) {
    /**
     * 拉取设备配置
     */
    private fun reqTerminalInit(init: ReqTerminalInit, storeInfo: ResStore, successCallback: () -> Unit, failCallback: (String) -> Unit) {
        // Requests terminal setup for init. A successful reply becomes config entries that go to
        // changConfig for the store's id, and then successCallback runs. Any other resCode, or a
        // transport failure, goes to failCallback as "code:message".
        val observable = BaseApiClient.instance.baseApiService
                .terminalInit(init).compose(NetworkScheduler.compose())
        observable.subscribe(object : ApiServiceResponse<BLResponse<ResTerminalInit>>(mContext) {
            override fun success(data: BLResponse<ResTerminalInit>) {
                // Only this exact resCode string counts as success; any other value, including
                // null, takes the else branch.
                if (data.resCode == "00100000") {
                    val configs = ArrayList<ResConfig>()
                    // Each entry holds key, value, description and a trailing "0". terminalId and
                    // posNum are null when obj is null. formula starts as an empty JSON array and
                    // mealNo at zero, and step 6 later overwrites formula.
                    configs.add(ResConfig("isActive", "1", "激活状态", "0"))
                    configs.add(ResConfig("comStoreId", storeInfo.comStoreId, "门店ID", "0"))
                    configs.add(ResConfig("comStoreName", storeInfo.comStoreName, "门店名称", "0"))
                    configs.add(ResConfig("comStoreCode", storeInfo.comStoreCode, "门店编码", "0"))
                    configs.add(ResConfig("terminalId", data.obj?.terminalId, "设备ID", "0"))
                    configs.add(ResConfig("posNum", data.obj?.posNum, "POS机号", "0"))
                    configs.add(ResConfig("formula", "[]", "点餐商品信息", "0"))
                    configs.add(ResConfig("mealNo", "0", "取餐号", "0"))
                    // 已有小票号时以下一个小票号新建购物车
                    if (!data.obj?.existTicketNo.isNullOrBlank()) {
                        // The next ticket number is the existing one plus one, rounded half up to
                        // a whole number: "123" gives "124", and "12.5" gives 13.5, which becomes
                        // "14". A non-numeric value throws NumberFormatException, which this
                        // method does not catch.
                        val ticketNo = BigDecimal(data.obj?.existTicketNo).add(BigDecimal.ONE).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                        // Creates a cart of type "1" with init.storId, and posNum falls back to
                        // "000" when it is missing. The cart is written before changConfig runs.
                        newShopCart("1", ticketNo, init.storId, data.obj?.posNum ?: "000")
                    }
                    changConfig(storeInfo.comStoreId, configs)
                    successCallback()
                } else {
                    // Non-success replies report the server's code and msg joined by a colon.
                    failCallback("${data.resCode}:${data.msg}")
                }
            }

            override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                failCallback("$statusCode:${apiErrorModel.message}")
            }
        })
    }

    /**
     * Fetches the store's formula data list. On success with a non-null obj, it serializes obj
     * with fastjson and saves it under "formula" for storeId. A null obj still counts as success
     * and leaves the earlier formula value in place.
     */
    private fun reqFormulaDataList(storeId: String, successCallback: () -> Unit, failCallback: (String) -> Unit) {
        Log.d(logTag, "reqFormulaDataList(storeId: $storeId)")
        val observable = BaseApiClient.instance.baseApiService
                .getDataList(storeId).compose(NetworkScheduler.compose())
        observable.subscribe(object : ApiServiceResponse<BLResponse<Any?>>(mContext) {
            override fun success(data: BLResponse<Any?>) {
                if (data.resCode == "00100000") {
                    if (data.obj != null) {
                        val formulas = JSONObject.toJSON(data.obj).toString()
                        // Only regkey and regValue are set; the other ResConfig fields keep their
                        // no-argument constructor values.
                        saveAndUpdateConfig(ResConfig().apply {
                            regkey = "formula"
                            regValue = formulas
                        }, storeId)
                    }
                    successCallback()
                } else {
                    failCallback("${data.resCode}:${data.msg}")
                }
            }

            override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                failCallback("$statusCode:${apiErrorModel.message}")
            }
        })
    }

    /**
     *  POS 机初始化
     */
    fun posInit(init: ReqTerminalInit, storeInfo: ResStore, callback: (String, String) -> Unit) {
        // posInit returns at once. comStoreId is set on the new thread before step 1 starts, so it
        // is in place before any step runs.
        thread {
            // 将门店初始化到全局
            GlobalDefines.comStoreId = storeInfo.comStoreId
            posInitStep1(init, storeInfo, callback)
        }
    }

    internal fun posInitStep1(init: ReqTerminalInit, storeInfo: ResStore, callback: (String, String) -> Unit) {
        thread {
            // A failure in step 1 ends the chain with "FAIL"; success moves on to step 2.
            reqTerminalInit(init, storeInfo, {
                callback("DOING", "[1/10] 初始化设备配置项-成功")
                posInitStep2(storeInfo, callback)
            }, {
                callback("FAIL", "[1/10] 初始化设备配置项-失败：[$it]")
            })
        }
    }

    internal fun posInitStep2(storeInfo: ResStore, callback: (String, String) -> Unit) {
        thread {
            // If tzService or configService is null, the safe call skips the request and no
            // callback fires, so the chain stops with no FAIL or DONE report. Steps 3 to 5 and 7
            // to 10 behave the same way. States other than "success" and "fail" are ignored.
            GlobalDefines.tzService?.configService?.loginInitConfig(storeInfo.comStoreId){state, message ->
                when (state) {
                    "success" -> {
                        callback("DOING", "[2/10] 初始化设备配置项-成功")
                        // Step 3 runs only when setLoginConfig invokes its completion lambda.
                        setLoginConfig(storeInfo.comStoreId) {
                            posInitStep3(storeInfo, callback)
                        }
                    }
                    "fail" -> {
                        callback("FAIL", "[2/10] 初始化设备配置项-失败：[$message]")
                    }
                }
            }
        }
    }

    internal fun posInitStep3(storeInfo: ResStore, callback: (String, String) -> Unit) {
        thread {
            // A failure here, and in steps 4 and 5, reports "DONE" rather than "FAIL" and stops
            // the chain. A caller that watches only for "FAIL" therefore sees these runs as
            // finished.
            GlobalDefines.tzService?.dataService?.reqDataVersion(storeInfo.comStoreId, true, {
                callback("DOING", "[3/10] 初始化本地数据版本-成功")
                posInitStep4(storeInfo, callback)
            }, {
                callback("DONE", "[3/10] 初始化本地数据版本-失败：[$it]")
            })
        }
    }

    internal fun posInitStep4(storeInfo: ResStore, callback: (String, String) -> Unit) {
        thread {
            GlobalDefines.tzService?.permissionService?.reqGetPermission(storeInfo.comStoreId){ state, message->
                when (state) {
                    "success" -> {
                        callback("DOING", "[4/10] 下载人员权限-成功")
                        posInitStep5(storeInfo, callback)
                    }
                    "fail" -> {
                        callback("DONE", "[4/10] 下载人员权限-失败：[$message]")
                    }
                }
            }
        }
    }

    internal fun posInitStep5(storeInfo: ResStore, callback: (String, String) -> Unit) {
        thread {
            GlobalDefines.tzService?.payTypeService?.reqGetPayTypeInfoHttp(storeInfo.comStoreId){ state, message ->
                when (state) {
                    "success" -> {
                        callback("DOING", "[5/10] 下载支付方式-成功")
                        posInitStep6(storeInfo, callback)
                    }
                    "fail" -> {
                        callback("DONE", "[5/10] 下载支付方式-失败：[$message]")
                    }
                }
            }
        }
    }

    internal fun posInitStep6(storeInfo: ResStore, callback: (String, String) -> Unit) {
        thread {
            reqFormulaDataList(storeInfo.comStoreId, {
                callback("DOING", "[6/10] 点餐商品-成功")
                posInitStep7(storeInfo, callback)
            }, {
                callback("FAIL", "[6/10] 点餐商品-失败：[$it]")
            })
        }
    }

    internal fun posInitStep7(storeInfo: ResStore, callback: (String, String) -> Unit) {
        thread {
            // Status "3" completes the step and advances, and "4" reports FAIL and stops. Any
            // other status is passed on as a DOING message without advancing, so this lambda is
            // written to be called repeatedly until "3" or "4" arrives.
            GlobalDefines.tzService?.dataService?.reqGetProm(storeInfo.comStoreId) { status, message ->
                when (status) {
                    "3" ->{
                        callback("DOING", "[7/10] 更新促销信息-完成")
                        posInitStep8(storeInfo, callback)
                    }
                    "4" -> {
                        callback("FAIL", "[7/10] 更新促销信息-失败[$message]")
                    }
                    else -> {
                        callback("DOING", "[7/10] 更新促销信息[$message]")
                    }
                }
            }
        }
    }

    internal fun posInitStep8(storeInfo: ResStore, callback: (String, String) -> Unit) {
        thread {
            GlobalDefines.tzService?.dataService?.reqGetItem(storeInfo.comStoreId) { status, message ->
                when (status) {
                    "3" ->{
                        callback("DOING", "[8/10] 更新主档信息-完成")
                        posInitStep9(storeInfo, callback)
                    }
                    "4" -> {
                        // Unlike step 7, a "4" here is reported as DOING and the chain still moves
                        // on to step 9. Step 9 does the same into step 10.
                        callback("DOING", "[8/10] 更新主档信息-失败[$message]")
                        posInitStep9(storeInfo, callback)
                    }
                    else -> {
                        callback("DOING", "[8/10] 更新主档信息[$message]")
                    }
                }
            }
        }
    }

    internal fun posInitStep9(storeInfo: ResStore, callback: (String, String) -> Unit) {
        thread {
            GlobalDefines.tzService?.dataService?.reqGetPromBackList(storeInfo.comStoreId) { status, message ->
                when (status) {
                    "3" ->{
                        callback("DOING", "[9/10] 更新 促销黑名单 信息-完成")
                        posInitStep10(storeInfo, callback)
                    }
                    "4" -> {
                        callback("DOING", "[9/10] 更新 促销黑名单 信息-失败[$message]")
                        posInitStep10(storeInfo, callback)
                    }
                    else -> {
                        callback("DOING", "[9/10] 更新 促销黑名单 信息[$message]")
                    }
                }
            }
        }
    }

    internal fun posInitStep10(storeInfo: ResStore, callback: (String, String) -> Unit) {
        thread {
            GlobalDefines.tzService?.dataService?.reqGetItemCateCodeList(storeInfo.comStoreId) { status, message ->
                when (status) {
                    "3" -> {
                        // Only this branch ends the whole chain with "DONE"; a "4" reports FAIL.
                        callback("DONE", "[10/10] 更新 商品促销编码 信息-完成")
                    }
                    "4" -> {
                        callback("FAIL", "[10/10] 更新 商品促销编码 信息-失败[$message]")

                    }
                    else -> {
                        callback("DOING", "[10/10] 更新 商品促销编码 信息[$message]")
                    }
                }
            }
        }
    }

    /**
     * 注册门店信息
     */
    fun initStore(storeInfo: StoreInfo, successCallback: (String) -> Unit, failCallback: (String) -> Unit) {
        // Runs on a new thread inside a transaction, and the lookup by orgId decides whether to
        // insert.
        thread {
            Log.d(logTag, "initStore(storeInfo: $storeInfo")
            GlobalServiceDefines.db?.use {
                try {
                    this.beginTransaction()
                    // orgId is bound as a string template, so a null orgId is searched as the text
                    // "null". The same holds for the fields written below.
                    val cursor = rawQuery("select orgId from pos_store_info where orgId = ?", arrayOf("${storeInfo.orgId}"))
                    // 查询是否已有注册数据
                    if (cursor.count == 0) {
                        // 尚无数据则新增门店
                        this.execSQL(
                                """
                        | insert into pos_store_info (
                        |   bgCode, bgId, orgId, bgName, orgCode, 
                        |   orgName, orgType, iscsUrl,status)
                        | values (
                        |   ?, ?, ?, ?, ?,
                        |   ?, ?, ?,'0')
                        """.trimMargin("|"),
                                arrayOf<Any>("${storeInfo.bgCode}", "${storeInfo.bgId}", "${storeInfo.orgId}",
                                        "${storeInfo.bgName}", "${storeInfo.orgCode}", "${storeInfo.orgName}",
                                        "${storeInfo.orgType}", storeInfo.iscsUrl ?: "http://backend.pos-vendor.example/service/")
                        )
                        // successCallback fires before the transaction commits in finally. If a
                        // row for orgId already exists, nothing is written and neither callback is
                        // called.
                        successCallback("注册门店成功")
                    }
                    cursor.close()
                    // Reached only when no exception occurred, so endTransaction in finally
                    // commits. An exception skips this line, and endTransaction then rolls the
                    // write back.
                    this.setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                    failCallback("注册失败:[${e.message}]")
                } finally {
                    this.endTransaction()
                }
            }
        }
    }

    /**
     * 门店检查
     */
    fun checkStore(storeInfo: StoreInfo, successCallback: () -> Unit, failCallback: (String) -> Unit) {
        thread {
            // Does the same lookup as initStore. With no row it reports success without writing.
            // With a row it overwrites every column except orgId and status, then reports through
            // failCallback with an "updated" message. Callers must read the message to tell an
            // update from an error.
            Log.d(logTag, "initStore(storeInfo: $storeInfo")
            GlobalServiceDefines.db?.use {
                try {
                    this.beginTransaction()
                    val cursor = rawQuery("select orgId from pos_store_info where orgId = ?", arrayOf("${storeInfo.orgId}"))
                    // 查询是否已有注册数据
                    if (cursor.count == 0) {
                        successCallback()
                    } else {
                        // 已有数据则覆盖原来数据
                        this.execSQL(
                                """
                        | update pos_store_info set 
                        |   bgCode = ?,
                        |   bgId = ?,
                        |   bgName = ?,
                        |   orgCode = ?,
                        |   orgName = ?,
                        |   orgType = ?,
                        |   iscsUrl = ?
                        | where orgId = ?
                        """.trimMargin("|"),
                                arrayOf<Any>("${storeInfo.bgCode}", "${storeInfo.bgId}", "${storeInfo.bgName}",
                                        "${storeInfo.orgCode}", "${storeInfo.orgName}", "${storeInfo.orgType}",
                                        storeInfo.iscsUrl ?: "http://backend.pos-vendor.example/service/",
                                        "${storeInfo.orgId}")
                        )
                        failCallback("更新门店成功")
                    }
                    cursor.close()
                    this.setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                    failCallback("注册失败:[${e.message}]")
                } finally {
                    this.endTransaction()
                }
            }
        }
    }

    /**
     * 创建新的购物车
     */
    fun newShopCart(cartType: String, ticketNoIn: String, storeId: String, posNo: String) {
        // 初始化购物车 批次号 类型 小票号 等信息
        val cartId = UUID.randomUUID().toString()
        // The ticket number is posNo followed by the last eight characters of ticketNoIn,
        // left-padded with zeros. For example, posNo "001" and ticketNoIn "124" give "001" +
        // "00000124". Longer inputs keep only their last eight characters.
        val ticketNo = "$posNo${"00000000$ticketNoIn".run { this.substring(this.length - 8, this.length) }}"
        // Epoch milliseconds as a string, shared by createDate, updateDate and beginTime.
        val nowString = Date().time.toString()

        // 判断渠道码
        val channelCode = if(Build.MODEL != null && (
            Build.MODEL == "HS210" ||
            Build.MODEL == "HS210R" ||
            Build.MODEL == "HS330R"
            ))CartConstant.SELF_POS else CartConstant.CLOUD_POS

        // 保存购物车主档信息
        GlobalServiceDefines.db?.use {
            try {
                this.beginTransaction()
                // subCartId reuses cartId. The posNo column is always stored as "000", since the
                // posNo argument only feeds ticketNo. The other id columns get a fixed "0000", and
                // status starts at SHOP_CART_ACT_STEP_CLEAR.
                this.insert("pos_cart_h",
                        "cartId" to cartId,
                        "subCartId" to cartId,
                        "storId" to storeId,
                        "beId" to "0000",
                        "terminalId" to "0000",
                        "cashierId" to "0000",
                        "posNo" to "000",
                        "createDate" to nowString,
                        "createUser" to "0000",
                        "updateDate" to nowString,
                        "updateUser" to "0000",
                        "beginTime" to nowString,
                        "status" to CartConstant.SHOP_CART_ACT_STEP_CLEAR,
                        "cartType" to cartType,
                        "ticketNo" to ticketNo,
                        "invoiceNo" to "0000",
                        "changeAmt" to "0",
                        "channelCode" to channelCode,
                        "posSendTimes" to "0",
                        "requestPayId" to "0000"
                )
                this.setTransactionSuccessful()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                this.endTransaction()
            }
        }
    }
}
