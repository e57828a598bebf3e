/*
 * Applies manual edits to one detail line of a point-of-sale cart kept in SQLite. Each edit is
 * first logged in pos_cart_d_edit as an active row, with status '1'. The active values are then
 * read back, and either the quantity or weight is changed in pos_cart_d, or the manual discount
 * rows are cleared and at most one new price, discount, rebate or huanGou row is written to
 * pos_cart_discount. editCartItem runs this sequence on a worker thread and passes the refreshed
 * cart header to its callback. Each helper runs its own transaction on GlobalServiceDefines.db,
 * prints and swallows exceptions, and skips its work when that database is null.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context
import android.content.ContentValues
import android.util.Log

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.subservice.CartService

import java.math.BigDecimal
import java.util.Date
import java.util.UUID

import kotlin.concurrent.thread

import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select

/**
 * Inherits getPosCartD, reCalculateCartD, getSalesCartInfo and logTag from CartService and builds
 * the edit flow on top of them.
 */
class EditService(mContext: Context) : CartService(mContext) {

    /**
     * 讀取明細當前有效的編輯值，按類型回傳
     */
    fun getCardEditDB(cartId: String, detailId: String,
                      callback: (BigDecimal?, BigDecimal?, BigDecimal?, BigDecimal?, BigDecimal?) -> Unit) {
        // These accumulators stay null unless an active edit row of their type exists, and the
        // caller treats null as "no edit of that kind".
        var number: BigDecimal? = null
        var price: BigDecimal? = null
        var discount: BigDecimal? = null
        var rebate: BigDecimal? = null
        var huanGou: BigDecimal? = null

        // When db is null the block is skipped, but the callback below still runs, with every
        // value null.
        GlobalServiceDefines.db?.use {

            try {
                this.beginTransaction()
                val sql = """
                    |select type,value from pos_cart_d_edit where cartId = ? and detailId = ? and status = '1'
                """.trimMargin()
                // Only rows with status '1' count, because editItem marks superseded rows '0'
                // rather than deleting them.
                val cursor = this.rawQuery(sql, arrayOf(cartId, detailId))

                if (cursor.count > 0) {
                    // The first moveToNext places the cursor on the first row; the loop then ends
                    // once the cursor passes the last row.
                    cursor.moveToNext()
                    while (!cursor.isAfterLast) {
                        val iType = cursor.getString(cursor.getColumnIndex("type"))
                        // BigDecimal(double) keeps the exact binary value of the double, so a
                        // stored 0.1 arrives with a long fraction; the edit methods round it later
                        // with setScale.
                        val iValue = cursor.getDouble(cursor.getColumnIndex("value"))
                        // If several active rows share a type, each assignment overwrites the
                        // last, so the value read last wins; types outside these five are ignored.
                        if (iType == CartConstant.NUMBER) {
                            number = BigDecimal(iValue)
                        } else if (iType == CartConstant.PRICE) {
                            price = BigDecimal(iValue)
                        } else if (iType == CartConstant.DISCOUNT) {
                            discount = BigDecimal(iValue)
                        } else if (iType == CartConstant.REBATE) {
                            rebate = BigDecimal(iValue)
                        } else if (iType == CartConstant.HUAN_GOU) {
                            huanGou = BigDecimal(iValue)
                        }
                        cursor.moveToNext()
                    }
                }
                cursor.close()
                this.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                this.endTransaction()
            }
        }

        // The callback runs on the caller's thread after the database block, even if the query
        // threw, using whatever values were collected up to that point.
        return callback(number, price, discount, rebate, huanGou)
    }

    /**
     * 編輯購物車數據
     * @param cartId 購物車id
     * @param type 字段類型
     * @param detailId 明細id
     * @param newValue 新值
     */
    fun editCartItem(cartId: String, type: String, detailId: String, newValue: String,
                     callback: (PosCartH) -> Unit) {
        // All the work, including the callback, runs on a new background thread, so callers that
        // touch the UI must switch threads themselves.
        thread {
            Log.d(this.logTag, "editCartItem(cartId: $cartId,type: $type, detailId: $detailId, newValue: $newValue)")

            // The edit must be logged before the read-back so that getCardEditDB sees the new
            // value as active.
            editItem(cartId, detailId, type, newValue)

            // A quantity edit takes precedence. For example, set the price to 8 and then the
            // quantity to 3: the quantity edit leaves the price row active, both values come back,
            // and only editNumber runs.
            getCardEditDB(cartId, detailId) { number, price, discount, rebate, huanGou ->
                if (number != null) {
                    editNumber(detailId, number)
                } else {
                    // Manual discount rows of types 10, 11, 12 and 15 are removed first, so each
                    // new non-quantity edit replaces earlier ones instead of stacking on them. The
                    // branches below then apply at most one value, in the order price, discount,
                    // rebate, huanGou.
                    subEditRebate(cartId, detailId)
                    if (price != null) {
                        editPrice(cartId, detailId, price)
                    } else if (discount != null) {
                        editDiscount(cartId, detailId, discount)
                    } else if (rebate != null) {
                        editRebate(cartId, detailId, rebate)
                    } else if (huanGou != null) {
                        editHuanGou(cartId, detailId, huanGou)
                    }
                }
            }

            // The header is read after all edit transactions have committed, so the callback sees
            // the updated discounts. Each step committed separately, so they do not roll back as
            // one unit.
            callback(getSalesCartInfo(cartId))
        }
    }

    /**
     * Logs one edit and deactivates the rows it supersedes, which determines what getCardEditDB
     * later returns.
     */
    private fun editItem(cartId: String, detailId: String, type: String, newValue: String) {
        GlobalServiceDefines.db?.use {
            try {
                this.beginTransaction()
                // A quantity edit deactivates only earlier quantity rows, so price or discount
                // edits stay active alongside it.
                if (type == CartConstant.NUMBER) {
                    this.execSQL("update pos_cart_d_edit set status = '0' where type = ? and cartId = ? and detailId = ?",
                            arrayOf(type, cartId, detailId))
                } else {
                    // Any other edit deactivates every row of a different type, including
                    // quantity, so afterwards only rows of this type remain active.
                    this.execSQL("update pos_cart_d_edit set status = '0' where type <> ? and cartId = ? and detailId = ?",
                            arrayOf(type, cartId, detailId))
                }
                // The new value is stored as active with the store id from
                // GlobalDefines.comStoreId. Earlier active rows of the same non-quantity type are
                // left active.
                this.execSQL("insert into pos_cart_d_edit (storId,cartId,detailId,type,value,status) " +
                        "values (?,?,?,?,?,'1') ",
                        arrayOf(GlobalDefines.comStoreId.toString(), cartId, detailId, type, newValue))
                this.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                this.endTransaction()
            }
        }

    }

    /**
     * 編輯購物車數量
     * @param detailId 明細id
     * @param number
     */
    internal fun editNumber(detailId: String, number: BigDecimal) {
        // One epoch-millisecond timestamp string is shared by every update made in this call.
        val nowString = Date().time.toString()
        GlobalServiceDefines.db?.use {

            try {
                this.beginTransaction()

                // Inside exec the receiver is the Cursor, so writes use this@use to reach the
                // database.
                this.select("pos_cart_d").whereArgs("detailId = {detailId}", "detailId" to detailId)
                        .exec {
                            // Only a single matching line is changed; zero or duplicate detailId
                            // rows leave pos_cart_d untouched.
                            if (this.count == 1) {
                                moveToNext()
                                val bWeight = this.getString(this.getColumnIndex("isWeight"))
                                // isWeight "0" writes the new value to qty, "1" writes it to
                                // weight, and any other value changes neither column.
                                if (bWeight == "0") {
                                    //按数量
                                    val value = ContentValues()
                                    // The value is rounded half-up to three decimals, for example
                                    // 2.4567 becomes 2.457.
                                    value.put("qty",
                                            number.setScale(3, BigDecimal.ROUND_HALF_UP).toString())
                                    value.put("updateDate", nowString)
                                    value.put("updateUser", GlobalDefines.userCode)
                                    this@use.update("pos_cart_d", value,
                                            "detailId = ?",
                                            arrayOf(detailId))
                                } else if (bWeight == "1") {
                                    //按重量
                                    val value = ContentValues()
                                    value.put("weight",
                                            number.setScale(3, BigDecimal.ROUND_HALF_UP).toString())
                                    value.put("updateDate", nowString)
                                    value.put("updateUser", GlobalDefines.userCode)
                                    this@use.update("pos_cart_d", value,
                                            "detailId = ?",
                                            arrayOf(detailId))
                                }
                            }
                        }

                // Existing discount rows for the line are rescaled to the new quantity so that
                // their amounts follow the count.
                this.select("pos_cart_discount").whereArgs("detailId = {detailId}", "detailId" to detailId)
                        .exec {
                            if (this.count > 0) {
                                this.moveToNext()
                                while (!this.isAfterLast) {
                                    val preferType = this.getString(this.getColumnIndex("preferType"))
                                    val discType = this.getString(this.getColumnIndex("discType"))
                                    //查看单品促销  整单促销不变动
                                    val preferRebate = this.getString(this.getColumnIndex("preferRebate"))
                                    val preferNum = this.getString(this.getColumnIndex("preferNum"))
                                    val discountId = this.getString(this.getColumnIndex("discountId"))
                                    // Only manual price rows (preferType 1, discType 10) and
                                    // preferType 5 rows with discType 13 or 14 are rescaled; other
                                    // rows keep their amounts.
                                    if ((preferType == "1" && discType == "10") || (preferType == "5" && (discType == "13" || discType == "14"))) {
                                        //需要將金額 除商品数量
                                        val oldPreferNum = BigDecimal(preferNum)
                                        val oldPreferRebate = BigDecimal(preferRebate)
                                        val newNumber = BigDecimal(number.toString())
                                        // The amount is scaled in proportion: a rebate of 6.00
                                        // over 3 units with a new quantity of 5 gives 6.00 × 5 / 3
                                        // = 10.00. A stored preferNum of zero throws here, and the
                                        // catch below rolls back the whole transaction.
                                        val itemRebate = oldPreferRebate.multiply(newNumber).divide(oldPreferNum, 2, BigDecimal.ROUND_HALF_UP).toString()

                                        val value = ContentValues()
                                        // preferNum is stored at four decimals here, while the
                                        // insert paths in this class use three.
                                        value.put("preferNum",
                                                number.setScale(4, BigDecimal.ROUND_HALF_UP).toString())
                                        value.put("preferRebate", itemRebate)
                                        value.put("updateDate", nowString)
                                        value.put("updateUser", GlobalDefines.userCode)
                                        // The row is updated by its own discountId, so only the
                                        // row under the cursor changes.
                                        this@use.update("pos_cart_discount", value,
                                                "discountId = ?",
                                                arrayOf(discountId))
                                    }

                                    // 清除手工折扣、手工折让、手工换购
                                    val sql = """delete from pos_cart_discount where preferType = '1' and discType in ('11','12','15') and detailId = ?"""
                                    // This delete runs once for each discount row iterated; after
                                    // the first run it matches nothing more. Rows of type 10 are
                                    // kept because they were rescaled above.
                                    this@use.execSQL(sql, arrayOf(detailId))
                                    this.moveToNext()
                                }
                            }
                        }
                // Commits the quantity change and the discount changes together.
                this.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                this.endTransaction()
            }
        }
    }

    /**
     * 編輯購物車單價
     * @param detailId 明細id
     * @param price
     */
    internal fun editPrice(cartId: String, detailId: String, price: BigDecimal) {
        val nowString = Date().time.toString()
        GlobalServiceDefines.db?.use {

            try {
                this.beginTransaction()

                this.select("pos_cart_d").whereArgs("detailId = {detailId}", "detailId" to detailId)
                        .exec {
                            if (this.count == 1) {
                                moveToNext()
                                // price0 is the base for the price difference; price is the column
                                // this method overwrites at the end.
                                val price0 = this.getString(this.getColumnIndex("price0"))
                                val isWeight = this.getString(this.getColumnIndex("isWeight"))
                                val itemId = this.getString(this.getColumnIndex("itemId"))
                                val itemName = this.getString(this.getColumnIndex("itemName"))
                                val seq = this.getString(this.getColumnIndex("seq"))

                                //原价与新价的差额
                                val rebate = BigDecimal(price0).subtract(price)

                                val preferNum: BigDecimal
                                if (isWeight == "1") {
                                    //是否称重，1称重
                                    preferNum = BigDecimal(this.getString(this.getColumnIndex("weight")))
                                } else {
                                    //数量
                                    preferNum = BigDecimal(this.getString(this.getColumnIndex("qty")))
                                }

                                //未折扣前的金额
                                val beforeRebateAmt = BigDecimal(price0).multiply(preferNum)
                                //折让金额
                                val discRebateAmt = rebate.multiply(preferNum)
                                //现价金额
                                val afterRebateAmt = beforeRebateAmt.subtract(discRebateAmt)

                                // A zero difference writes no discount row, but the price update
                                // below still runs.
                                if (discRebateAmt.compareTo(BigDecimal.ZERO) != 0) {
                                    // The discount amounts are stored at two decimals and the
                                    // quantity at three, matching the other manual discount rows.
                                    this@use.insert("pos_cart_discount",
                                            "discountId" to UUID.randomUUID().toString(),
                                            "storId" to GlobalDefines.comStoreId,
                                            "cartId" to cartId,
                                            "beId" to GlobalDefines.beId,
                                            "detailId" to detailId,
                                            "itemId" to itemId,
                                            "discType" to "10", //类型，10单品
                                            "discName" to "手工修改价格",
                                            "preferRebate" to discRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                            "preferType" to 1, //折扣类型 1手工調價 2整单打折 3劵折扣 4出清 5优惠金额直接等于整单返回金额
                                            "beforeRebateAmt" to beforeRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                            "afterRebateAmt" to afterRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                            "createDate" to nowString,
                                            "itemName" to itemName,
                                            "preferNum" to preferNum.setScale(3, BigDecimal.ROUND_HALF_UP).toString(),
                                            "seq" to seq,
                                            "createDate" to nowString,
                                            "createUser" to GlobalDefines.userCode,
                                            "updateDate" to nowString,
                                            "updateUser" to GlobalDefines.userCode
                                    )
                                }
                            }
                        }
                // This update runs even when the select above found no row or several rows, and it
                // changes every row with that detailId.
                val sql = "update pos_cart_d set price = ? where detailId = ?"
                // The new unit price is rounded half-up to two decimals.
                this.execSQL(sql, arrayOf(price.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), detailId))
                this.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                this.endTransaction()
            }
        }
    }

    /**
     *
     * * 編輯购物车折扣    所有的折碼都基于售價計算
     * @param detailId 明細id
     * @param discount 折扣
     */
    internal fun editDiscount(cartId: String, detailId: String, discount: BigDecimal) {
        val nowString = Date().time.toString()

        GlobalServiceDefines.db?.use {

            try {
                this.beginTransaction()
                this.select("pos_cart_d").whereArgs("detailId = {detailId}", "detailId" to detailId)
                        .exec {
                            if (this.count == 1) {
                                moveToNext()
                                val isWeight = this.getString(this.getColumnIndex("isWeight"))
                                // The discount is based on the current price, not price0, and the
                                // before-discount total comes from realAmt.
                                val price = this.getString(this.getColumnIndex("price"))
                                val itemId = this.getString(this.getColumnIndex("itemId"))
                                val itemName = this.getString(this.getColumnIndex("itemName"))
                                val seq = this.getString(this.getColumnIndex("seq"))
                                val realAmt = this.getString(this.getColumnIndex("realAmt"))

                                val preferNum: BigDecimal
                                if (isWeight == "1") {
                                    //是否称重，1称重
                                    preferNum = BigDecimal(this.getString(this.getColumnIndex("weight")))
                                } else {
                                    //数量
                                    preferNum = BigDecimal(this.getString(this.getColumnIndex("qty")))
                                }

                                //折让金额
                                val rebateAmt = BigDecimal(price).multiply(preferNum)
                                        .multiply(BigDecimal("100").subtract(discount)).divide(BigDecimal("100"))


                                val beforeRebateAmt = BigDecimal(realAmt).setScale(2, BigDecimal.ROUND_HALF_UP)
                                val discRebateAmt = rebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                                //折去後金額
                                val afterRebateAmt = beforeRebateAmt.subtract(BigDecimal(discRebateAmt).setScale(2, BigDecimal.ROUND_HALF_UP))

                                // The row is inserted even when the discount is zero, for example
                                // when discount is 100.
                                this@use.insert("pos_cart_discount",
                                        "discountId" to UUID.randomUUID().toString(),
                                        "storId" to GlobalDefines.comStoreId,
                                        "cartId" to cartId,
                                        "beId" to GlobalDefines.beId,
                                        "detailId" to detailId,
                                        "itemId" to itemId,
                                        "discType" to "11", //类型，11单品折扣
                                        "discName" to "手工折扣",
                                        "preferRebate" to rebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                        "preferType" to 1, //折扣类型 1手工調價 2整单打折 3劵折扣 4出清 5优惠金额直接等于整单返回金额
                                        "createDate" to nowString,
                                        "itemName" to itemName,
                                        "preferNum" to preferNum.setScale(3, BigDecimal.ROUND_HALF_UP).toString(),
                                        "seq" to seq,
                                        "salesReturn" to "1",
                                        "beforeRebateAmt" to beforeRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                        "afterRebateAmt" to afterRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                        "createDate" to nowString,
                                        "createUser" to GlobalDefines.userCode,
                                        "updateDate" to nowString,
                                        "updateUser" to GlobalDefines.userCode
                                )
                            }
                        }
                this.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                this.endTransaction()
            }
        }
    }

    /**
     * 編輯購物車折讓
     * @param cartId 購物車 id
     * @param detailId 明細id
     * @param rebate 折讓
     */
    internal fun editRebate(cartId: String, detailId: String, rebate: BigDecimal) {
        val nowString = Date().time.toString()

        GlobalServiceDefines.db?.use {

            try {
                this.beginTransaction()
                // A line that cannot be found inserts nothing, but the empty transaction still
                // commits.
                val posCartD = getPosCartD(detailId)

                if (null != posCartD) {
                    val list = arrayListOf<PosCartD>()
                    list.add(posCartD)
                    // The single line is recalculated before it is read again, so realAmt, qty and
                    // weight below come from the recalculated values.
                    reCalculateCartD(list)
                    // The !! makes a missing line at this point throw; the catch below then rolls
                    // back the transaction.
                    val cart = getPosCartD(detailId)!!

                    val preferNum: BigDecimal
                    if (cart.bWeight == "1") {
                        //是否称重，1称重
                        preferNum = BigDecimal(cart.weight)
                    } else {
                        //数量
                        preferNum = BigDecimal(cart.qty)
                    }

                    //未折扣前的金额
                    val beforeRebateAmt = BigDecimal(cart.realAmt).setScale(2, BigDecimal.ROUND_HALF_UP)
                    //折去后的金额
                    val afterRebateAmt = beforeRebateAmt.subtract(BigDecimal(rebate.setScale(2, BigDecimal.ROUND_HALF_UP).toString()).setScale(2, BigDecimal.ROUND_HALF_UP))
                    // A zero rebate writes no row; because the earlier manual rows were already
                    // cleared, this removes the manual rebate.
                    if (rebate.compareTo(BigDecimal.ZERO) != 0) {
                        // Here the receiver is the database itself, so insert needs no this@use
                        // qualifier.
                        this.insert("pos_cart_discount",
                                "discountId" to UUID.randomUUID().toString(),
                                "storId" to GlobalDefines.comStoreId,
                                "cartId" to cartId,
                                "beId" to GlobalDefines.beId,
                                "detailId" to detailId,
                                "itemId" to cart.itemId,
                                "discType" to "12", //类型，12手工折讓
                                "discName" to "手工折让",
                                "preferRebate" to rebate.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                "preferType" to 1, //折扣类型 1手工調價 2整单打折 3劵折扣 4出清 5优惠金额直接等于整单返回金额
                                "createDate" to nowString,
                                "itemName" to cart.itemName,
                                "preferNum" to preferNum.setScale(3, BigDecimal.ROUND_HALF_UP).toString(),
                                "seq" to cart.seq,
                                "salesReturn" to "1",
                                "beforeRebateAmt" to beforeRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                "afterRebateAmt" to afterRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                "createDate" to nowString,
                                "createUser" to GlobalDefines.userCode,
                                "updateDate" to nowString,
                                "updateUser" to GlobalDefines.userCode
                        )
                    }
                }
                this.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                this.endTransaction()
            }
        }
    }

    /**
     * 編輯購物車換購
     * @param cartId 購物車 id
     * @param detailId 明細id
     * @param huanGou 換購金額
     */
    internal fun editHuanGou(cartId: String, detailId: String, huanGou: BigDecimal) {
        val nowString = Date().time.toString()

        GlobalServiceDefines.db?.use {

            try {
                this.beginTransaction()

                this.select("pos_cart_d").whereArgs("detailId = {detailId}", "detailId" to detailId)
                        .exec {
                            if (this.count == 1) {
                                moveToNext()
                                val isWeight = this.getString(this.getColumnIndex("isWeight"))
                                val itemId = this.getString(this.getColumnIndex("itemId"))
                                val itemName = this.getString(this.getColumnIndex("itemName"))
                                val seq = this.getString(this.getColumnIndex("seq"))
                                val realAmt = this.getString(this.getColumnIndex("realAmt"))
                                // huanGou is the new unit amount charged, and the difference from
                                // the current price is multiplied by the quantity.
                                val price = this.getString(this.getColumnIndex("price"))

                                val preferNum: BigDecimal
                                if (isWeight == "1") {
                                    //是否称重，1称重
                                    preferNum = BigDecimal(this.getString(this.getColumnIndex("weight")))
                                } else {
                                    //数量
                                    preferNum = BigDecimal(this.getString(this.getColumnIndex("qty")))
                                }
                                //折讓金額
                                val rebateAmt = BigDecimal(price).subtract(huanGou).multiply(preferNum)

                                val beforeRebateAmt = BigDecimal(realAmt).setScale(2, BigDecimal.ROUND_HALF_UP)
                                val discRebateAmt = rebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                                //折去後金額
                                val afterRebateAmt = beforeRebateAmt.subtract(BigDecimal(discRebateAmt).setScale(2, BigDecimal.ROUND_HALF_UP))

                                // Unlike editPrice and editRebate, this path writes the row even
                                // when the amount is zero.
                                this@use.insert("pos_cart_discount",
                                        "discountId" to UUID.randomUUID().toString(),
                                        "storId" to GlobalDefines.comStoreId,
                                        "cartId" to cartId,
                                        "beId" to GlobalDefines.beId,
                                        "detailId" to detailId,
                                        "itemId" to itemId,
                                        "discType" to "15", //类型，15手工换购
                                        "discName" to "手工换购",
                                        "preferRebate" to rebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                        "preferType" to 1, //折扣类型 1手工調價 2整单打折 3劵折扣 4出清 5优惠金额直接等于整单返回金额
                                        "createDate" to nowString,
                                        "itemName" to itemName,
                                        "preferNum" to preferNum.setScale(3, BigDecimal.ROUND_HALF_UP).toString(),
                                        "seq" to seq,
                                        "salesReturn" to "1",
                                        "beforeRebateAmt" to beforeRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                        "afterRebateAmt" to afterRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                        "createDate" to nowString,
                                        "createUser" to GlobalDefines.userCode,
                                        "updateDate" to nowString,
                                        "updateUser" to GlobalDefines.userCode
                                )
                            }
                        }
                this.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                this.endTransaction()
            }
        }
    }

    /**
     * 刪除购物车折扣
     * @param cartId 购物车id
     * @param detailId 明細id
     */
    internal fun subEditRebate(cartId: String, detailId: String) {
        // Deletes the manual rows for one cart line so that a new non-quantity edit is written
        // over a clean slate.
        GlobalServiceDefines.db?.use {

            try {
                this.beginTransaction()
                // Only preferType '1' rows of types 10, 11, 12 and 15 are removed; rows with other
                // preferType values, such as 5, stay in place.
                val sql = """
                        | delete from pos_cart_discount
                        | where cartId = ?
                        |  and detailId = ?
                        |  and preferType = '1'
                        |  and discType in ('10','11','12','15')
                    """.trimMargin()
                // An empty match deletes nothing and still commits.
                this.execSQL(sql, arrayOf(cartId, detailId))
                this.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                this.endTransaction()
            }
        }
    }
}
