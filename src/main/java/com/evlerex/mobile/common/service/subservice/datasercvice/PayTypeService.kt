/*
 * Keeps a store's payment methods, payment-method discounts and discount items in local SQLite
 * tables, and refreshes them from the backend API. The req* methods send a request through
 * BaseApiClient. When resCode is "00100000" they pass the returned list to a save or update
 * method. That method deletes the store's old rows and inserts the new ones in one transaction,
 * and the caller then gets "success" or "fail" with a message. The get* methods read the same
 * tables through GlobalServiceDefines.db, filtering discounts by the weekday from getWeek(). Each
 * database method catches and prints any exception, so errors show up as empty or default results
 * rather than throws.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context
import android.util.Log

import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.base.BaseApiClient
import com.evlerex.mobile.common.service.BaseService
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.PayTypeDiscountBo
import com.evlerex.mobile.common.service.model.ReqPayTypeDiscount
import com.evlerex.mobile.common.service.model.ReqPayTypeDiscountItem
import com.evlerex.mobile.common.service.model.ReqPosItemInfo
import com.evlerex.mobile.common.service.model.ResPayTypeDiscount
import com.evlerex.mobile.common.service.model.ResPayTypeDiscountItem
import com.evlerex.mobile.common.service.model.db.PosPayType
import com.evlerex.mobile.common.util.NetworkScheduler

import java.math.BigDecimal

import kotlin.concurrent.thread

import org.jetbrains.anko.db.insert

/**
 * mContext is passed to every ApiServiceResponse subscriber this class creates.
 */
class PayTypeService (val mContext: Context):BaseService(){

    /**
     * 获取支付方式优惠
     */
    fun getPayTypeDiscount(storeId:String,payTypeCode:String):PayTypeDiscountBo{

        // Returned unchanged when db is null or the query throws before any field is set, so
        // callers then see PayTypeDiscountBo's own defaults.
        val payTypeDiscountBo = PayTypeDiscountBo()

        // Must match the weekDay values that savePayTypeDiscount copied from the server, or no row
        // will ever be found.
        val week = getWeek()

        // The block runs with the database as receiver. The transaction wraps a plain read, and
        // endTransaction in finally releases it whether or not the query succeeded.
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                val cursor = rawQuery("select minAmt,disCount from pos_pay_type_discount where storeId = ? and " +
                        "weekDay = ? and payTypeCode = ? ",
                        arrayOf(storeId, week, payTypeCode))

                // Only the first matching row is read; if several rows share store, weekday and
                // code, the rest are ignored. moveToNext moves from before-first to that row.
                if (cursor.count > 0) {
                    cursor.moveToNext()
                    val minAmt = cursor.getString(cursor.getColumnIndex("minAmt"))
                    val disCount = cursor.getString(cursor.getColumnIndex("disCount"))
                    cursor.close()
                    payTypeDiscountBo.hasDiscount = true
                    // A null or non-numeric minAmt or disCount makes the BigDecimal constructor
                    // throw. The catch then logs it and the object comes back with hasDiscount
                    // already true.
                    payTypeDiscountBo.limit = BigDecimal(minAmt)
                    payTypeDiscountBo.rebate = BigDecimal(disCount)

                }else{
                    payTypeDiscountBo.hasDiscount = false
                }
                cursor.close()

                // Reached only when nothing above threw; without it endTransaction rolls back
                // instead of committing.
                setTransactionSuccessful()
            }catch (e:Exception){
                e.printStackTrace()
            }finally {
                endTransaction()
            }
        }

        return payTypeDiscountBo
    }
    /**
     * 从本地数据库获取支付方式信息
     */
    fun getPayTypeInfo(storeId:String): ArrayList<PosPayType> {
        val posPayTypeList = ArrayList<PosPayType>()

        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // Rows come back by pay_type_code descending. For example, the fixed codes 9999
                // and 9998 added by updatePayTypeInfo sort before code 26, whether the column
                // holds text or numbers.
                val cursor = rawQuery("select pay_type_Id,   pay_channel,    sub_channel,    pay_type_code,  pay_type_name," +
                        "pay_menu,      over_change,    round_type,     order_no,       is_default," +
                        "is_print,      is_change,      is_refund,      is_update,      use_parm," +
                        "use_time from pos_pay_type_info where storeId = ? order by pay_type_code desc",
                        arrayOf(storeId))
                // The count check keeps an empty result from entering the loop. The first
                // moveToNext puts the cursor on row 0, and isAfterLast ends the loop after the
                // last row.
                if (cursor.count > 0) {
                    cursor.moveToNext()
                    while (!cursor.isAfterLast){
                        var posPayType = PosPayType()
                        posPayType.payTypeId = cursor.getString(cursor.getColumnIndex("pay_type_Id"))
                        posPayType.payChannel = cursor.getString(cursor.getColumnIndex("pay_channel"))
                        posPayType.subChannel = cursor.getString(cursor.getColumnIndex("sub_channel"))
                        posPayType.payTypeCode = cursor.getString(cursor.getColumnIndex("pay_type_code"))
                        posPayType.payTypeName = cursor.getString(cursor.getColumnIndex("pay_type_name"))
                        posPayType.payMenu = cursor.getString(cursor.getColumnIndex("pay_menu"))
                        // The over_change column feeds overCharge; updatePayTypeInfo writes the
                        // same pair, so values survive the round trip.
                        posPayType.overCharge = cursor.getString(cursor.getColumnIndex("over_change"))
                        posPayType.roundType = cursor.getString(cursor.getColumnIndex("round_type"))
                        posPayType.orderNo = cursor.getString(cursor.getColumnIndex("order_no"))
                        posPayType.isDefault = cursor.getString(cursor.getColumnIndex("is_default"))
                        posPayType.isPrint = cursor.getString(cursor.getColumnIndex("is_print"))
                        posPayType.isChange = cursor.getString(cursor.getColumnIndex("is_change"))
                        posPayType.isRefund = cursor.getString(cursor.getColumnIndex("is_refund"))
                        posPayType.isUpdate = cursor.getString(cursor.getColumnIndex("is_update"))
                        posPayType.useParm = cursor.getString(cursor.getColumnIndex("use_parm"))
                        posPayType.useTime = cursor.getString(cursor.getColumnIndex("use_time"))
                        posPayTypeList.add(posPayType)
                        cursor.moveToNext()
                    }
                }
                cursor.close()

                setTransactionSuccessful()
            }catch (e:Exception){
                e.printStackTrace()
            }finally {
                endTransaction()
            }
        }

        // Empty when db is null, the store has no rows or the query threw.
        return posPayTypeList
    }
    /**
     * 获取支付方式优惠
     */
    fun reqPayTypeDiscount(storId:String,posNo:String,weekDay:String?,payTypeCode:String?,callback: (status: String, msg:String) -> Unit ){
        var req = ReqPayTypeDiscount()
        req.storId = storId
        req.posNo = posNo
        req.weekDay = weekDay
        req.payTypeCode = payTypeCode
        BaseApiClient.instance.baseApiService.getPayTypeDiscount(req).compose(NetworkScheduler.compose())
                .subscribe(object : ApiServiceResponse<BLResponse<ArrayList<ResPayTypeDiscount>>>(mContext) {
                    override fun success(data: BLResponse<ArrayList<ResPayTypeDiscount>>) {
                        // "00100000" is the success code checked by all three request methods in
                        // this class.
                        if (data.resCode == "00100000"){

                            // A null obj becomes an empty list, which still clears the current
                            // store's stored discounts.
                            savePayTypeDiscount(data.obj?: ArrayList())
                            callback("success","")
                        }else{
                            callback("fail",data.msg?:"未知异常[getPayTypeDiscount]")
                        }
                    }

                    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                        // The error model is serialized with fastjson so the caller sees every
                        // field in one string.
                        callback("fail","statusCode: $statusCode, apiErrorModel: ${JSONObject.toJSONString(apiErrorModel)}" )
                    }
                })
    }

    /**
     * 获取支付方式优惠商品
     */
    fun reqPayTypeDiscountItem(storId:String,callback: (status: String, msg:String) -> Unit ){
        var req = ReqPayTypeDiscountItem()
        req.storId = storId
        BaseApiClient.instance.baseApiService.getPayTypeDiscountItem(req).compose(NetworkScheduler.compose())
                .subscribe(object : ApiServiceResponse<BLResponse<java.util.ArrayList<com.evlerex.mobile.common.service.model.ResPayTypeDiscountItem>>>(mContext) {
                    override fun success(data: BLResponse<java.util.ArrayList<com.evlerex.mobile.common.service.model.ResPayTypeDiscountItem>>) {
                        if (data.resCode == "00100000"){

                            // Same replace-all flow as discounts, using
                            // pos_pay_type_discount_item.
                            savePayTypeDiscountItem(data.obj?: java.util.ArrayList() )
                            callback("success","")
                        }else{
                            callback("fail",data.msg?:"未知异常[getPayTypeDiscount]")
                        }
                    }

                    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                        callback("fail","statusCode: $statusCode, apiErrorModel: ${JSONObject.toJSONString(apiErrorModel)}" )
                    }
                })
    }
    /**
     * 获取支付方式优惠
     */
    fun getPayTypeDiscount(storeId:String,payTypeCode:String,successCallback: (minAmt: String,disCount:String)->Unit,failCallback: (payTypeCode:String)->Unit){

        val week = getWeek()

        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                val cursor = rawQuery("select minAmt,disCount from pos_pay_type_discount where storeId = ? and " +
                        "weekDay = ? and payTypeCode = ? ",
                        arrayOf(storeId, week, payTypeCode))

                if (cursor.count > 0) {
                    cursor.moveToNext()
                    val minAmt = cursor.getString(cursor.getColumnIndex("minAmt"))
                    val disCount = cursor.getString(cursor.getColumnIndex("disCount"))
                    // The callbacks run inside the open transaction before the cursor is closed.
                    // An exception thrown by a callback is caught and logged below, and the
                    // transaction is not marked successful.
                    successCallback(minAmt,disCount)
                }else{
                    // failCallback receives the fixed text 无优惠, not the payTypeCode that was
                    // passed in.
                    failCallback("无优惠")
                }
                cursor.close()

                setTransactionSuccessful()
            }catch (e:Exception){
                e.printStackTrace()
            }finally {
                endTransaction()
            }
        }
    }


    /**
     * Replaces the stored discount rules with the given list in one transaction; if any insert
     * throws, the delete rolls back too and the old rows remain.
     */
    fun savePayTypeDiscount(discounts:ArrayList<ResPayTypeDiscount>){
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // Rows are removed for GlobalDefines.comStoreId, while each inserted row takes its
                // store from the item's own storId.
                execSQL("delete from pos_pay_type_discount where storeId = ?", arrayOf<Any>("${GlobalDefines.comStoreId}"))
                for (item in discounts){
                    // Each value goes through a string template, so a null field is stored as the
                    // text "null".
                    execSQL("insert into pos_pay_type_discount (storeId,beId,weekDay,payTypeCode,minAmt,disCount,ismemdisc)" +
                            " values (?,?,?,?,?,?,?) ",
                            arrayOf<Any>("${item.storId}", "${item.beId}", "${item.weekDay}", "${item.payTypeCode}",
                                    "${item.minAmt}", "${item.disCount}", "${item.ismemdisc}"))
                }
                setTransactionSuccessful()
            }catch (e:Exception){
                e.printStackTrace()
            }finally {
                endTransaction()
            }
        }
    }

    /**
     * Same delete-then-insert transaction as savePayTypeDiscount, for the items a payment discount
     * applies to.
     */
    fun savePayTypeDiscountItem(discountItems:ArrayList<ResPayTypeDiscountItem>){
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                execSQL("delete from pos_pay_type_discount_item where storeId = ?", arrayOf<Any>("${GlobalDefines.comStoreId}"))
                for (item in discountItems){
                    execSQL("insert into pos_pay_type_discount_item (storeId,payTypeCode,itemId,itemCode)" +
                            " values (?,?,?,?) ",
                            arrayOf<Any>("${item.storId}", "${item.payTypeCode}", "${item.itemId}", "${item.itemCode}"))
                }
                setTransactionSuccessful()
            }catch (e:Exception){
                e.printStackTrace()
            }finally {
                endTransaction()
            }
        }
    }


    /**
     * 保存支付方式到本地
     */
    fun reqGetPayTypeInfo(storeId: String,callBack: (status: String, msg: String) -> Unit){
        // Runs on a new background thread, so in the offline branch the callback is invoked on
        // that thread.
        thread{
            Log.d(logTag,"reqGetPayTypeInfo(storeId: $storeId)")
            // HTTP is used only when both flags are true. Otherwise the cached table is loaded
            // into GlobalDefines.payTypes and the caller is still told "fail" with both flag
            // values.
            if(GlobalDefines.netStatus && GlobalDefines.iscsStatus){
                // 当网络和IsCS都连接的时候走HTTP
                reqGetPayTypeInfoHttp(storeId,callBack)
            }else{
                GlobalDefines.payTypes = getPayTypeInfo(storeId)
                callBack("fail","未连接网络NET[${GlobalDefines.netStatus}]ISCS[${GlobalDefines.iscsStatus}][reqGetPayTypeInfo]")
            }
        }
    }

    /**
     * Logs and sends the request directly, with no connectivity check.
     */
    fun reqGetPayTypeInfoHttp(storeId: String,callBack: (status: String, msg: String) -> Unit){
        Log.d(logTag,"reqGetPayTypeInfo(storeId: $storeId)")
        var req = ReqPosItemInfo()
        req.storId = storeId
        BaseApiClient.instance.baseApiService.getPayTypeInfo(req).compose(NetworkScheduler.compose())
                .subscribe(object : ApiServiceResponse<BLResponse<ArrayList<PosPayType>>>(mContext){
                    override fun success(data: BLResponse<ArrayList<PosPayType>>) {
                        if(data.resCode == "00100000"){
                            // Writes the server list first and then reads it back, so
                            // GlobalDefines.payTypes also holds the two fixed rows and the
                            // descending code order.
                            updatePayTypeInfo(data.obj ?: ArrayList(),storeId)
                            GlobalDefines.payTypes = getPayTypeInfo(storeId)
                            // Reset before the scan so a refresh with no code "26" clears a flag
                            // left over from an earlier load.
                            GlobalDefines.hasZrx = false
                            for(posPayType in GlobalDefines.payTypes){
                                if(posPayType.payTypeCode == "26"){
                                    GlobalDefines.hasZrx = true
                                    break
                                }
                            }
                            callBack("success","")

                        }else{
                            // The message joins the server's resCode and msg, for example
                            // "00100001:..." for a rejected request.
                            callBack("fail","${data.resCode}:${data.msg}")
                        }
                    }

                    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                        callBack("fail","$statusCode:${apiErrorModel.message}")
                    }
                })

    }


    /**
     * 保存支付方式到本地数据库
     */
    fun updatePayTypeInfo(posPayTypeList: ArrayList<PosPayType>,storeId: String){

        // Replaces every pay type row for storeId in one transaction, so readers never see a
        // half-written list once it commits.
        GlobalServiceDefines.db?.use {

            try {
                beginTransaction()
                delete("pos_pay_type_info","storeId = ?",arrayOf(storeId))
                // Two fixed entries are added ahead of the server list, with ids built from
                // storeId. For example, store "S01" gets "S019999" and "S019998", so they stay
                // unique per store.
                insert("pos_pay_type_info", "pay_type_id" to storeId+"9999", "pay_channel" to "TYSMZF","pay_type_code" to "9999","pay_type_name" to "聚合支付","storeId" to storeId)
                insert("pos_pay_type_info", "pay_type_id" to storeId+"9998", "pay_channel" to "TYSMZF","pay_type_code" to "9998","pay_type_name" to "微信扫脸","storeId" to storeId)
                for (item in posPayTypeList){
                    // "pay_type_Id" and "pay_type_id" name the same column, because SQLite ignores
                    // case in column names.
                    insert("pos_pay_type_info", "pay_type_Id" to item.payTypeId, "pay_channel" to item.payChannel,
                            "sub_channel" to item.subChannel, "pay_type_code" to item.payTypeCode, "pay_type_name" to item.payTypeName,
                            "pay_menu" to item.payMenu, "over_change" to item.overCharge, "round_type" to item.roundType,
                            "order_no" to item.orderNo, "is_default" to item.isDefault, "is_print" to item.isPrint,
                            "is_change" to item.isChange, "is_refund" to item.isRefund, "is_update" to item.isUpdate,
                            "use_parm" to item.useParm, "use_time" to item.useTime, "storeId" to storeId)
                }
                // If any insert above threw, this is skipped and the delete rolls back with it.
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }


        }
    }


}
