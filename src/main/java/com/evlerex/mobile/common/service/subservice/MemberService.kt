/*
 * Applies and removes member pricing on a cart stored in SQLite tables pos_cart_h, pos_cart_d and
 * pos_cart_discount. getMemberInfo attaches a member, either through the bill service when online
 * or by writing the scanned code into the cart header when offline. setVipPrice reprices "add"
 * lines at vipPrice and records the per-line saving as a type-13 discount row through
 * setVipDiscount. removeMemberInfo reverses this by clearing the header, dropping those discount
 * rows and repricing lines at normPrice. Each database step runs in its own transaction; on an
 * exception the stack trace is printed, the transaction ends without being marked successful, and
 * no error reaches the caller.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.util.Log
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.model.db.PosCartH
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select
import java.math.BigDecimal
import java.util.Date
import java.util.UUID
import kotlin.concurrent.thread

class MemberService(mContext: Context): CartService(mContext)  {

    /**
     * Runs the private calculateTfbPoint on a new background thread and passes the summed points
     * string to the callback on that thread, so UI work inside the callback must be posted back by
     * the caller.
     */
    fun calculateTfbPoint(cartId: String, callback: (pointAdd: String) -> Unit) {
        thread {
            Log.d(logTag, "calculateTfbPoint(cartId: ${cartId})")
            callback(calculateTfbPoint(cartId))
        }
    }

    /**
     * Loads the cart lines through the global cart service, reprices them and then hands back the
     * refreshed header. Everything runs on a worker thread, and the callback runs there too. The
     * !! throws inside that thread if tzService, its cartService or the returned list is null, and
     * then the callback is never called.
     */
    fun setVipPrice(cartId: String, callback: (PosCartH) -> Unit ) {
        thread {
            Log.d(logTag, "setVipPrice(cartId: ${cartId})")
            setVipPrice(GlobalDefines.tzService?.cartService?.getCartDList(cartId)!!)
            callback(getSalesCartInfo(cartId))
        }
    }

    /**
     * Rewrites pointAdd for every line of the cart and then sums it, all in one transaction.
     * Example: two lines with pointInc 2 and realAmt 15.5, and pointInc 1 and realAmt 4, give 31 +
     * 4 and return "35" (SQLite may format it as "35.0"). The method returns "0" when the database
     * is absent or an exception occurs before the read.
     */
    private fun calculateTfbPoint(cartId: String): String {
        var point = "0"
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()

                // Must run before the sum below so the total reflects current realAmt values
                // rather than stale pointAdd columns.
                execSQL(
                    " update pos_cart_d " +
                    " set pointAdd = pointInc*realAmt " +
                    " where cartId = ?",
                    arrayOf<Any>(cartId)
                )

                val cursor: Cursor = rawQuery(
                    " select sum(pointAdd) as point " +
                    " from pos_cart_d " +
                    " where cartId = ?",
                    arrayOf(cartId)
                )
                // An aggregate query without GROUP BY yields one row even when the cart has no
                // lines, and SUM is then NULL, which the elvis turns into "0".
                if(cursor.count > 0) {
                    cursor.moveToNext()
                    point = cursor.getString(cursor.getColumnIndex("point")) ?: "0"
                }
                cursor.close()

                setTransactionSuccessful()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        return point
    }

    /**
     * Recomputes realAmt for each line at normPrice, applying discount as a percentage and then
     * subtracting rebate. Example: normPrice 10, qty 3, discount 90 and rebate 1 give 10×3×0.9−1 =
     * 26.0. Weighed lines (bWeight "1") use weight instead of qty. Any non-numeric string makes
     * the BigDecimal constructor throw, which rolls back every line.
     */
    private fun setNormPrice(cartItems: ArrayList<PosCartD>) {
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                cartItems.forEach {

                    val price = BigDecimal(it.normPrice)
                    val qty = BigDecimal(it.qty)
                    val weight = BigDecimal(it.weight ?: "0")
                    // Dividing by 100 always terminates, so this divide without a MathContext
                    // cannot throw for a finite decimal input.
                    val discount = BigDecimal(it.discount).divide(BigDecimal(100))
                    val rebate = BigDecimal(it.rebate)
                    val realAmt = if(it.bWeight == "1") {
                        price.multiply(weight).multiply(discount).subtract(rebate)
                    } else {
                        price.multiply(qty).multiply(discount).subtract(rebate)
                    }
                    // The in-memory item is updated even for rows the WHERE clause below skips, so
                    // the object and the table can differ for isWeight '1' rows.
                    it.realAmt = realAmt.toString()

                    val values = ContentValues()
                    values.put("price", it.normPrice)
                    values.put("realAmt", realAmt.toString())

                    update("pos_cart_d", values, "detailId = ?  and isWeight <> '1'", arrayOf(it.detailId))

                }
                setTransactionSuccessful()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * Offline attach for non-TFB member types stores only the raw code and the current global
     * member channel, and leaves memberId unset.
     */
    private fun offlineMem(cartId: String, code: String) {
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()

                val values = ContentValues()
                values.put("memberRawCode", code)
                values.put("memberChannel", GlobalDefines.memType?.memTypeCode)
                update("pos_cart_h", values, "cartId = ?", arrayOf(cartId))

                setTransactionSuccessful()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * Offline attach for the TFB type uses the scanned code as memberId as well as memberRawCode.
     */
    private fun offlineMemTfb(cartId: String, code: String) {
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()

                val values = ContentValues()
                values.put("memberId", code)
                values.put("memberRawCode", code)
                values.put("memberChannel", GlobalDefines.memType?.memTypeCode)
                update("pos_cart_h", values, "cartId = ?", arrayOf(cartId))

                setTransactionSuccessful()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * The online path is taken only when the network is up, iscsStatus is set and posModel is
     * exactly "online". In that case the bill service owns both callbacks. Otherwise the code is
     * stored locally and successCallback receives 2, so callers can tell the offline result apart.
     */
    fun getMemberInfo(
        cartId: String,
        code: String,
        successCallback: (flag: Int) -> Unit,
        failCallback: (err: String) -> Unit
    ) {
        Log.d(logTag, "getMemberInfo(code: $code)")

        if (GlobalDefines.netStatus && GlobalDefines.iscsStatus
            && GlobalDefines.posModel  == "online"
        ) {
            GlobalDefines.tzService?.billService?.reqGetVipInfo(cartId, code, successCallback, failCallback)

        } else {

            if(CartConstant.MemberType.TFB.code == GlobalDefines.memType?.memTypeCode) {
                offlineMemTfb(cartId, code)
            } else {
                offlineMem(cartId, code)
            }

            // The global member flag is set only on the offline path here; the online path leaves
            // it to the bill service.
            GlobalDefines.isMember = true

            successCallback(2)
        }
    }

    /**
     * Works synchronously on the caller's thread, unlike setVipPrice, and then returns the
     * reloaded header.
     */
    fun removeMemberInfo(cartId: String, callback: (cartH: PosCartH) -> Unit) {
        Log.d(logTag, "removeMemberInfo(cartId: $cartId)")

        removeMemberInfo(cartId)

        callback(getSalesCartInfo(cartId))
    }

    /**
     * Clears every member column on the header and deletes the cart's member-price discount rows
     * (preferType 5, discType 13) in one transaction. Repricing at normPrice runs afterwards in a
     * separate transaction, so a failure there leaves the member cleared but the prices unchanged.
     */
    private fun removeMemberInfo(cartId: String) {
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()

                val values = ContentValues()
                values.putNull("memberType")
                values.putNull("memberRawCode")
                values.putNull("memberId")
                values.putNull("memberName")
                values.putNull("memberLevel")
                values.putNull("memberLevelName")
                values.putNull("memberCardNo")
                values.putNull("memberMobile")
                values.putNull("memberPointAmt")
                values.putNull("memberPoint")
                values.putNull("memberPlus")
                update("pos_cart_h", values, "cartId = ?", arrayOf(cartId))

                // delete previous existed discount
                delete("pos_cart_discount",
                    "cartId = ? and preferType = '5' and discType = '13'"
                    , arrayOf(cartId))

                setTransactionSuccessful()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        setNormPrice(getCartDList(cartId))
    }

    /**
     * Only lines with status "add" are repriced. realAmt becomes vipPrice × qty (or weight) −
     * rebate, with no percentage discount, unlike setNormPrice. Example: vipPrice 8, qty 3 and
     * rebate 0 give 24. The per-unit saving rebate0 = price0 − vipPrice (10 − 8 = 2) is recorded
     * by setVipDiscount before the price row is updated.
     */
    private fun setVipPrice(cartItems: ArrayList<PosCartD>) {
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                cartItems.forEach {
                    if(it.status == "add") {

                        val price = BigDecimal(it.vipPrice)
                        val qty = BigDecimal(it.qty)
                        val weight = BigDecimal(it.weight ?: "0")
                        val rebate = BigDecimal(it.rebate ?: "0")
                        val realAmt = if(it.bWeight == "1") {
                            price.multiply(weight).subtract(rebate)
                        } else {
                            price.multiply(qty).subtract(rebate)
                        }

                        val values = ContentValues()
                        values.put("price", it.vipPrice)
                        values.put("realAmt", realAmt.toString())

                        val rebate0 = BigDecimal(it.price0).subtract(BigDecimal(it.vipPrice))
                        setVipDiscount(it, rebate0)
                        update("pos_cart_d", values, "detailId = ? and isWeight <> '1'", arrayOf(it.detailId))
                    }

                }
                setTransactionSuccessful()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * Replaces the line's promotion rows with one member-price row of discType 13 and preferType
     * 5. A saving that rounds to 0.00 at two decimals, such as 0.004, returns before any row is
     * touched, so existing discounts then stay in place.
     */
    fun setVipDiscount(posCartD: PosCartD, rebate0: BigDecimal) {

        if(rebate0.setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) == 0)
            return

        val now = Date().time.toString()
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()

                // delete previous existed discount
                delete("pos_cart_discount",
                    "detailId = ? and preferType = '5' and discType = '14'"
                    , arrayOf(posCartD.detailId.toString()))
                // Deleting types 14, 13 and 10 first means that repeated calls for the same line
                // never accumulate member-price rows.
                delete("pos_cart_discount",
                    "detailId = ? and preferType = '5' and discType = '13'"
                    , arrayOf(posCartD.detailId.toString()))

                // delete previous existed discount
                delete("pos_cart_discount",
                    "detailId = ? and preferType = '1' and discType = '10'"
                    , arrayOf(posCartD.detailId.toString()))

                select("pos_cart_d")
                    .whereSimple(
                        "detailId = ?", posCartD.detailId.toString()
                    )
                    .exec {

                        // The quantity is read from the stored row rather than from posCartD. If
                        // the detailId matches no row or more than one row, nothing is inserted,
                        // but the deletions above still commit.
                        if(this.count == 1) {
                            moveToNext()

                            val bWeight = this.getString(this.getColumnIndex("isWeight"))
                            val itemId = this.getString(this.getColumnIndex("itemId"))
                            val itemName = this.getString(this.getColumnIndex("itemName"))
                            val seq = this.getString(this.getColumnIndex("seq"))
                            val qty = if(bWeight == "1") {
                                BigDecimal(this.getString(this.getColumnIndex("weight")))
                            } else {
                                BigDecimal(this.getString(this.getColumnIndex("qty")))
                            }

                            // Example: rebate0 2 and qty 3 give preferRebate "6.00",
                            // beforeRebateAmt price0 10 × 3 = 30.00 and afterRebateAmt 24.00.
                            val rebate = rebate0.multiply(qty)

                            val beforeRebateAmt = BigDecimal(posCartD.price0).multiply(qty).setScale(2, BigDecimal.ROUND_HALF_UP)
                            val preferRebate = rebate.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                            val afterRebateAmt = beforeRebateAmt.subtract(BigDecimal(preferRebate).setScale(2, BigDecimal.ROUND_HALF_UP))
                            // A random UUID is used, so each call creates a new primary key
                            // instead of overwriting the old row.
                            val discId = UUID.randomUUID().toString()

                            insert(
                                "pos_cart_discount",
                                "discountId" to discId,
                                "storId" to GlobalDefines.comStoreId,
                                "cartId" to posCartD.cartId,
                                "beId" to GlobalDefines.beId,
                                "detailId" to posCartD.detailId,
                                "itemId" to itemId,
                                "discType" to "13",
                                "discName" to "会员价优惠",
                                "preferRebate" to preferRebate,
                                "preferType" to "5",
                                "createDate" to now,
                                "itemName" to itemName,
                                "preferNum" to qty.setScale(3, BigDecimal.ROUND_HALF_UP).toString(),
                                "seq" to seq,
                                "salesReturn" to "1",
                                "beforeRebateAmt" to beforeRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                "afterRebateAmt" to afterRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                "createDate" to now,
                                "createUser" to GlobalDefines.userCode,
                                "updateDate" to now,
                                "updateUser" to GlobalDefines.userCode
                            )

                        }
                    }

                setTransactionSuccessful()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * Mirrors setVipDiscount but writes a discType 14 row under the fixed ordinary-promotion name.
     * It deletes only types 14 and 10 beforehand, so any type 13 member-price row on the line is
     * kept alongside it. The same two-decimal zero check returns early without touching existing
     * rows.
     */
    fun setNormalDiscount(posCartD: PosCartD, rebate0: BigDecimal) {

        if(rebate0.setScale(2, BigDecimal.ROUND_HALF_UP).compareTo(BigDecimal.ZERO) == 0)
            return

        val now = Date().time.toString()
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()

                // delete previous existed discount
                delete("pos_cart_discount",
                    "detailId = ? and preferType = '5' and discType = '14'"
                    , arrayOf(posCartD.detailId.toString()))

                // delete previous existed discount
                delete("pos_cart_discount",
                    "detailId = ? and preferType = '1' and discType = '10'"
                    , arrayOf(posCartD.detailId.toString()))

                select("pos_cart_d")
                    .whereSimple(
                        "detailId = ?", posCartD.detailId.toString()
                    )
                    .exec {

                        // The insert happens only when exactly one line matches. A weighed line
                        // uses its weight as the quantity, and the quantity is kept to three
                        // decimals in preferNum.
                        if(this.count == 1) {
                            moveToNext()

                            val bWeight = this.getString(this.getColumnIndex("isWeight"))
                            val itemId = this.getString(this.getColumnIndex("itemId"))
                            val itemName = this.getString(this.getColumnIndex("itemName"))
                            val seq = this.getString(this.getColumnIndex("seq"))
                            val qty = if(bWeight == "1") {
                                BigDecimal(this.getString(this.getColumnIndex("weight")))
                            } else {
                                BigDecimal(this.getString(this.getColumnIndex("qty")))
                            }

                            // Example: rebate0 1.5 and weight 0.8 give a rebate of 1.20; with
                            // price0 10, beforeRebateAmt is 8.00 and afterRebateAmt is 6.80.
                            val rebate = rebate0.multiply(qty)

                            val beforeRebateAmt = BigDecimal(posCartD.price0).multiply(qty).setScale(2, BigDecimal.ROUND_HALF_UP)
                            val preferRebate = rebate.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                            val afterRebateAmt = beforeRebateAmt.subtract(BigDecimal(preferRebate).setScale(2, BigDecimal.ROUND_HALF_UP))
                            val discId = UUID.randomUUID().toString()

                            insert(
                                "pos_cart_discount",
                                "discountId" to discId,
                                "storId" to GlobalDefines.comStoreId,
                                "cartId" to posCartD.cartId,
                                "beId" to GlobalDefines.beId,
                                "detailId" to posCartD.detailId,
                                "itemId" to itemId,
                                "discType" to "14",
                                "discName" to "普通促销",
                                "preferRebate" to preferRebate,
                                "preferType" to "5",
                                "createDate" to now,
                                "itemName" to itemName,
                                "preferNum" to qty.setScale(3, BigDecimal.ROUND_HALF_UP).toString(),
                                "seq" to seq,
                                "salesReturn" to "1",
                                "beforeRebateAmt" to beforeRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                "afterRebateAmt" to afterRebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(),
                                "createDate" to now,
                                "createUser" to GlobalDefines.userCode,
                                "updateDate" to now,
                                "updateUser" to GlobalDefines.userCode
                            )

                        }
                    }

                setTransactionSuccessful()
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }
}
