/*
 * Checks or activates red-card (HONG_KA) items against a remote card service, either for one
 * activation code or for every eligible red-card row of a cart stored in the local table
 * pos_cart_d. The public redCard entry runs on a new background thread and builds one request
 * detail per card. It then passes them to the internal redCard overload, which signs the request
 * with an MD5 of pipe-joined fields and subscribes to the API call. Results reach the caller only
 * through the success, fail or empty callbacks, and saveActRedCard can then write each card's
 * return message into execRemark of the matching cart rows. Each database helper runs inside a
 * transaction on GlobalServiceDefines.db and catches exceptions, printing their stack trace
 * instead of rethrowing.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.pay.TfbApiClient
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.ReqPosThirdCardBo
import com.evlerex.mobile.common.service.model.ReqPosThirdCardDetailBo
import com.evlerex.mobile.common.service.model.ResPosThirdCardBo
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.subservice.PayService
import com.evlerex.mobile.common.util.NetworkScheduler
import org.jetbrains.anko.db.select
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Relies on PayService for mContext, logTag and encodeMD5, which are used by the request and
 * response code below.
 */
class RedCardService(mContext:Context) : PayService(mContext) {

    /**
     * 红卡检测/激活
     * reqType 为 01 时按传入的激活码处理单张卡，为 02 时按购物车中的红卡明细处理
     */
    fun redCard(
            cartId: String,
            activationCode: String?,
            reqType: String,
            successCallback: (ArrayList<ResPosThirdCardBo>?) -> Unit,
            failCallback: (String, ArrayList<ResPosThirdCardBo>) -> Unit,
            nullCallBack: () -> Unit
    ) {
        // All work runs off the calling thread, including the database read and nullCallBack; a
        // reqType other than "01" or "02" does nothing and no callback fires.
        thread {
            if (reqType == "01") {
                val reqPosThirdCardDetailBo = ArrayList<ReqPosThirdCardDetailBo>()
                val req = ReqPosThirdCardDetailBo()
                // For "01" the activationCode must be non-null, otherwise the !! throws inside the
                // background thread and no callback is invoked; no amt is set on this path.
                req.activationCode = activationCode!!
                // The card number is the last ten characters of the code, so "ABCDEF1234567890"
                // yields "1234567890"; a code shorter than ten characters gives a negative start
                // index and throws.
                req.cardNo = activationCode.substring(activationCode.length-10)
                reqPosThirdCardDetailBo.add(req)
                redCard(reqPosThirdCardDetailBo, reqType, successCallback, failCallback)
            } else if (reqType == "02") {
                val reqPosThirdCardDetailBo = ArrayList<ReqPosThirdCardDetailBo>()
                // Only rows that pass the filters of getCartDRedCardList are sent, so items of
                // other types or with another status are never checked here.
                val carts = getCartDRedCardList(cartId)
                carts
                        .forEach { cart ->
                            run {
                                val req = ReqPosThirdCardDetailBo()
                                req.activationCode = cart.activationCode
                                // The amount sent for each card is the row's price0, which also
                                // goes into the signature.
                                req.amt = cart.price0
                                // The query excludes null activation codes, so the !! holds for
                                // these rows; the same last-ten-characters rule as the single-card
                                // path applies.
                                req.cardNo = cart.activationCode!!.substring(cart.activationCode!!.length-10)
                                reqPosThirdCardDetailBo.add(req)
                            }
                        }
                // An empty list, which also results when the database is unavailable or the read
                // fails, skips the network call and reports through nullCallBack.
                if (reqPosThirdCardDetailBo.size > 0) {
                    redCard(reqPosThirdCardDetailBo, reqType, successCallback, failCallback)
                } else {
                    nullCallBack()
                }
            }
        }
    }

    /**
     * 将红卡激活结果写入购物车明细的执行备注
     */
    fun saveActRedCard(cartId: String, thirdCardList: ArrayList<ResPosThirdCardBo>?, ) {

        // With no database nothing is written and no error is reported.
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // A null result list still commits an empty transaction.
                thirdCardList?.forEach { returnBo ->
                    execSQL(
                            "update pos_cart_d set execRemark = ?  " +
                                    "where cartId = ? and activationCode like ?",
                            arrayOf("${returnBo.cardNo}:${returnBo.returnMsg}", cartId, "%${returnBo.cardNo}")
                    )
                }

                // Only reached when every update succeeds; any exception skips this, so
                // endTransaction rolls back all updates made in this call.
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }

    }

    /**
     * 查询购物车中指定激活码的红卡行数
     */
    private fun getRedCarD(cartId: String, activationCode: String): Int {
        // Stays 0 when the database is null or the query throws, which the caller cannot tell
        // apart from no matching rows.
        var size= 0
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()

                // Unlike saveActRedCard, this matches the activation code exactly and counts only
                // rows still in status 'add'.
                val cursor = rawQuery(
                        "select detailId from pos_cart_d where cartId = ? and activationCode = ? and status ='add' ",
                        arrayOf(cartId, activationCode)
                )
              size = cursor.count
                cursor.close()

                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        return size
    }

    /**
     * 获取可激活红卡明细
     */
    internal fun getCartDRedCardList(cartId: String): ArrayList<PosCartD> {
        // Rows already added stay in this list if a later column read throws, so a failure can
        // return a partial list instead of an empty one.
        val cartDetails = ArrayList<PosCartD>()
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()

                select("pos_cart_d")
                        .whereSimple(
                                "cartId = ? " +
                                        "and activationCode is not null and status = 'add' " +
                                        "and itemType = 'HONG_KA'",
                                cartId
                        )
                        .exec {
                            // The cursor starts before the first row, so the first moveToNext
                            // lands on row one; the loop then ends once moveToNext passes the last
                            // row.
                            if (this.count > 0) {
                                this.moveToNext()
                                while (!this.isAfterLast) {
                                    // Every column is read as a string, so numeric columns such as
                                    // price0 and qty arrive in their text form; a column missing
                                    // from the table makes getColumnIndex return -1 and the read
                                    // throw.
                                    val temp = PosCartD()
                                    temp.detailId = this.getString(this.getColumnIndex("detailId"))
                                    temp.storId = this.getString(this.getColumnIndex("storId"))
                                    temp.seq = this.getString(this.getColumnIndex("seq"))
                                    temp.cartId = this.getString(this.getColumnIndex("cartId"))
                                    temp.beId = this.getString(this.getColumnIndex("beId"))
                                    temp.itemRawCode = this.getString(this.getColumnIndex("itemRawCode"))
                                    temp.itemId = this.getString(this.getColumnIndex("itemId"))
                                    temp.itemCode = this.getString(this.getColumnIndex("itemCode"))
                                    temp.itemName = this.getString(this.getColumnIndex("itemName"))
                                    temp.barCode = this.getString(this.getColumnIndex("barCode"))
                                    temp.cateCode = this.getString(this.getColumnIndex("cateCode"))
                                    temp.vendrCode = this.getString(this.getColumnIndex("vendrCode"))
                                    temp.brandCode = this.getString(this.getColumnIndex("brandCode"))
                                    // The column isWeight is stored in the property bWeight.
                                    temp.bWeight = this.getString(this.getColumnIndex("isWeight"))
                                    temp.unit = this.getString(this.getColumnIndex("unit"))
                                    temp.qty = this.getString(this.getColumnIndex("qty"))
                                    temp.price = this.getString(this.getColumnIndex("price"))
                                    temp.price0 = this.getString(this.getColumnIndex("price0"))
                                    temp.normPrice = this.getString(this.getColumnIndex("normPrice"))
                                    temp.vipPrice = this.getString(this.getColumnIndex("vipPrice"))
                                    temp.origAmt = this.getString(this.getColumnIndex("origAmt"))
                                    temp.realAmt = this.getString(this.getColumnIndex("realAmt"))
                                    temp.discount = this.getString(this.getColumnIndex("discount"))
                                    temp.rebate = this.getString(this.getColumnIndex("rebate"))
                                    temp.pointDec = this.getString(this.getColumnIndex("pointDec"))
                                    temp.pointAdd = this.getString(this.getColumnIndex("pointAdd"))
                                    temp.pointInc = this.getString(this.getColumnIndex("pointInc"))
                                    temp.isOpenPrice = this.getString(this.getColumnIndex("isOpenPrice"))
                                    temp.isAllowDel = this.getString(this.getColumnIndex("isAllowDel"))
                                    temp.isAllowUpdDiscount = this.getString(this.getColumnIndex("isAllowUpdDiscount"))
                                    temp.isAllowUpdPrice = this.getString(this.getColumnIndex("isAllowUpdPrice"))
                                    temp.isAllowUpdQty = this.getString(this.getColumnIndex("isAllowUpdQty"))
                                    temp.createDate = this.getString(this.getColumnIndex("createDate"))
                                    temp.createUser = this.getString(this.getColumnIndex("createUser"))
                                    temp.updateDate = this.getString(this.getColumnIndex("updateDate"))
                                    temp.updateUser = this.getString(this.getColumnIndex("updateUser"))
                                    temp.weight = this.getString(this.getColumnIndex("weight"))
                                    temp.execRemark = this.getString(this.getColumnIndex("execRemark"))
                                    temp.isFormula = this.getString(this.getColumnIndex("isFormula"))
                                    temp.itemImgUrl = this.getString(this.getColumnIndex("itemImgUrl"))
                                    temp.formulaId = this.getString(this.getColumnIndex("formulaId"))
                                    temp.status = this.getString(this.getColumnIndex("status"))
                                    temp.bonusFlag = this.getString(this.getColumnIndex("bonusFlag"))
                                    temp.origDetailId = this.getString(this.getColumnIndex("origDetailId"))
                                    temp.categoryId = this.getString(this.getColumnIndex("categoryId"))
                                    temp.activationCode = this.getString(this.getColumnIndex("activationCode"))
                                    cartDetails.add(temp)
                                    this.moveToNext()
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
        // Empty when the database is null, no row matches, or the first row's read fails.
        return cartDetails
    }

    internal fun redCard(
            cards: ArrayList<ReqPosThirdCardDetailBo>,
            reqType: String,
            successCallback: (ArrayList<ResPosThirdCardBo>?) -> Unit,
            failCallback: (String, ArrayList<ResPosThirdCardBo>) -> Unit
    ) {
        // The API version and third-card type are fixed; only reqType and the card list vary
        // between calls.
        val req = ReqPosThirdCardBo()
        req.apiVersion = "1.0"
        req.thirdCardType = "01"
        req.reqType = reqType
        req.merchantNo = GlobalDefines.merchantNo
        req.storeCode = GlobalDefines.comStoreCode
        req.cards = cards

        // sign
        val signStr = StringBuilder().apply {
            append(req.apiVersion).append("|")
            append(req.merchantNo).append("|")
            append(req.storeCode).append("|")
            append(req.thirdCardType).append("|")
            append(req.reqType).append("|")
            req.cards?.forEach {
                append(it.cardNo).append("|")
                append(it.activationCode).append("|")
                append(it.amt).append("|")
            }
        }.toString()
        // Upper-casing with Locale.ROOT keeps the signature independent of the device's language
        // setting.
        req.signMsg = encodeMD5(signStr).uppercase(Locale.ROOT)

        // ApiServiceResponse routes the reply to success or failure below, and exactly one of the
        // two caller callbacks is invoked from there.
        TfbApiClient.getInstance().tfbApiService.redCard(req)
                .compose(NetworkScheduler.compose())
                .subscribe(object : ApiServiceResponse<V3Response<ArrayList<ResPosThirdCardBo>>>(mContext) {
                    override fun success(data: V3Response<ArrayList<ResPosThirdCardBo>>) {
                        Log.d(logTag, JSON.toJSONString(data))
                        // Only a result of exactly "SUCCESS" counts; returnObject is passed
                        // through as-is and may be null, which the callback type allows.
                        if (data.result == "SUCCESS") {
                            successCallback(data.returnObject)
                        } else {
                            // On a business rejection, one synthetic entry per requested card
                            // echoes its cardNo and amt, so the caller can still mark every card,
                            // for example through saveActRedCard.
                            val list = ArrayList<ResPosThirdCardBo>()
                            for (card in cards) {
                                val res = ResPosThirdCardBo()
                                res.amt = card.amt
                                res.cardNo = card.cardNo
                                // This marker differs from the one in failure, so a stored
                                // execRemark shows which of the two paths produced it.
                                res.returnMsg = "激活异常:NNNN"
                                list.add(res)
                            }
                            failCallback("红卡检测失败", list)
                        }
                    }

                    // Transport or API errors produce the same per-card list, and the server's
                    // error message is appended to the summary text.
                    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                        val list = ArrayList<ResPosThirdCardBo>()
                        for (card in cards) {
                            val res = ResPosThirdCardBo()
                            res.amt = card.amt
                            res.cardNo = card.cardNo
                            res.returnMsg = "激活异常:NNN"
                            list.add(res)
                        }
                        failCallback("红卡检测失败：${apiErrorModel.message}", list)
                    }
                })
    }
}
