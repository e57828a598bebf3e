/*
 * Stores per-store settings as key/value rows in the local pos_config table and loads them into
 * GlobalDefines when the POS logs in. loginInitConfig picks the path: when online it runs
 * reqGetConfigHttp, which saves the server list through changConfig, adds four default flags
 * through chained insertConfig calls, and then runs setLoginConfig; otherwise it goes straight to
 * setLoginConfig with the rows already stored. Every database method wraps its work in a
 * transaction that is marked successful only when no exception was thrown. Exceptions are printed
 * and swallowed, so callers get an empty list or null instead. setLoginConfig reads pos_config, so
 * it has to run after the rows are written, and it also rebuilds pos_formula from the "formula"
 * value.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.base.BaseApiClient
import com.evlerex.mobile.common.service.BaseService
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ReqPosItemInfo
import com.evlerex.mobile.common.service.model.ResConfig
import com.evlerex.mobile.common.service.model.order.CateBo
import com.evlerex.mobile.common.service.model.register.MemType
import com.evlerex.mobile.common.util.NetworkScheduler
import kotlin.concurrent.thread
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select

open class ConfigService(val mContext: Context) : BaseService() {
    /**
     * 根据Key获取参数配置信息
     */
    fun getConfig(storeId: String, code: String, callback: (config: ResConfig?) -> Unit) {
        // The lookup runs on a new thread, and callback is invoked on that thread, not the
        // caller's; it gets null unless exactly one row matches.
        thread {
            Log.d(logTag, "getConfig(code: $code)")
            callback(getConfig(storeId, code))
        }
    }

    /**
     * 获取所有参数配置的列表
     */
    fun getAllConfig(storeId: String): ArrayList<ResConfig> {
        // Stays empty when db is null, when the query throws, or when the store has no rows.
        var configs = arrayListOf<ResConfig>()
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // Rows with the higher reg_is_edit value come first, then rows are sorted by key;
                // use closes the cursor even if reading throws.
                rawQuery("select reg_value,reg_key,reg_name,reg_is_edit from pos_config where storeId = ? order by reg_is_edit desc , reg_key ", arrayOf(storeId)).use { cursor ->
                if (cursor.count > 0) {
                    // The first moveToNext puts the cursor on row one; the loop then reads and
                    // advances until the cursor passes the last row.
                    cursor.moveToNext()
                    while (!cursor.isAfterLast) {
                        val mConfig = ResConfig()
                        mConfig.regValue = cursor.getString(cursor.getColumnIndex("reg_value"))
                        mConfig.regkey = cursor.getString(cursor.getColumnIndex("reg_key"))
                        mConfig.regName = cursor.getString(cursor.getColumnIndex("reg_name"))
                        mConfig.regIsEdit = cursor.getString(cursor.getColumnIndex("reg_is_edit"))
                        // Long values are shortened for display, and only these values get
                        // regValueAll set here: a 150-character value keeps the full text in
                        // regValueAll, while regValue becomes the first 100 characters plus "...",
                        // 103 characters in all.
                        if (mConfig.regValue.length > 100) {
                            mConfig.regValueAll = mConfig.regValue
                            mConfig.regValue = mConfig.regValue.substring(0, 100) + "..."
                        }
                        configs.add(mConfig)
                        cursor.moveToNext()
                    }
                }
                }
                // Reached only when reading finished without throwing; endTransaction in finally
                // then ends the transaction either way.
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        return configs
    }

    /**
     * 获取参数配置信息
     */
    fun getConfig(regKey: String): ResConfig? {
        // The store comes from the global GlobalDefines.comStoreId, so this overload looks in
        // whichever store setLoginConfig last loaded, not in a store the caller chooses.
        var config: ResConfig? = null
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                select("pos_config").whereSimple("reg_key = ? and storeId = ?", regKey, "${GlobalDefines.comStoreId}").exec {
                    // Zero matches and duplicate rows for the same key and store both leave config
                    // null; only a single match is returned.
                    if (count == 1) {
                        moveToNext()
                        config = ResConfig()
                        config!!.regValue = getString(getColumnIndex("reg_value"))
                        config!!.regkey = getString(getColumnIndex("reg_key"))
                        config!!.regName = getString(getColumnIndex("reg_name"))
                        config!!.regIsEdit = getString(getColumnIndex("reg_is_edit"))

                    }
                }
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        return config
    }

    /**
     * 获取参数配置信息
     */
    fun getConfig(storeId: String, regKey: String): ResConfig? {
        var config: ResConfig? = null
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // Same lookup as the overload above, but the store is passed in explicitly; the
                // async getConfig uses this overload.
                select("pos_config").whereSimple("reg_key = ? and storeId = ?", regKey, storeId).exec {
                    if (count == 1) {
                        moveToNext()
                        config = ResConfig()
                        config!!.regValue = getString(getColumnIndex("reg_value"))
                        config!!.regkey = getString(getColumnIndex("reg_key"))
                        config!!.regName = getString(getColumnIndex("reg_name"))
                        config!!.regIsEdit = getString(getColumnIndex("reg_is_edit"))

                    }
                }
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        return config
    }


    /**
     * Upsert of one setting; a null resConfig does nothing.
     */
    fun saveAndUpdateConfig(resConfig: ResConfig?, storeId: String) {
        if (resConfig != null) {
            GlobalServiceDefines.db?.use {
                try {
                    beginTransaction()
                    var args: Array<String> = arrayOf(storeId, "${resConfig!!.regkey}")
                    // The existence check and the write run in the same transaction.
                    val cursor = rawQuery("select 1 from pos_config where storeId = ? and reg_key = ?", args)
                    if (cursor.count > 0) {
                        // When the key already exists, only reg_value changes; the stored name and
                        // edit flag stay as they are.
                        execSQL("update pos_config set reg_value = ? where storeId = ? and reg_key = ?",
                                arrayOf("${resConfig!!.regValue}", storeId, "${resConfig!!.regkey}"))
                    } else {
                        execSQL("insert into pos_config (reg_key, reg_value, reg_name, reg_is_edit, storeId)  values (?,?,?,?,?)",
                                arrayOf("${resConfig!!.regkey}", "${resConfig!!.regValue}", "${resConfig!!.regName}", "${resConfig!!.regIsEdit}", storeId))
                    }
                    cursor.close()
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    endTransaction()
                }
            }

        }
    }

    /**
     * 新增配置
     */
    fun insertConfig(resConfig: ResConfig, storeId: String, nextStep: () -> Unit) {
        // Runs on a new thread and inserts only when the key is absent for the store, so an
        // existing value, for example one just saved from the server, is never overwritten.
        thread {
            GlobalServiceDefines.db?.use {
                try {
                    beginTransaction()
                    var args: Array<String> = arrayOf(storeId, "${resConfig.regkey}")
                    val cursor = rawQuery("select 1 from pos_config where storeId = ? and reg_key = ?", args)
                    if (cursor.count == 0) {
                        execSQL("insert into pos_config (reg_key, reg_value, reg_name, reg_is_edit, storeId)  values (?,?,?,?,?)",
                                arrayOf("${resConfig.regkey}", "${resConfig.regValue}", "${resConfig.regName}", "${resConfig.regIsEdit}", storeId))
                    }
                    cursor.close()
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    endTransaction()
                    // nextStep sits in finally, so it runs after a skipped, successful or failed
                    // insert alike; the default chain in reqGetConfigHttp relies on this to keep
                    // moving.
                    nextStep()
                }
            }
        }
    }

    /**
     * POS机登录获取配置信息
     */
    fun loginInitConfig(storeId: String, callback: (result: String, msg: String) -> Unit) {
        thread {
            Log.d(logTag, "loginInitConfig(storeId: $storeId)")
            // The server is used only when all three flags allow it: netStatus and iscsStatus true
            // and posModel "online". Otherwise the locally stored rows are applied and the result
            // is always "success".
            if (GlobalDefines.netStatus && GlobalDefines.iscsStatus && GlobalDefines.posModel == "online") {
                reqGetConfigHttp(storeId, callback)
            } else {
                setLoginConfig(storeId) {
                    callback("success", "")
                }
            }
        }
    }

    fun reqGetConfigHttp(storeId: String, callback: (result: String, msg: String) -> Unit) {
        val mReq = ReqPosItemInfo()
        mReq.storId = storeId

        // The request carries only the store id; the reply arrives in success or failure below.
        BaseApiClient.getInstance()
                .baseApiService
                .getConfig(mReq)
                .compose(NetworkScheduler.compose())
                .subscribe(object : ApiServiceResponse<BLResponse<ArrayList<ResConfig>>>(mContext) {
                    override fun success(data: BLResponse<ArrayList<ResConfig>>) {
                        // Only this exact resCode counts as success. Any other code reports "fail"
                        // with the whole response serialized as JSON as the message.
                        if (data.resCode == "00100000") {
                            val mList: ArrayList<ResConfig>? = data.obj
                            mList?.forEach { config ->
                                Log.d(logTag, config.regkey + "\t" + config.regValue)
                            }
                            Log.d(logTag, "storeId \t" + storeId)

                            // A null obj is treated as an empty list, so nothing is replaced and
                            // the existing local rows stay.
                            changConfig(storeId, mList ?: arrayListOf())

                            // The four defaults are inserted one after another, each from the
                            // nextStep of the previous one; after the last, setLoginConfig runs
                            // and then success is reported. Because insertConfig skips existing
                            // keys, a value from the server or from an earlier login wins over
                            // these "1" defaults.
                            ResConfig().let {
                                it.regkey = "isAutoPrintShortKey"
                                it.regValue = "1"
                                it.regName = "是否自动打印授权码"
                                it.regIsEdit = "1"
                                insertConfig(it, storeId) {
                                    ResConfig().let {
                                        it.regkey = "canWeiXinSmilePay"
                                        it.regValue = "1"
                                        it.regName = "是否开启微信扫脸"
                                        it.regIsEdit = "1"
                                        insertConfig(it, storeId) {
                                            ResConfig().let { resConfig ->
                                                resConfig.regkey = "canUploadBkkDetail"
                                                resConfig.regValue = "1"
                                                resConfig.regName = "是否上传帮困卡明细"
                                                resConfig.regIsEdit = "1"
                                                insertConfig(resConfig, storeId) {
                                                    ResConfig().let {
                                                        it.regkey = "isShowRegistQR"
                                                        it.regValue = "1"
                                                        it.regName = "是否展示入会二维码"
                                                        it.regIsEdit = "1"
                                                        insertConfig(it, storeId) {
                                                            setLoginConfig(storeId) {
                                                                callback("success", "")
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            callback("fail", JSON.toJSONString(data))
                        }

                    }

                    // Transport or API errors report "fail" with the error model serialized as
                    // JSON.
                    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                        callback("fail", JSON.toJSONString(apiErrorModel))
                    }
                })
    }

    /**
     * 批量修改参数配置信息
     */
    fun changConfig(storeId: String, configs: ArrayList<ResConfig>) {
        // The whole batch is one transaction, so an exception in any row rolls back every
        // replacement; keys that are not in the list keep their stored rows.
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                configs.forEach {
                    // Deleting before inserting leaves exactly one row per key and store, which
                    // the count == 1 check in getConfig relies on.
                    delete("pos_config", "reg_key = ? and storeId = ?", arrayOf("${it.regkey}", storeId))
                    insert("pos_config",
                            "reg_key" to it.regkey,
                            "reg_value" to it.regValue,
                            "reg_name" to it.regName,
                            "reg_is_edit" to it.regIsEdit,
                            "storeId" to storeId)
                }
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * POS机登录 SET 相关配置
     */
    fun setLoginConfig(storeId: String, nextStep: () -> Unit) {
        // Works on a new thread: it reads all listed keys in one query, rebuilds the formula
        // table, publishes the values to GlobalDefines and calls nextStep last.
        thread {
            val configs = getConfigs(storeId, "terminalId", "posNum", "comStoreCode", "comStoreId", "comStoreName", "canMeal", "itemMerge", "weight",
                    "merchantNo", "shopId", "invoiceUrl", "isOffline", "mealNo", "storAddress", "cusPhone", "longKey", "shortKey", "ticketNoRule",
                    "posPromType", "saleTimeOut", "payTimeOut", "registerQR", "registerVipQRUrl", "maxSuspend", "memType", "summaryLimitTime", "beCode",
                    "barCodePayType", "bannerImageList", "formula", "exp_warn_time", "expire")
            // memType holds a JSON array, and only its first element is used; a missing or empty
            // array leaves GlobalDefines.memType unchanged.
            val memTypes = JSONObject.parseArray(configs.get("memType")?.regValue ?: "[]", MemType::class.java)
            if (memTypes.size > 0) {
                GlobalDefines.memType = memTypes.get(0)
            }

            // formula holds a JSON array of categories, each with items and set meals; a missing
            // value parses as an empty list, which still clears the table below.
            val formulas = JSONObject.parseArray(configs.get("formula")?.regValue ?: "[]", CateBo::class.java) as ArrayList<CateBo>
            GlobalServiceDefines.db?.use {
                try {
                    beginTransaction()
                    // The table is emptied and refilled in one transaction, so an exception while
                    // inserting rolls back to the previous formulas.
                    execSQL("delete from pos_formula where 1 = 1")
                    formulas.forEach {
                        // Each item becomes a row of type 'item' with the item serialized into
                        // jsonString. Set meals become 'setMeal' rows, with setMealCode and
                        // setMealId stored in the itemCode and itemId columns.
                        it.items.forEach { item ->
                            execSQL("insert into pos_formula (cateCode, cateName, barCode, itemCode, itemId, formulaType, jsonString)  values (?,?,?,?,?,'item',?)",
                                    arrayOf("${it.cateCode}", "${it.cateName}", "${item.barCode}", "${item.itemCode}", "${item.itemId}", JSONObject.toJSONString(item)))
                        }
                        it.setMeals.forEach { meal ->
                            execSQL("insert into pos_formula (cateCode, cateName, barCode, itemCode, itemId,  formulaType, jsonString)  values (?,?,?,?,?,'setMeal',?)",
                                    arrayOf("${it.cateCode}", "${it.cateName}", "${meal.barCode}", "${meal.setMealCode}", "${meal.setMealId}", JSONObject.toJSONString(meal)))
                        }
                    }
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    endTransaction()
                }
            }


            // The !! throws when tzService, payTypeService or the result is null; that ends this
            // thread before nextStep, so the caller's callback never fires.
            GlobalDefines.payTypes = GlobalDefines.tzService?.payTypeService?.getPayTypeInfo(storeId)!!
            // Missing keys fall back to a default, so an absent exp_warn_time gives "24". Keys
            // with no fallback, such as expire, ticketNoRule, posPromType, bannerImageList and
            // registerVipQRUrl, become null when missing.
            GlobalDefines.expWarnTime = configs.get("exp_warn_time")?.regValue ?: "24"
            GlobalDefines.warnPrefix = configs.get("expire")?.regValue
            GlobalDefines.termId = configs.get("terminalId")?.regValue ?: ""
            GlobalDefines.posNo = configs.get("posNum")?.regValue ?: ""
            GlobalDefines.comStoreCode = configs.get("comStoreCode")?.regValue ?: ""
            GlobalDefines.comStoreId = configs.get("comStoreId")?.regValue ?: ""
            GlobalDefines.comStoreName = configs.get("comStoreName")?.regValue ?: ""
            GlobalDefines.canMeal = configs.get("canMeal")?.regValue ?: "0"
            GlobalDefines.itemMerge = configs.get("itemMerge")?.regValue ?: "0"
            GlobalDefines.prefix = configs.get("weight")?.regValue ?: "20"
            GlobalDefines.beCode = configs.get("beCode")?.regValue ?: "2020"


            GlobalDefines.merchantNo = configs.get("merchantNo")?.regValue ?: ""
            GlobalDefines.shopId = configs.get("shopId")?.regValue ?: ""
            GlobalDefines.invoiceUrl = configs.get("invoiceUrl")?.regValue ?: ""
            GlobalDefines.mealNo = configs.get("mealNo")?.regValue ?: "0"
            GlobalDefines.storAddress = configs.get("storAddress")?.regValue ?: ""
            GlobalDefines.cusPhone = configs.get("cusPhone")?.regValue ?: ""
            GlobalDefines.longKey = configs.get("longKey")?.regValue ?: "YOUR_DEFAULT_KEY"
            GlobalDefines.shortKey = configs.get("shortKey")?.regValue ?: "YOUR_DEFAULT_KEY"
            GlobalDefines.ticketNoRule = configs.get("ticketNoRule")?.regValue
            GlobalDefines.posPromType = configs.get("posPromType")?.regValue
            GlobalDefines.maxSuspend = configs.get("maxSuspend")?.regValue ?: "100"
            GlobalDefines.summaryLimitTime = configs.get("summaryLimitTime")?.regValue ?: "18:00:00"
            GlobalDefines.barCodePayType = configs.get("barCodePayType")?.regValue ?: "config"
            GlobalDefines.bannerImageList = configs.get("bannerImageList")?.regValue


            // A missing value gives 600. A non-numeric one such as "10m" makes toInt throw, and
            // the catch also sets 600.
            try {
                GlobalDefines.saleTimeOut = configs.get("saleTimeOut")?.regValue?.toInt() ?: 600
            } catch (e: Exception) {
                GlobalDefines.saleTimeOut = 600;
            }
            try {
                // Same rule for the pay timeout: missing or non-numeric values give 60.
                GlobalDefines.payTimeOut = configs.get("payTimeOut")?.regValue?.toInt() ?: 60
            } catch (e: Exception) {
                GlobalDefines.payTimeOut = 60;
            }
            GlobalDefines.registerVipQRUrl = configs.get("registerVipQRUrl")?.regValue
            // Each login resets the current timeouts to the configured ones.
            GlobalDefines.currentSaleTimeOut = GlobalDefines.saleTimeOut
            GlobalDefines.currentPayTimeOut = GlobalDefines.payTimeOut
            nextStep()
        }
    }


    private fun getConfigs(storeId: String, vararg regKeys: String): Map<String, ResConfig> {
        // Only keys found in the table get an entry, which is why callers read it with ?. and a
        // fallback.
        var configMap = hashMapOf<String, ResConfig>()
        val strings = StringBuffer()
        regKeys.forEach {
            strings.append("'$it',")
        }
        // The closing '~' entry follows the last comma so the IN list stays well-formed; keys a
        // and b give 'a','b','~'.
        strings.append("'~'")
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // The key list is written into the SQL text, while storeId is bound as a
                // parameter.
                select("pos_config").whereSimple("reg_key in ($strings) and storeId = ?", storeId).exec {
                    if (count > 0) {
                        moveToNext()
                        while (!isAfterLast) {
                            val mConfig = ResConfig()
                            mConfig.regValue = getString(getColumnIndex("reg_value"))
                            mConfig.regkey = getString(getColumnIndex("reg_key"))
                            mConfig.regName = getString(getColumnIndex("reg_name"))
                            mConfig.regIsEdit = getString(getColumnIndex("reg_is_edit"))
                            // If duplicate rows exist for a key, the later row overwrites the
                            // earlier one in the map.
                            configMap.put(mConfig.regkey, mConfig)
                            moveToNext()
                        }
                    }
                }
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        return configMap
    }

}
