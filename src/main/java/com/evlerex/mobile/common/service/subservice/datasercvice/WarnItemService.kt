/*
 * Decides whether a scanned barcode for an expiring item may be added, and keeps the local expiry
 * date-code table in step with the server. checkWarnItem splits the code into an item code, a
 * two-character date code and an hour, looks the item up in pos_item and the date code up in
 * pos_exp_dd_def, then reports the outcome through its callbacks. upDateMdExpDef fetches fresh
 * date-code rows from the API and passes them to saveMdExpDef, which replaces the table on a
 * worker thread. Both paths use the database in GlobalServiceDefines.db, so checkWarnItem ends in
 * nullCallback until that table holds a matching row.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.base.BaseApiClient
import com.evlerex.mobile.common.service.BaseService
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ReqGetMdExpDef
import com.evlerex.mobile.common.service.model.ResGetMdExpDef
import com.evlerex.mobile.common.service.model.db.PosItem
import com.evlerex.mobile.common.util.NetworkScheduler

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.concurrent.thread

import org.jetbrains.anko.db.select

/**
 * @Description: 过期商品服务
 */
class WarnItemService(val mContext: Context): BaseService() {

    /**
     * 扫描条码怎么处理
     * 去数据库中搜索，查到了进不同的流程，没查到显示不存在
     * 条码格式: [2,8) 商品编码, [8,10) 过期日期代码, [10,12) 过期小时
     */
    fun checkWarnItem(
        code: String,
        successCallback: (PosItem) -> Unit,
        failCallback: (String) -> Unit,
        warnCallback: (PosItem, String) -> Unit,
        nullCallback: (String) -> Unit
    ) {
        // Any exception in parsing or lookup, such as a code shorter than 12 characters or a
        // non-numeric hour, falls to the catch below and is reported as a failure naming the code.
        try {
            // 获取当前的时间
            val nowDate = Date()
            val df = SimpleDateFormat("yyyy-MM-dd")
            val calendar = Calendar.getInstance()   // 当前年份日期
            val currentYear = calendar.get(Calendar.YEAR)
            // The flag only tests divisibility by 4 and must equal the isLeapYear text stored in
            // pos_exp_dd_def, because getWarnConfig filters on it; 2024 gives "1", 2023 gives "0".
            val isLeapYear = if (currentYear % 4 == 0) "1" else "0"
            // 解析条码数据
            val itemCode = code.substring(2, 8)
            // Example: for "AB1234560718" the item code is "123456", the date code "07" and the
            // hour "18".
            val ddValue = code.substring(8, 10)
            val hour = code.substring(10, 12)
            // 数据库中搜索
            val warnItemList = getWarnItemByCode(itemCode)
            // The item must match exactly one row; zero and several matches both end in
            // failCallback, with different messages.
            if (warnItemList.size == 0) {
                failCallback("商品不存在")
            } else if (warnItemList.size > 1) {
                // 数据库中存储了多个商品
                failCallback("商品数量异常")
            } else {
                // 只有一个商品
                val warnConfigList = getWarnConfig(ddValue, isLeapYear)
                // An empty result means no active config row exists for this date code and leap
                // flag, so the user is asked to refresh the table, for example through
                // upDateMdExpDef.
                if(warnConfigList.size == 0) {
                    nullCallback("未获取到报警商品配置信息\n点击【确认】重新获取\n 或者 设置->更新->更新报警商品配置")
                } else {
                    // 计算商品过期时间
                    val dateList = ArrayList<Calendar>()
                    val hourformat = SimpleDateFormat("yyyy-MM-dd HH")

                    // 将配置转为日期并加入list
                    for (warnConfig in warnConfigList) {
                        val tempCalendar = Calendar.getInstance()
                        // Each monthDay is tried in last year, this year and next year, so a code
                        // read near the turn of the year can resolve across it.
                        val year = currentYear - 1
                        tempCalendar.time = df.parse("$year-$warnConfig")  ?: nowDate
                        dateList.add(tempCalendar)
                    }
                    // Lists are appended in year order, so with n configs dateList holds 3n
                    // entries: last year's, then this year's, then next year's.
                    for (warnConfig in warnConfigList) {
                        val tempCalendar = Calendar.getInstance()
                        tempCalendar.time = df.parse("$currentYear-$warnConfig") ?: nowDate
                        dateList.add(tempCalendar)
                    }
                    for (warnConfig in warnConfigList) {
                        val tempCalendar = Calendar.getInstance()
                        tempCalendar.time = df.parse("${currentYear + 1}-$warnConfig") ?: nowDate
                        dateList.add(tempCalendar)
                    }

                    // 和系统时间比较,取出最接近的时间
                    var inspectionTime: BigDecimal = BigDecimal(dateList[0].time.time).subtract(BigDecimal(calendar.time.time))
                    var warnTime = dateList[0]
                    for (dateTime in dateList) {
                        // This mutates the stored Calendar itself, so warnTime also carries the
                        // scanned hour. Example: now 10 March 14:30, config "03-10", hour "18":
                        // the candidates are 18:00 on 10 March of last, this and next year, and
                        // this year's wins at +3.5 hours.
                        dateTime[Calendar.HOUR_OF_DAY] = hour.toInt()
                        val timeBetween = BigDecimal(dateTime.timeInMillis).subtract(BigDecimal(calendar.timeInMillis))
                        // timeBetween > 0 是未到过期时间
                        if(timeBetween.abs() < inspectionTime.abs()) {
                            inspectionTime = timeBetween
                            warnTime = dateTime
                        }
                    }


                    // 过期前多少个小时提示
                    val warnTimeDistance = BigDecimal(GlobalDefines.expWarnTime).multiply(BigDecimal(60)).multiply(BigDecimal(60)).multiply(BigDecimal(1000))
                    // A negative distance means the nearest candidate is already past, so the item
                    // counts as expired; exactly zero is not negative and goes on to the warning
                    // check.
                    if(inspectionTime < BigDecimal.ZERO) {
                        // 弹出 [商品已过期]转到失败界面
                        failCallback("商品已过期\n[${hourformat.format(warnTime.time)}时]")
                    } else {
                        // 时间比较，并返回结果
                        val diff = BigDecimal(warnTime.timeInMillis).subtract(BigDecimal(calendar.timeInMillis))
                        // In the example above with a 4-hour window, 12,600,000 ms is below
                        // 14,400,000, so warnCallback is used; at 5 hours away successCallback
                        // would be.
                        if(diff < warnTimeDistance) {
                            val warnItem = warnItemList[0]
                            warnCallback(warnItem, "商品将在[${hourformat.format(warnTime.time)}时]过期,\n点击【确认】添加商品\n点击【X】放弃添加")
                        } else {
                            val warnItem = warnItemList[0]
                            successCallback(warnItem)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // An exception thrown inside one of the callbacks above also lands here and leads to
            // failCallback.
            e.printStackTrace()
            failCallback("商品[$code]异常，无法添加[checkWarnItem]")
        }
    }

    // 通过刻条码的itemCode查询本地的数据库
    private fun getWarnItemByCode(itemCode: String): ArrayList<PosItem> {
        // Stays empty when GlobalServiceDefines.db is null or the query throws, which
        // checkWarnItem reports as a missing item.
        var posItemList: ArrayList<PosItem> = arrayListOf()
        GlobalServiceDefines.db?.use {
            try {
                // SQLite substr is 1-based, so characters 2 to 7 of itemcode are compared with the
                // six-character scanned code, limited to the store in GlobalDefines.comStoreId.
                beginTransaction()
                select("pos_item")
                    .whereSimple("substr(itemcode,2,6) = ?  and storeId = ?", itemCode, "${GlobalDefines.comStoreId}")
                    .exec {
                        // The cursor starts before the first row, so the first moveToNext lands on
                        // row one and the loop copies each row until it passes the last.
                        if (count > 0) {
                            moveToNext()
                            while (!isAfterLast) {
                                val item = PosItem()
                                item.id = getString(getColumnIndex("id"))
                                item.itemId = getString(getColumnIndex("itemId"))
                                item.content = getString(getColumnIndex("content"))
                                item.onlineStruName = getString(getColumnIndex("onlineStruName"))
                                item.onlineStruCode = getString(getColumnIndex("onlineStruCode"))
                                item.stockQty = getString(getColumnIndex("stockQty"))
                                item.priceA = getString(getColumnIndex("priceA"))
                                item.priceB = getString(getColumnIndex("priceB"))
                                item.barCode = getString(getColumnIndex("barCode"))
                                item.itemName = getString(getColumnIndex("itemName"))
                                item.pointInc = getString(getColumnIndex("pointInc"))
                                item.itemCode = getString(getColumnIndex("itemCode"))
                                item.cateCode = getString(getColumnIndex("cateCode"))
                                item.vendName = getString(getColumnIndex("vendName"))
                                item.vendCode = getString(getColumnIndex("vendCode"))
                                item.isAllowUpdPrice = getString(getColumnIndex("isAllowUpdPrice"))
                                item.isAllowUpdDisc = getString(getColumnIndex("isAllowUpdDisc"))
                                item.pointDec = getString(getColumnIndex("pointDec"))
                                item.execRemark = getString(getColumnIndex("execRemark"))
                                item.brandCode = getString(getColumnIndex("brandCode"))
                                item.isAllowUpdQty = getString(getColumnIndex("isAllowUpdQty"))
                                item.isAllowDel = getString(getColumnIndex("isAllowDel"))
                                item.itemImgUrl = getString(getColumnIndex("itemImgUrl"))
                                item.formulaId = getString(getColumnIndex("formulaId"))
                                item.categoryId = getString(getColumnIndex("categoryId"))
                                item.bonusFlag = getString(getColumnIndex("bonusFlag"))
                                item.promRule = getString(getColumnIndex("promRule"))
                                item.formulaType = getString(getColumnIndex("formulaType"))
                                item.memdiscRule = getString(getColumnIndex("memdiscRule"))
                                item.rfProperty = getString(getColumnIndex("rfProperty"))
                                item.priceC = getString(getColumnIndex("priceC"))
                                item.storageGroup = getString(getColumnIndex("storageGroup"))
                                item.promType = getString(getColumnIndex("promType"))
                                item.priceNormal = getString(getColumnIndex("priceNormal"))
                                item.openPrice = getString(getColumnIndex("openPrice"))
                                item.unitCode = getString(getColumnIndex("unitCode"))
                                item.saleTax = getString(getColumnIndex("saleTax"))
                                posItemList.add(item)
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
        return posItemList
    }

    /**
     * Returns the monthDay text of active rows (status '1') for the date code and leap flag;
     * several rows give several candidate dates, and a null database or query error gives an empty
     * list.
     */
    private fun getWarnConfig(ddValue: String, isLeapYear: String): ArrayList<String> {
        var dateStrList = ArrayList<String>()
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                val cursor = rawQuery(
                    "select monthDay from pos_exp_dd_def where ddValue = ? and isLeapYear = ? and status = '1'", arrayOf(ddValue, isLeapYear)
                )
                if(cursor.count > 0) {
                    cursor.moveToNext()
                    while (!cursor.isAfterLast) {
                        val index = cursor.getColumnIndex("monthDay")
                        val monthDay = cursor.getString(index)
                        dateStrList.add(monthDay)
                        cursor.moveToNext()
                    }
                }
                cursor.close()
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        return dateStrList
    }

    // 更新报警商品配置 成功时调用 successCallback
    fun upDateMdExpDef(successCallback: () -> Unit, failCallback: (String) -> Unit) {
        // Only the online mode calls the server; any other posModel value fails at once.
        if(GlobalDefines.posModel == "online") {
            // 调接口
            val getMdExpDefRequest = ReqGetMdExpDef()
            getMdExpDefRequest.beId = GlobalDefines.beId
            BaseApiClient.getInstance().baseApiService.getMdExpDef(getMdExpDefRequest)
                .compose(NetworkScheduler.compose())
                .subscribe(object: ApiServiceResponse<BLResponse<@JvmSuppressWildcards Any>>(mContext) {
                    override fun success(data: BLResponse<Any>) {
                        // Only this exact resCode counts as success; any other passes the server's
                        // msg, or a fallback text, to failCallback.
                        if(data.resCode == "00100000") {
                            // data.obj arrives untyped, so it is written back to JSON text and
                            // parsed again as a list of ResGetMdExpDef.
                            val resGetMdExpDefList = JSONArray.parseArray(
                                JSONObject.toJSONString(data.obj),
                                ResGetMdExpDef::class.java
                            ) as ArrayList<ResGetMdExpDef>
                            // successCallback is handed on to saveMdExpDef, so it fires only after
                            // the save thread finishes.
                            saveMdExpDef(resGetMdExpDefList) {
                                successCallback()
                            }
                        } else {
                            failCallback(data.msg ?: "未知异常")
                        }
                    }
                    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                        failCallback("statusCode: $statusCode, apiErrorModel: ${JSONObject.toJSONString(apiErrorModel)}")
                    }
                })
        } else {
            failCallback("离线模式，无法请求")
        }
    }


    // 保存报警商品配置，结束后调用 nextStep
    private fun saveMdExpDef(resGetMdExpDefList: ArrayList<ResGetMdExpDef>, nextStep: () -> Unit) {
        // Runs on a new thread, so nextStep, and with it successCallback, is invoked off the
        // calling thread; if GlobalServiceDefines.db is null nothing is saved and nextStep never
        // runs.
        thread {
            GlobalServiceDefines.db?.use {
                try {
                    beginTransaction()
                    // Delete and inserts share one transaction: if an insert throws,
                    // endTransaction runs without setTransactionSuccessful and the old rows are
                    // kept.
                    execSQL("delete from pos_exp_dd_def where 1=1")
                    for (resGetMdExpDef in resGetMdExpDefList) {
                        val insertSQL = "INSERT INTO pos_exp_dd_def (ddDefId, beId, ddValue, monthDay, isLeapYear, status) VALUES (?, ?, ?, ?, ?, ?)"
                        // Each value is bound through a string template, so a null field is stored
                        // as the text "null".
                        execSQL(insertSQL, arrayOf(
                            "${resGetMdExpDef.ddDefId}", "${resGetMdExpDef.beId}", "${resGetMdExpDef.ddValue}",
                            "${resGetMdExpDef.monthDay}", "${resGetMdExpDef.isLeapYear}", "${resGetMdExpDef.status}"
                        ))
                    }
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    endTransaction()
                    // Being in finally, nextStep runs whether the transaction committed or rolled
                    // back.
                    nextStep()
                }
            }
        }
    }
}
