/*
 * Applies promotions to a point-of-sale cart. It reads promotion rules from the local pos_prom
 * table and decides whether a cart's discounts come from a remote service or from a local
 * calculator. Returned discounts are written into pos_cart_discount, and on the BL path into
 * pos_cart_discount_rule as well. Both calculate entry points start a new thread, recompute the
 * cart through reCalculateCartAll, then branch on the network, ISCS and POS-mode flags held in
 * GlobalDefines. For the remote path, requests are built from the cart's non-deleted lines, and on
 * the expected response code the matching setRebate overload stores the discounts before the
 * caller's callback runs.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context
import android.util.Log

import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.tao.TaoApiClient
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ReqCalculateBlPromotion
import com.evlerex.mobile.common.service.model.ReqCalculateBlPromotionItem
import com.evlerex.mobile.common.service.model.ReqCalculateProm
import com.evlerex.mobile.common.service.model.ResCalculateBlPromotion
import com.evlerex.mobile.common.service.model.ResCalculateProm
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosProm
import com.evlerex.mobile.common.service.model.db.PosPromId
import com.evlerex.mobile.common.service.subservice.CartService
import com.evlerex.mobile.common.util.NetworkScheduler

import java.math.BigDecimal
import java.util.Date
import java.util.UUID

import kotlin.concurrent.thread

import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select

class PromService(mContext: Context) : CartService(mContext) {

    /**
     * Wraps one category code in a list so the query below matches promotions whose prom_id or any
     * of the four category columns equals it. The result is empty if the database is null, nothing
     * matches or the query throws.
     */
    fun getPosProms(cateCode: String): ArrayList<PosProm> {
        val list = ArrayList<String>()
        list.add(cateCode)
        return getPosProms(list)
    }

    /**
     * Runs one select per code inside a single transaction and appends every matching row. A
     * promotion matched by two codes is therefore added twice. Rows are limited to the current
     * store id from GlobalDefines.
     */
    private fun getPosProms(cateCode: List<String>): ArrayList<PosProm> {
        val data = ArrayList<PosProm>()

        // When GlobalServiceDefines.db is null the use block is skipped and the empty list is
        // returned.
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                cateCode.forEach {
                    // {cateCode} and {storeId} are named placeholders that whereArgs fills in, so
                    // each code is compared against prom_id and the cate_code_a to cate_code_d
                    // columns.
                    val sql =
                        "(prom_id = {cateCode} or cate_code_a = {cateCode} or cate_code_b = {cateCode}" +
                                " or cate_code_c = {cateCode} or cate_code_d = {cateCode}) and storeId = {storeId} "

                    this.select("pos_prom").whereArgs(
                        sql,
                        "cateCode" to it,
                        "storeId" to GlobalDefines.comStoreId.toString()
                    ).exec {
                        // The cursor starts before the first row, so the first moveToNext puts it
                        // on row one, and the loop reads until it moves past the last row.
                        if (count >= 1) {
                            moveToNext()
                            while (!isAfterLast) {
                                val item = PosProm()
                                // id
                                val posPromId = PosPromId()
                                // All columns are read as strings, including quantities and
                                // rebates, so PosProm keeps them unparsed.
                                posPromId.promId = getString(getColumnIndex("prom_id"))
                                posPromId.storId = getString(getColumnIndex("stor_id"))
                                item.id = posPromId
                                item.promTitle = getString(getColumnIndex("prom_title"))
                                item.promType = getString(getColumnIndex("prom_type"))
                                item.cateCodeA =
                                    getString(getColumnIndex("cate_code_a"))
                                item.cateCodeB =
                                    getString(getColumnIndex("cate_code_b"))
                                item.cateCodeC =
                                    getString(getColumnIndex("cate_code_c"))
                                item.cateCodeD =
                                    getString(getColumnIndex("cate_code_d"))
                                item.qtyA = getString(getColumnIndex("qty_a"))
                                item.qtyB = getString(getColumnIndex("qty_b"))
                                item.qtyC = getString(getColumnIndex("qty_c"))
                                item.qtyD = getString(getColumnIndex("qty_d"))
                                item.rebateA =
                                    getString(getColumnIndex("rebate_a"))
                                item.rebateB =
                                    getString(getColumnIndex("rebate_b"))
                                item.rebateC =
                                    getString(getColumnIndex("rebate_c"))
                                item.rebateD =
                                    getString(getColumnIndex("rebate_d"))

                                item.discType =
                                    getString(getColumnIndex("disc_type"))

                                data.add(item)
                                moveToNext()
                            }
                        }
                    }
                }
                // This is reached only if every select finished. On an exception the trace is
                // printed, the transaction ends without being marked successful, and the rows
                // already collected are still returned.
                setTransactionSuccessful()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }

        return data
    }

    /**
     * Returns at once; the result reaches the caller only through the callbacks, which run after
     * the work on the new thread.
     */
    fun calculateProm(
        cartId: String,
        successCallback: () -> Unit,
        failCallback: (msg: String) -> Unit
    ) {
        thread {
            Log.d(logTag, "calculateProm(cartId: $cartId)")

            // 有单退货 无需计算优惠
            val cartH = getCartH(cartId)
            // A non-empty origCartId marks the return case named in the comment above. It is
            // reported through failCallback, so callers receive it as a failure and no rebates are
            // touched.
            val origCartId = cartH.origCartId

            if (!origCartId.isNullOrEmpty()) {
                failCallback("有单退货，无需计算优惠")
            } else {
                // subRebate runs before reCalculateCartAll, so the recalculated header read below
                // reflects whatever subRebate changed.
                subRebate(cartId)

                cartId.run {
                    val newCartH = reCalculateCartAll(cartId, "calculateProm")

                    // 存在 0/1 以外的优惠标记时才需要在线计算
                    var needSync = false
                    // Example: flags "0", "1" and "" leave needSync false, while a single line
                    // flagged "2" sets it true. Null and blank flags are ignored.
                    newCartH.posCartDS.forEach {
                        if (it.bonusFlag != null &&
                            it.bonusFlag!!.isNotBlank() &&
                            it.bonusFlag != "0" &&
                            it.bonusFlag != "1"
                        ) {
                            needSync = true
                        }
                    }
                    // ISCS=OFF 时就调用本地优惠计算
                    if (GlobalDefines.netStatus && GlobalDefines.iscsStatus &&
                        needSync && GlobalDefines.posModel == "online"
                    ) {
                        // The remote call needs all four conditions: network up, ISCS up, a flag
                        // needing sync, and posModel exactly "online". Any other combination goes
                        // to the local calculator.
                        reqCalculateProm(newCartH, successCallback, failCallback)
                    } else {
                        // If tzService or its calculatePromService is null, the ?. calls skip the
                        // call, and neither callback is invoked.
                        GlobalDefines.tzService?.calculatePromService?.calculateLocalProm(
                            newCartH,
                            successCallback,
                            failCallback
                        )
                    }
                }
            }
        }
    }

    /**
     * Unlike calculateProm, the success callback receives the recalculated cart header, and there
     * is no origCartId check.
     */
    fun calculateBlProm(
        cartId: String,
        successCallback: (posCartH: PosCartH) -> Unit,
        failCallback: (msg: String) -> Unit
    ) {
        thread {
            Log.d(logTag, "calculateBlProm(cartId: $cartId)")

            cartId.run {
                val newCartH = reCalculateCartAll(cartId, "calculateBlProm")

                // 百联优惠 只会员单进行计算
                if (GlobalDefines.netStatus && GlobalDefines.iscsStatus &&
                    GlobalDefines.memType?.memTypeCode == CartConstant.MemberType.BAILIAN.code &&
                    newCartH.memberId != null && GlobalDefines.posModel == "online"
                ) {
                    // The member type must match the constant in CartConstant.MemberType and the
                    // cart must carry a memberId. Carts failing any condition are handed to
                    // successCallback right after recalculation.
                    reqCalculateBlProm(newCartH, successCallback, failCallback)
                } else {
                    successCallback(newCartH)
                }
            }
        }
    }

    /**
     * Inserts one pos_cart_discount row for each discount entry of every result whose rebate is
     * non-zero. All rows share one millisecond timestamp string. Existing discount rows for the
     * cart are not deleted here.
     */
    fun setRebate(cartId: String, resProms: ArrayList<ResCalculateProm>) {
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                val now = Date().time.toString()
                resProms.forEach { e ->
                    var itemName = ""
                    var seq = ""
                    // 更新优惠
                    if (BigDecimal(e.rebate).compareTo(BigDecimal.ZERO) != 0) {
                        this.select("pos_cart_d").whereArgs(
                            "detailId = {detailId}",
                            "detailId" to e.detailId.toString()
                        ).exec {
                            // itemName and seq are copied only when exactly one cart line has this
                            // detailId. Otherwise both stay empty strings in the inserted rows.
                            if (count == 1) {
                                moveToNext()
                                itemName = getString(getColumnIndex("itemName"))
                                seq = getString(getColumnIndex("seq"))
                            }
                        }

                        // Each discount gets its own random UUID as discountId, so repeated calls
                        // with the same results add new rows rather than overwrite.
                        e.discounts.forEach {
                            insert(
                                "pos_cart_discount",
                                "discountId" to UUID.randomUUID().toString(),
                                "storId" to GlobalDefines.comStoreId,
                                "beId" to GlobalDefines.beId,
                                "cartId" to cartId,
                                "detailId" to e.detailId,
                                "itemId" to e.itemId,
                                "preferType" to it.preferType,
                                "preferRebate" to it.rebate,
                                "preferNum" to it.qty,
                                "discType" to it.discType,
                                "beforeRebateAmt" to it.beforeRebateAmt,
                                "afterRebateAmt" to it.afterRebateAmt,
                                "discName" to it.promTitle,
                                "salesReturn" to "1",
                                "itemName" to itemName,
                                "seq" to seq,

                                "createDate" to now,
                                "createUser" to GlobalDefines.userCode,
                                "updateDate" to now,
                                "updateUser" to GlobalDefines.userCode
                            )
                        }
                    }
                }

                setTransactionSuccessful()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * Stores the BL promotion response. For each integral entry with a positive discountAmount it
     * inserts one discount row with preferType and discType fixed at 22, then replaces that line's
     * rule rows with the returned discountRuleList.
     */
    fun setRebate(cartId: String, resProm: ResCalculateBlPromotion) {
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                val now = Date().time.toString()
                resProm.integralList.forEach { e ->
                    // 更新优惠
                    if (BigDecimal(e.discountAmount).compareTo(BigDecimal.ZERO) > 0) {
                        var itemName = ""
                        var seq = ""
                        var weight = ""
                        var qty = ""
                        var isWeight = ""
                        // e.itemId is matched against the cart detailId, and e.goodsId is stored
                        // as itemId.
                        this.select("pos_cart_d").whereArgs(
                            "detailId = {detailId}",
                            "detailId" to e.itemId.toString()
                        ).exec {
                            if (count == 1) {
                                moveToNext()
                                itemName = getString(getColumnIndex("itemName"))
                                seq = getString(getColumnIndex("seq"))
                                // Null columns fall back to weight "0", qty "1" and isWeight "0".
                                // These defaults apply only when the single matching row is read.
                                weight = getString(getColumnIndex("weight")) ?: "0"
                                qty = getString(getColumnIndex("qty")) ?: "1"
                                isWeight = getString(getColumnIndex("isWeight")) ?: "0"
                            }

                            // Example: a weighed line with weight "0.350" stores preferNum
                            // "0.350"; any other line stores its qty string, such as "2".
                            val preferNum = if (isWeight == "1") {
                                weight
                            } else {
                                qty
                            }

                            // The same discountId links the discount row to every rule row
                            // inserted below for this line.
                            val discountId = UUID.randomUUID().toString()

                            insert(
                                "pos_cart_discount",
                                "discountId" to discountId,
                                "storId" to GlobalDefines.comStoreId,
                                "beId" to GlobalDefines.beId,
                                "cartId" to cartId,
                                "detailId" to e.itemId,
                                "itemId" to e.goodsId,
                                "preferType" to 22,
                                "discType" to 22,
                                "discName" to "百联会员折扣",
                                "preferRebate" to e.discountAmount,
                                "preferNum" to preferNum,
                                "salesReturn" to "1",
                                "itemName" to itemName,
                                "seq" to seq,

                                "createDate" to now,
                                "createUser" to GlobalDefines.userCode,
                                "updateDate" to now,
                                "updateUser" to GlobalDefines.userCode
                            )

                            // 先清除该明细已有的优惠规则
                            execSQL(
                                "delete from pos_cart_discount_rule where cartId = ? and detailId = ? ",
                                arrayOf(cartId, e.itemId.toString())
                            )

                            // A null rule list leaves the line with no rule rows, because the
                            // delete above has already run.
                            e.discountRuleList?.forEach {
                                // 记录优惠规则明细
                                insert(
                                    "pos_cart_discount_rule",

                                    "cartId" to cartId,
                                    "discountId" to discountId,
                                    "detailId" to e.itemId,
                                    "discountDetailId" to it.discountDetailId,
                                    "discountType" to it.discountType,
                                    "discountFold" to it.discountFold,
                                    "type" to it.type,
                                    "code" to it.code,
                                    "name" to it.name,
                                    "discountAmount" to it.discountAmount,
                                    "discountRate" to it.discountRate
                                )
                            }
                        }
                    }
                }

                // Commits only if every entry was processed; an exception prints its trace and
                // ends the transaction without this call.
                setTransactionSuccessful()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * Builds one request item per non-deleted cart line and posts the list. On the expected
     * response code the returned rebates are saved with setRebate before successCallback. Any
     * other code sends the message, or an empty string, to failCallback.
     */
    private fun reqCalculateProm(
        posCartH: PosCartH,
        successCallback: () -> Unit,
        failCallback: (msg: String) -> Unit
    ) {
        val reqCalculateProm = ArrayList<ReqCalculateProm>()
        posCartH.posCartDS.forEach {
            if (it.status != "deleted") {
                val data = ReqCalculateProm()
                data.saleNo = posCartH.ticketNo
                data.storId = posCartH.storId
                data.memberCode = posCartH.memberId ?: ""
                data.detailId = it.detailId
                data.barCode = it.barCode
                data.itemCode = it.itemCode
                data.qty = it.qty
                data.weight = it.weight
                // Unit price uses 8 decimal places with half-up rounding. Example: realAmt 10.00
                // over weight 0.300 gives 33.33333333, and realAmt 9.99 over qty 3 gives
                // 3.33000000. A zero divisor throws ArithmeticException on the calling thread.
                if (it.bWeight == "1") {
                    // 重量商品价格用 realAmt/Weight
                    data.price = BigDecimal(it.realAmt)
                        .divide(BigDecimal(it.weight), 8, BigDecimal.ROUND_HALF_UP).toString()
                } else {
                    // price 用 realAmt/qty
                    data.price = BigDecimal(it.realAmt)
                        .divide(BigDecimal(it.qty), 8, BigDecimal.ROUND_HALF_UP).toString()
                }
                data.rebate = it.rebate
                data.realAmt = it.realAmt

                reqCalculateProm.add(data)
            }
        }

        // Requests for all lines go out in one call. The transformer from NetworkScheduler.compose
        // is applied, and the observer methods run when the response arrives after subscribe.
        val calculatePromCall = TaoApiClient.getInstance().taoApiService.calculatePromotion(reqCalculateProm)
            .compose(NetworkScheduler.compose())

        val observer = object :
            ApiServiceResponse<BLResponse<ArrayList<ResCalculateProm>>>(mContext) {
            override fun success(response: BLResponse<ArrayList<ResCalculateProm>>) {
                if (response.resCode == "00100000") {
                    // A null obj is replaced by an empty list, so nothing is written but
                    // successCallback still fires.
                    setRebate(posCartH.cartId, response.obj ?: ArrayList())

                    successCallback()
                } else {
                    failCallback(response.msg ?: "")
                }
            }

            override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                // Network or HTTP errors reach the caller as "status: message" built from the
                // error model.
                failCallback("${apiErrorModel.status}: ${apiErrorModel.message}")
            }
        }
        calculatePromCall.subscribe(observer)
    }

    /**
     * Unlike reqCalculateProm, it sends one header object holding an item list. On success it runs
     * reCalculateCartAll again, so the callback receives a cart that includes the newly stored
     * discounts.
     */
    private fun reqCalculateBlProm(
        posCartH: PosCartH,
        successCallback: (posCartH: PosCartH) -> Unit,
        failCallback: (msg: String) -> Unit
    ) {
        val reqCalculateBlProm = ReqCalculateBlPromotion()
        reqCalculateBlProm.storId = GlobalDefines.comStoreId
        reqCalculateBlProm.memberId = posCartH.memberId
        reqCalculateBlProm.posNo = GlobalDefines.posNo
        reqCalculateBlProm.ticketNo = posCartH.ticketNo
        reqCalculateBlProm.calculateType = posCartH.cartType

        val reqCalculateBlPromItems = ArrayList<ReqCalculateBlPromotionItem>()
        posCartH.posCartDS.forEach {
            if (it.status != "deleted") {
                val data = ReqCalculateBlPromotionItem()
                // Fields are copied under the request model's own names, such as brandCode into
                // bardCode and detailId into seq.
                data.bardCode = it.brandCode
                data.categoryId = it.categoryId
                data.itemCode = it.itemCode
                data.itemName = it.itemName
                data.seq = it.detailId
                // nomPrice and qty go through getPrice2String, with "0" used when the source value
                // is null.
                data.nomPrice = getPrice2String(it.price0 ?: "0")
                // Price here is rounded to 2 decimals. Example: realAmt 10.00 over weight 0.300
                // gives 33.33, and realAmt 9.99 over qty 3 gives 3.33. For weighed lines the
                // weight is sent as qty.
                if (it.bWeight == "1") {
                    data.qty = getPrice2String(it.weight ?: "0")
                    data.price = BigDecimal(it.realAmt)
                        .divide(BigDecimal(it.weight), 2, BigDecimal.ROUND_HALF_UP).toString()
                } else {
                    data.qty = getPrice2String(it.qty ?: "0")
                    data.price = BigDecimal(it.realAmt)
                        .divide(BigDecimal(it.qty), 2, BigDecimal.ROUND_HALF_UP).toString()
                }
                data.vendrCode = it.vendrCode

                reqCalculateBlPromItems.add(data)
            }
        }
        reqCalculateBlProm.itemList = reqCalculateBlPromItems

        // When every line is deleted, no request is sent and the cart is returned as it is.
        if (reqCalculateBlPromItems.size > 0) {
            val calculateBlPromCall = TaoApiClient.getInstance().taoApiService
                .calculateBlPromotion(reqCalculateBlProm).compose(NetworkScheduler.compose())

            val observer = object :
                ApiServiceResponse<BLResponse<ResCalculateBlPromotion>>(mContext) {
                override fun success(response: BLResponse<ResCalculateBlPromotion>) {
                    if (response.resCode == "00100000") {
                        // The !! requires obj to be present whenever the response code matches.
                        setRebate(posCartH.cartId, response.obj!!)

                        successCallback(
                            reCalculateCartAll(
                                posCartH.cartId,
                                "calculateBlPromotion"
                            )
                        )
                    } else {
                        failCallback(response.msg ?: "")
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    failCallback("${apiErrorModel.status}: ${apiErrorModel.message}")
                }
            }
            calculateBlPromCall.subscribe(observer)
        } else {
            successCallback(posCartH)
        }
    }
}
