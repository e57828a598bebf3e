/*
 * Supplies item data for a point-of-sale ordering screen, using both the server and the local
 * SQLite tables pos_item and pos_formula. reqFormulaDataList fetches a store's menu data and
 * caches it as JSON text under the config key "formula", and loadMenuItem later parses that text
 * back into categories, so it returns nothing useful until a fetch has succeeded. The item lookups
 * read pos_item through GlobalServiceDefines.db, each inside its own transaction, and the callback
 * wrappers run them on a new worker thread and invoke the callback there. getItemStockQty checks
 * the global network flags and then asks the server for stock quantities, reporting through
 * success and failure callbacks.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.base.BaseApiClient
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ItemStockQty
import com.evlerex.mobile.common.service.model.ReqGetItemStockQty
import com.evlerex.mobile.common.service.model.ResConfig
import com.evlerex.mobile.common.service.model.db.PosItem
import com.evlerex.mobile.common.service.model.order.CateBo
import com.evlerex.mobile.common.util.NetworkScheduler
import kotlin.concurrent.thread
import org.jetbrains.anko.db.select

/**
 * 文件名 : ItemService
 * 文件描述 : 商品服务
 */
class ItemService(mContext: Context) : ConfigService(mContext) {

    /**
     * Asynchronously fetches the menu data for storeId; the result is stored only when the
     * response code is "00100000" and obj is non-null, otherwise nothing changes.
     */
    fun reqFormulaDataList(storeId: String) {
        BaseApiClient.getInstance().getBaseApiService()
            .getDataList(storeId)
            .compose(NetworkScheduler.compose())
            .subscribe(object : ApiServiceResponse<BLResponse<Any>>(mContext) {
                override fun success(data: BLResponse<Any>) {
                    if (data.resCode == "00100000") {
                        if (data.obj != null) {
                            // Turns the response object into JSON text; loadMenuItem parses this
                            // same text back into a list of CateBo.
                            val formula = JSONObject.toJSON(data.obj).toString()
                            // Saves through the global tzService's config service rather than this
                            // instance; if either is null, the save is silently skipped.
                            GlobalDefines.tzService?.configService?.saveAndUpdateConfig(ResConfig().apply {
                                regkey = "formula"
                                regValue = formula
                            }, storeId)
                        }
                    }
                }

                // Failures are ignored, so any previously cached formula stays in place.
                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                }
            })
    }

    /**
     * 加载可点菜的数据
     */
    fun loadMenuItem(callback: (ArrayList<CateBo>) -> Unit) {
        // 后台线程执行数据库操作
        thread {
            Log.d(logTag, "loadMenuItem()")
            // The callback is called exactly once, on the worker thread, with either the parsed
            // list or an empty one.
            var result: ArrayList<CateBo>
            try {
                // A missing "formula" config falls back to "[]", giving an empty list rather than
                // an error.
                val item = JSONObject.parseArray(getConfig("formula")?.regValue
                    ?: "[]", CateBo::class.java)
                // If the parse fails or the result is not an ArrayList, the exception is caught
                // below and an empty list is returned.
                result = item as ArrayList<CateBo>
            } catch (e: Exception) {
                e.printStackTrace()
                result = arrayListOf()
            }
            callback(result)
        }
    }

    /**
     * 获得常用点菜项目
     */
    fun getCommonItem(callback: (ArrayList<PosItem>) -> Unit) {
        // 后台线程执行数据库操作
        thread {
            Log.d(logTag, "getCommonItem()")
            // Delegates to the synchronous overload, so the database read happens off the caller's
            // thread.
            val result: ArrayList<PosItem> = getCommonItem()
            callback(result)
        }
    }

    /**
     * Synchronously returns the "common" items of the current store: rows whose memdiscrule has
     * '2' at the 17th character (SQLite substr is 1-based). For example, a memdiscrule of sixteen
     * '0's followed by "2" matches. The store id is written into the query text.
     */
    fun getCommonItem(): ArrayList<PosItem> {
        val result: ArrayList<PosItem> = arrayListOf()
        // If db is null, the block is skipped and an empty list is returned.
        GlobalServiceDefines.db?.use {
            try {
                this.beginTransaction()
                val cursor = this.rawQuery(
                    " select id,itemName,itemId,itemCode,priceA,priceB,priceC,barCode from pos_item " +
                        " where substr(memdiscrule,17,1) = '2' and storeId = '${GlobalDefines.comStoreId}'",
                    arrayOf()
                )
                if (cursor.count > 0) {
                    // The cursor starts before the first row, so this first move reaches row one;
                    // the loop then stops once it passes the last row.
                    cursor.moveToNext()
                    while (!cursor.isAfterLast) {
                        val item = PosItem()
                        item.id = cursor.getString(cursor.getColumnIndex("id"))
                        item.itemName = cursor.getString(cursor.getColumnIndex("itemName"))   //商品名称
                        item.itemId = cursor.getString(cursor.getColumnIndex("itemId"))       //商品
                        item.itemCode = cursor.getString(cursor.getColumnIndex("itemCode"))   //商品编码
                        item.barCode = cursor.getString(cursor.getColumnIndex("barCode"))   //商品条码
                        item.priceA = cursor.getString(cursor.getColumnIndex("priceA"))
                        item.priceB = cursor.getString(cursor.getColumnIndex("priceB"))
                        item.priceC = cursor.getString(cursor.getColumnIndex("priceC"))
                        result.add(item)
                        cursor.moveToNext()
                    }
                }
                cursor.close()
                // Marked successful only when every row was read; on an exception the rows
                // collected so far are still returned.
                this.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs in every case, so the transaction begun above is always ended, even after
                // an exception.
                this.endTransaction()
            }
        }
        return result
    }

    /**
     * 根据商品编码查询商品
     *
     * @param code 商品编码
     */
    fun queryItem(code: String, callback: (ArrayList<PosItem>) -> Unit) {
        // 后台线程执行数据库操作
        thread {
            Log.d(logTag, "queryItem(code: $code)")
            // getItem may return several rows, because the code can match different columns in
            // different rows.
            val result: ArrayList<PosItem> = getItem(code)
            callback(result)
        }
    }

    // 获取商品库存数量
    fun getItemStockQty(
        itemList: ArrayList<ItemStockQty>,
        successCallback: (ArrayList<ItemStockQty>) -> Unit,
        failCallback: (String) -> Unit
    ) {
        // The worker thread only checks the flags and starts the request; the callbacks come later
        // from the network subscription.
        thread {
            Log.d(logTag, " getItemStockQty(itemList: ${JSON.toJSONString(itemList)})")
            // Both the network flag and the ISCS flag must be true. Otherwise no request is sent,
            // and failCallback receives a message that includes both flag values.
            if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
                reqGetUItemStockQty(itemList, successCallback, failCallback)
            } else {
                failCallback("未连接网络NET[${GlobalDefines.netStatus}]ISCS[${GlobalDefines.iscsStatus}][getItemStockQty]")
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread. It matches code against barCode, itemId or
     * itemCode, with no store filter, and passes only the first matching row's formulaType and
     * JSON to successCallback. If db is null, neither callback is called.
     */
    fun getFormula(
        code: String,
        successCallback: (formulaType: String, result: String) -> Unit,
        failCallback: (String) -> Unit
    ) {
        GlobalServiceDefines.db?.use {
            try {
                this.beginTransaction()
                val cursor = this.rawQuery(
                    "select formulaType,jsonString from pos_formula " +
                        " where barCode = ? or itemId = ? or itemCode = ? ",
                    arrayOf(code, code, code)
                )
                if (cursor.count > 0) {
                    cursor.moveToNext()
                    val formulaType = cursor.getString(cursor.getColumnIndex("formulaType"))
                    val json = cursor.getString(cursor.getColumnIndex("jsonString"))
                    // Both callbacks run inside the open transaction, so an exception thrown by a
                    // callback is caught and printed below.
                    successCallback(formulaType, json)
                } else {
                    // An empty result reports a fixed message instead of an empty string.
                    failCallback("找不到点餐商品！！")
                }
                cursor.close()
                this.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                this.endTransaction()
            }
        }
    }

    /**
     * Sends the current store id together with the items. Code "00100000" yields the returned
     * items, or an empty list if obj is null. Any other code yields the server message, or an
     * empty string if the message is null.
     */
    private fun reqGetUItemStockQty(
        items: ArrayList<ItemStockQty>,
        successCallback: (ArrayList<ItemStockQty>) -> Unit,
        failCallback: (String) -> Unit
    ) {
        val req = ReqGetItemStockQty()
        req.storId = GlobalDefines.comStoreId
        req.items = items
        BaseApiClient
            .getInstance()
            .getBaseApiService()
            .getItemStockQty(req)
            .compose(NetworkScheduler.compose())
            .subscribe(object : ApiServiceResponse<BLResponse<ReqGetItemStockQty>>(mContext) {
                override fun success(data: BLResponse<ReqGetItemStockQty>) {
                    if (data.resCode == "00100000") {
                        successCallback(data.obj?.items ?: arrayListOf())
                    } else {
                        failCallback(data.msg ?: "")
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    // Transport-level failures are formatted as "status: message", for example
                    // "500: Internal Server Error".
                    failCallback("${apiErrorModel.status}: ${apiErrorModel.message}")
                }
            })
    }

    /**
     * 根据门店编号和商品编号获取商品信息
     * @param code 商品编码
     * @return posItem
     */
    private fun getItem(code: String): ArrayList<PosItem> {
        // Reads the full set of pos_item columns, many more than getCommonItem. Matching is
        // limited to the current store, and an empty list is returned when db is null or nothing
        // matches.
        val result: ArrayList<PosItem> = arrayListOf()
        GlobalServiceDefines.db?.use {
            try {
                this.beginTransaction()
                // whereSimple binds the five arguments to the ? placeholders in order; the code
                // fills the first four, and the store id fills the last.
                this.select("pos_item")
                    .whereSimple(
                        "(itemCode = ? or itemId = ? or barCode = ? or itemCode= ?) " +
                            " and storeId = ?",
                        code, code, code, code, "${GlobalDefines.comStoreId}"
                    ).exec {
                    if (this.count > 0) {
                        // Same cursor walk as in getCommonItem: move onto the first row, then read
                        // until past the last.
                        this.moveToNext()
                        while (!this.isAfterLast) {
                            val item = PosItem()
                            item.id = this.getString(this.getColumnIndex("id"))
                            item.itemId = this.getString(this.getColumnIndex("itemId"))
                            item.content = this.getString(this.getColumnIndex("content"))
                            item.onlineStruName = this.getString(this.getColumnIndex("onlineStruName"))
                            item.onlineStruCode = this.getString(this.getColumnIndex("onlineStruCode"))
                            item.stockQty = this.getString(this.getColumnIndex("stockQty"))
                            item.priceA = this.getString(this.getColumnIndex("priceA"))
                            item.priceB = this.getString(this.getColumnIndex("priceB"))
                            item.barCode = this.getString(this.getColumnIndex("barCode"))
                            item.itemName = this.getString(this.getColumnIndex("itemName"))
                            item.pointInc = this.getString(this.getColumnIndex("pointInc"))
                            item.itemCode = this.getString(this.getColumnIndex("itemCode"))
                            item.cateCode = this.getString(this.getColumnIndex("cateCode"))
                            item.vendName = this.getString(this.getColumnIndex("vendName"))
                            item.vendCode = this.getString(this.getColumnIndex("vendCode"))
                            item.isAllowUpdPrice = this.getString(this.getColumnIndex("isAllowUpdPrice"))
                            item.isAllowUpdDisc = this.getString(this.getColumnIndex("isAllowUpdDisc"))
                            item.pointDec = this.getString(this.getColumnIndex("pointDec"))
                            item.execRemark = this.getString(this.getColumnIndex("execRemark"))
                            item.brandCode = this.getString(this.getColumnIndex("brandCode"))
                            item.isAllowUpdQty = this.getString(this.getColumnIndex("isAllowUpdQty"))
                            item.isAllowDel = this.getString(this.getColumnIndex("isAllowDel"))
                            item.itemImgUrl = this.getString(this.getColumnIndex("itemImgUrl"))
                            item.formulaId = this.getString(this.getColumnIndex("formulaId"))
                            item.categoryId = this.getString(this.getColumnIndex("categoryId"))
                            item.bonusFlag = this.getString(this.getColumnIndex("bonusFlag"))
                            item.promRule = this.getString(this.getColumnIndex("promRule"))
                            item.formulaType = this.getString(this.getColumnIndex("formulaType"))
                            item.memdiscRule = this.getString(this.getColumnIndex("memdiscRule"))
                            item.rfProperty = this.getString(this.getColumnIndex("rfProperty"))
                            item.priceC = this.getString(this.getColumnIndex("priceC"))
                            item.storageGroup = this.getString(this.getColumnIndex("storageGroup"))
                            item.promType = this.getString(this.getColumnIndex("promType"))
                            item.priceNormal = this.getString(this.getColumnIndex("priceNormal"))
                            item.openPrice = this.getString(this.getColumnIndex("openPrice"))
                            item.unitCode = this.getString(this.getColumnIndex("unitCode"))
                            item.saleTax = this.getString(this.getColumnIndex("saleTax"))
                            result.add(item)
                            this.moveToNext()
                        }
                    }
                }
                // Reached only if the query and every row read succeed; an exception leaves the
                // partially filled list as the result.
                this.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                this.endTransaction()
            }
        }
        // The list is built synchronously, so queryItem can hand it to the callback on its worker
        // thread.
        return result
    }
}
