/*
 * Builds the day-end summaries of this POS terminal from the local SQLite tables pos_cart_h,
 * pos_cart_pay and pos_status. The public methods each start a worker thread and hand their result
 * to a callback on that thread. The main path is getSummaryInfo, which totals the receipts between
 * two times and then groups the payment rows by pay type. Within the open transaction it calls
 * getSummaryUserInfos, which splits the same receipts by updateUser and calls getSummaryUserInfo
 * once per kept user to add a per-cashier SummaryInfo. Every query is limited to
 * GlobalDefines.posNo and to the same five cart status values.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import android.util.Log
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.db.CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS
import com.evlerex.mobile.common.service.model.db.CartConstant.SHOP_CART_ACT_STEP_DATA_ERROR
import com.evlerex.mobile.common.service.model.db.CartConstant.SHOP_CART_ACT_STEP_READY
import com.evlerex.mobile.common.service.model.db.CartConstant.SHOP_CART_ACT_STEP_READY_DONE
import com.evlerex.mobile.common.service.model.db.CartConstant.SHOP_CART_ACT_STEP_SUCCESS
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.summary.SummaryBill
import com.evlerex.mobile.common.service.model.summary.SummaryInfo
import com.evlerex.mobile.common.service.model.summary.SummaryPay
import com.evlerex.mobile.common.service.model.summary.SummaryPayInfoBo
import org.jetbrains.anko.db.select
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.concurrent.thread

/**
 * Extends CartService, so it shares the inherited logTag and getReadyCart. Every database access
 * goes through GlobalServiceDefines.db, and each block runs only when that reference is non-null.
 */
class SummaryService(mContext: Context) : CartService(mContext) {

    /**
     * Removes the newest pos_status row; when db is null this does nothing.
     */
    fun deleteLastSummary() {
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // The subquery takes the highest id over all pos_status rows, whatever their
                // action, so this is not limited to summary rows; on an empty table max() yields
                // NULL and no row is deleted.
                execSQL("delete from pos_status  where id = (select max(b.id) from pos_status b)")
                setTransactionSuccessful()
            } catch (e: Exception) {
                // An error is only printed, so the caller cannot tell whether a row was removed;
                // endTransaction then rolls back because the transaction was never marked
                // successful.
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    /**
     * 检测当前时间是否早于最近一次日结当天的结束时间（无日结记录时为false）
     */
    fun checkSummary(callback: (isCanDoSummary: Boolean) -> Unit) {
        // The callback runs on this new thread, not the caller's, so UI work inside it has to be
        // posted to the main thread.
        thread {
            Log.d(logTag, "checkSummary()")
            // A null here covers three cases: no summary row, a failed query and a null db.
            val lastTime = getLastSummaryTime()
            // With no earlier summary the callback gets false.
            if (lastTime == null) {
                callback(false)
            } else {
                // Assumes systemTime begins with a ten-character "yyyy-MM-dd" date; a shorter
                // string throws here, the exception leaves the worker thread and the callback is
                // never called.
                val day = lastTime.substring(0, 10)
                // The date is padded to the last second of that day, so a value "yyyy-MM-dd
                // HH:mm:ss" taken at any hour becomes "yyyy-MM-dd 23:59:59".
                val sum = "$day 23:59:59"
                // The pattern has no explicit locale or time zone, so the parsed instant uses the
                // device defaults, like Date() below.
                val sumDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(sum)
                val nowDate = Date()
                // True only while the current time is still before the end of the last summary's
                // calendar day; from midnight on it is false.
                callback(nowDate.before(sumDate))
            }
        }
    }

    /**
     * Reports how many carts getReadyCart() finds, using its total field, on a worker thread.
     */
    fun summaryReadyCartCount(callback: (count: Int) -> Unit) {
        thread {
            Log.d(logTag, "summaryReadyCartCount()")
            // Any exception from getReadyCart escapes the thread and the callback is not called.
            callback(getReadyCart().total)
        }
    }

    /**
     * 基于startTime,endTime获取统计信息
     */
    fun getSummaryInfo(startTime: String, endTime: String, userCode: String?, successCallback: (summaryInfo: SummaryInfo) -> Unit) {
        // The callback runs on the new worker thread and is invoked only if the read completed.
        thread {
            // userCode may be null, which in getSummaryUserInfos means every cashier is included.
            Log.d(logTag, "getSummaryInfo(startTime:$startTime, endTime:$endTime, userCode:$userCode)")
            // The private overload below rethrows its database errors, which is what makes this
            // catch able to skip the callback.
            val summaryInfo = try {
                getSummaryInfo(startTime, endTime, userCode)
            } catch (e: Exception) {
                // The error is dropped without a log line here; the overload has already printed
                // the stack trace.
                return@thread
            }
            successCallback(summaryInfo)
        }
    }

    /**
     * Returns the systemTime of the newest pos_status row whose action is 'summary', or null.
     */
    private fun getLastSummaryTime(): String? {
        var rst: String? = null
        // The read is wrapped in a transaction only so that it follows the same begin/success/end
        // pattern as the other methods.
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // The whole condition, including the ordering and the limit, is passed as one
                // literal string with no arguments; rows are sorted on systemTime as stored,
                // newest first.
                select("pos_status").whereArgs("action = 'summary' order by systemTime desc limit 1").exec {
                    // count is 0 when no summary exists, so rst stays null.
                    if (count > 0) {
                        moveToNext()
                        // Only the first row is read; limit 1 means there is no other.
                        rst = getString(getColumnIndex("systemTime"))
                    }
                }
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        // If the query threw, rst still holds null and the caller treats that as having no
        // summary.
        return rst
    }

    /**
     * 统计当前posNo的所有pos_cart_h,生成本收机统计信息
     */
    private fun getSummaryInfo(startTime: String, endTime: String, userCode: String?): SummaryInfo {
        // If db is null the block is skipped and this empty SummaryInfo is returned with none of
        // its fields set.
        val summaryInfo = SummaryInfo()
        // Holds only the five amount columns of each receipt; the totals below are computed from
        // this list after the cursor is closed.
        val posCartHs: ArrayList<PosCartH> = ArrayList()

        // 获取pos_cart_h
        GlobalServiceDefines.db?.use {
            try {
                // This transaction stays open across both payment queries and the nested
                // getSummaryUserInfos call.
                beginTransaction()

                /**===============pos_cart_h===============*/
                val bill = ArrayList<SummaryBill>()
                // startTime and endTime are bound as arguments, giving a half-open range: a
                // receipt updated exactly at endTime belongs to the next period. posNo and storId
                // are inlined into the SQL text.
                val query = """
                    | select
                    |     cartType,
                    |     realAmt as realAmt,
                    |     overpayAmt as overPay,
                    |     payAmt,
                    |     origAmt
                    | from pos_cart_h
                    | where updateDate >= ?
                    |   and updateDate < ?
                    |   and status in (
                    |   '${SHOP_CART_ACT_STEP_READY}',
                    |   '${SHOP_CART_ACT_STEP_READY_DONE}',
                    |   '${SHOP_CART_ACT_STEP_SUCCESS}',
                    |   '${SEND_DATA_ERROR_AUTO_SUCCESS}',
                    |   '${SHOP_CART_ACT_STEP_DATA_ERROR}')
                    |   and posNo = '${GlobalDefines.posNo}'
                    |   and storId = '${GlobalDefines.comStoreId}'
                """.trimMargin()
                // The arguments are compared with updateDate as text, so both times must use the
                // same format as the stored column.
                val cursor = rawQuery(query, arrayOf(startTime, endTime))
                // 获取这一段时间内的小票数据
                if (cursor.count > 0) {
                    // The cursor starts before the first row; this first move lands on row one and
                    // the loop stops once it has stepped past the last row.
                    cursor.moveToNext()
                    // The count check above keeps an empty cursor from entering the loop.
                    while (!cursor.isAfterLast) {
                        val cartType = cursor.getString(cursor.getColumnIndex("cartType"))
                        val realAmt = cursor.getString(cursor.getColumnIndex("realAmt"))
                        val overPay = cursor.getString(cursor.getColumnIndex("overPay"))
                        val payAmt = cursor.getString(cursor.getColumnIndex("payAmt"))
                        val origAmt = cursor.getString(cursor.getColumnIndex("origAmt"))
                        // 添加小票总信息
                        posCartHs.add(PosCartH(cartType, overPay, payAmt, origAmt, realAmt))
                        // Skipping this move would loop forever on the same row.
                        cursor.moveToNext()
                    }
                }
                // The cursor is closed before any arithmetic starts.
                cursor.close()

                // 统计
                var saleAmt = BigDecimal.ZERO // 销售金额
                // Quantities are BigDecimal so that a return can be counted as minus one without a
                // separate type.
                var saleQty = BigDecimal.ZERO // 销售数量
                var returnAmt = BigDecimal.ZERO // 退货金额
                var returnQty = BigDecimal.ZERO // 退货数量
                var groupAmt = BigDecimal.ZERO // 团购金额
                var groupQty = BigDecimal.ZERO // 团购数量
                var realAmt = BigDecimal.ZERO // 实收金额（即销售+团购-退货）
                var overPayAmt = BigDecimal.ZERO // 溢额
                var payAmt = BigDecimal.ZERO // 支付金额
                var rebateAmt = BigDecimal.ZERO // 折扣金额
                // cartType "1" is summed as a sale, "4" as a group purchase, and any other value,
                // null included, as a return.
                for (posCartH in posCartHs) {
                    // Each amount is rounded to 2 places HALF_UP before it is added, so 10.005
                    // counts as 10.01; the total is the sum of rounded values, not the rounded
                    // sum.
                    when (posCartH.cartType) {
                        "1" -> {
                            // Sale path: count +1, and realAmt feeds both saleAmt and the overall
                            // realAmt.
                            saleQty = saleQty.add(BigDecimal.ONE)
                            saleAmt = saleAmt.add(BigDecimal(posCartH.realAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                            realAmt = realAmt.add(BigDecimal(posCartH.realAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                            payAmt = payAmt.add(BigDecimal(posCartH.payAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                            // The discount is origAmt minus realAmt, rounded after the
                            // subtraction: origAmt 100 and realAmt 90 add 10 to rebateAmt, even
                            // when payAmt is, say, 95.
                            rebateAmt = rebateAmt.add(BigDecimal(posCartH.origAmt)
                                    .subtract(BigDecimal(posCartH.realAmt)).setScale(2, BigDecimal.ROUND_HALF_UP))
                        }
                        "4" -> {
                            // Group purchases follow the same rules as sales but accumulate in
                            // their own count and amount.
                            groupQty = groupQty.add(BigDecimal.ONE)
                            groupAmt = groupAmt.add(BigDecimal(posCartH.realAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                            realAmt = realAmt.add(BigDecimal(posCartH.realAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                            payAmt = payAmt.add(BigDecimal(posCartH.payAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                            rebateAmt = rebateAmt.add(BigDecimal(posCartH.origAmt)
                                    .subtract(BigDecimal(posCartH.realAmt)).setScale(2, BigDecimal.ROUND_HALF_UP))
                        }
                        else -> {
                            // Returns are stored as negatives: a return with realAmt 30 moves
                            // returnQty by -1 and returnAmt by -30, and lowers realAmt, payAmt and
                            // rebateAmt the same way.
                            returnQty = returnQty.subtract(BigDecimal.ONE)
                            // returnAmt therefore comes out as zero or negative, and the
                            // SummaryBill for code "2" shows it that way.
                            returnAmt = returnAmt.subtract(BigDecimal(posCartH.realAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                            realAmt = realAmt.subtract(BigDecimal(posCartH.realAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                            payAmt = payAmt.subtract(BigDecimal(posCartH.payAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                            rebateAmt = rebateAmt.subtract(BigDecimal(posCartH.origAmt)
                                    .subtract(BigDecimal(posCartH.realAmt)).setScale(2, BigDecimal.ROUND_HALF_UP))
                        }
                    }
                    // Overpayment is outside the when, so it is added for every cart type, returns
                    // included.
                    overPayAmt = overPayAmt.add(BigDecimal(posCartH.overpayAmt)
                            .setScale(2, BigDecimal.ROUND_HALF_UP))
                }
                // The bill list always has these three entries in this order, even when their
                // counts are zero.
                bill.add(SummaryBill("1", "销售", saleAmt, saleQty))
                bill.add(SummaryBill("4", "团购", groupAmt, groupQty))
                // Code "2" here is a label for the return bucket; the when above puts every type
                // other than "1" and "4" into it.
                bill.add(SummaryBill("2", "退货", returnAmt, returnQty))

                // Worked example: one sale of realAmt 90 plus one return of 30 gives realAmt 60,
                // saleAmt 90 and returnAmt -30.
                summaryInfo.tranSum = bill
                // The totals are stored as strings with exactly two decimals, so zero becomes
                // "0.00".
                summaryInfo.realAmt = realAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                summaryInfo.overPay = overPayAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                summaryInfo.payAmt = payAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                summaryInfo.rebateAmt = rebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString()

                /**===============pos_cart_pay===============*/
                val payInfoBos = ArrayList<SummaryPayInfoBo>()
                // Each payment row with pay.status '1' is read together with the cartType of its
                // receipt. Unlike the receipt query above, this one has no storId condition.
                val cursor1 = rawQuery("""
                    | select pay.payTypeId      as payTypeId,
                    |   pay.payTypeName    as payTypeName,
                    |   pay.payTypeCode    as payTypeCode,
                    |   pay.realAmt        as realAmt,
                    |   pay.channelDiscAmt as channelDiscAmt,
                    |   pay.storeDiscAmt   as storeDiscAmt,
                    |   pay.otherDiscAmt   as otherDiscAmt,
                    |   h.cartType         as cartType
                    | from pos_cart_pay pay
                    |         join pos_cart_h h
                    |              on pay.cartId = h.cartId
                    | where h.updateDate >= ?
                    |  and h.updateDate < ?
                    |  and h.status in (
                    |  '${SHOP_CART_ACT_STEP_READY}',
                    |  '${SHOP_CART_ACT_STEP_READY_DONE}',
                    |  '${SHOP_CART_ACT_STEP_SUCCESS}',
                    |  '${SEND_DATA_ERROR_AUTO_SUCCESS}',
                    |  '${SHOP_CART_ACT_STEP_DATA_ERROR}')
                    |  and h.posNo = '${GlobalDefines.posNo}'
                    |  and pay.status = '1'
                    """.trimMargin(), arrayOf(startTime, endTime))
                // Nulls are replaced at once: text columns become "", amounts "0", and a missing
                // cartType "1", which makes such a row count as a sale.
                if (cursor1.count > 0) {
                    cursor1.moveToNext()
                    while (!cursor1.isAfterLast) {
                        // 支付来源记录
                        val payTypeId = cursor1.getString(cursor1.getColumnIndex("payTypeId")) ?: ""
                        val payTypeName = cursor1.getString(cursor1.getColumnIndex("payTypeName")) ?: ""
                        val payTypeCode = cursor1.getString(cursor1.getColumnIndex("payTypeCode")) ?: ""
                        // BigDecimal parsing throws on a non-numeric string; the exception goes to
                        // the outer catch, which rethrows it.
                        val realAmt = BigDecimal(cursor1.getString(cursor1.getColumnIndex("realAmt")) ?: "0")
                        val channelDiscAmt = BigDecimal(cursor1.getString(cursor1.getColumnIndex("channelDiscAmt")) ?: "0")
                        val storeDiscAmt = BigDecimal(cursor1.getString(cursor1.getColumnIndex("storeDiscAmt")) ?: "0")
                        val otherDiscAmt = BigDecimal(cursor1.getString(cursor1.getColumnIndex("otherDiscAmt")) ?: "0")
                        // The fallback "1" matters below, where only "1" and "4" are added and
                        // every other type is subtracted.
                        val cartType = cursor1.getString(cursor1.getColumnIndex("cartType")) ?: "1"

                        // 构建完成后添加
                        payInfoBos.add(SummaryPayInfoBo(payTypeId, payTypeName, payTypeCode, realAmt, channelDiscAmt, storeDiscAmt, otherDiscAmt, cartType))
                        cursor1.moveToNext()
                    }
                }
                cursor1.close()

                /**===============汇总相同支付方式的实收金额===============*/
                // 按支付方式分组
                val paySums = ArrayList<SummaryPay>()
                // Grouping by payTypeCode gives one row per distinct code; only the id, name and
                // code of each group are used, the realAmt column is not read.
                val cursor2 = rawQuery("""
                    | select pay.payTypeId      as payTypeId,
                    |   pay.payTypeName    as payTypeName,
                    |   pay.payTypeCode    as payTypeCode,
                    |   pay.realAmt        as realAmt
                    | from pos_cart_pay pay
                    |         join pos_cart_h h
                    |              on pay.cartId = h.cartId
                    | where h.updateDate >= ?
                    |  and h.updateDate < ?
                    |  and h.status in (
                    |  '${SHOP_CART_ACT_STEP_READY}',
                    |  '${SHOP_CART_ACT_STEP_READY_DONE}',
                    |  '${SHOP_CART_ACT_STEP_SUCCESS}',
                    |  '${SEND_DATA_ERROR_AUTO_SUCCESS}',
                    |  '${SHOP_CART_ACT_STEP_DATA_ERROR}')
                    |  and h.posNo = '${GlobalDefines.posNo}'
                    |  and pay.status = '1' group by payTypeCode
                    """.trimMargin(), arrayOf(startTime, endTime))
                // paySums keeps one SummaryPay per code, in the order the database returns the
                // groups.
                if (cursor2.count > 0) {
                    cursor2.moveToNext()
                    while (!cursor2.isAfterLast) {
                        val payTypeId = cursor2.getString(cursor2.getColumnIndex("payTypeId")) ?: ""
                        val payTypeName = cursor2.getString(cursor2.getColumnIndex("payTypeName")) ?: ""
                        val payTypeCode = cursor2.getString(cursor2.getColumnIndex("payTypeCode")) ?: ""
                        // The argument order is id, code, name, which differs from the id, name,
                        // code order of the SELECT.
                        val summaryPay = SummaryPay(payTypeId, payTypeCode, payTypeName)
                        paySums.add(summaryPay)
                        cursor2.moveToNext()
                    }
                }
                cursor2.close()

                // Each payment row is matched to its bucket by payTypeCode; two null codes both
                // became "" above and still match each other.
                for (bo in payInfoBos) {
                    for (sum in paySums) {
                        // Bucket codes are distinct, so each payment row is added to at most one
                        // bucket.
                        if (bo.payTypeCode == sum.payTypeCode) {
                            // A payment on a sale or group receipt adds to the bucket and one on a
                            // return subtracts, so payNum counts payment rows, not receipts: a
                            // sale paid 50 and a return refunded 20 under one code leave payNum 0
                            // and payAmt 30.
                            if (bo.cartType == "1" || bo.cartType == "4") {
                                sum.payNum = sum.payNum.add(BigDecimal.ONE)
                                sum.payAmt = sum.payAmt.add(bo.realAmt)
                                sum.payChannelDiscAmt = sum.payChannelDiscAmt.add(bo.channelDiscAmt)
                                sum.payStoreDiscAmt = sum.payStoreDiscAmt.add(bo.storeDiscAmt)
                                sum.payOtherDiscAmt = sum.payOtherDiscAmt.add(bo.otherDiscAmt)
                            } else {
                                // Return rows are removed from every amount of the bucket,
                                // including all three discount amounts.
                                sum.payNum = sum.payNum.subtract(BigDecimal.ONE)
                                sum.payAmt = sum.payAmt.subtract(bo.realAmt)
                                sum.payChannelDiscAmt = sum.payChannelDiscAmt.subtract(bo.channelDiscAmt)
                                sum.payStoreDiscAmt = sum.payStoreDiscAmt.subtract(bo.storeDiscAmt)
                                sum.payOtherDiscAmt = sum.payOtherDiscAmt.subtract(bo.otherDiscAmt)
                            }
                        }
                    }
                }

                // The time range is copied unchanged so the result records which period it covers.
                summaryInfo.startTime = startTime
                summaryInfo.endTime = endTime
                summaryInfo.paySum = paySums
                // Called while this method's transaction is still open; it opens its own
                // transaction and catches its own errors, so a failure there leaves the list empty
                // and does not end this method.
                summaryInfo.userSummaryInfo = getSummaryUserInfos(startTime, endTime, userCode)
                summaryInfo.posNo = GlobalDefines.posNo
                // Marked successful only after every step, so any exception above skips this line.
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
                // Rethrowing, unlike the other methods here, is what lets the public
                // getSummaryInfo skip its callback.
                throw e
            } finally {
                endTransaction()
            }
        }
        // Returned only when no exception was thrown, or unfilled when db is null.
        return summaryInfo
    }

    /**
     * 【内部调用】获取带有用户统计信息的日结信息
     */
    internal fun getSummaryUserInfos(startTime: String, endTime: String, userCode: String?): ArrayList<SummaryInfo> {
        // The list returned to the caller; getSummaryUserInfo appends one entry to it per kept
        // user.
        val summaryInfos = ArrayList<SummaryInfo>()
        // Receipts are grouped by the updateUser column; a null user forms its own key.
        val posCartHIdMap = HashMap<String, ArrayList<PosCartH>>() // 这个map根据用户分类,key=user,value=list

        // 获取pos_cart_h
        GlobalServiceDefines.db?.use {
            // Errors are printed and swallowed, so a failed read returns whatever was appended
            // before the failure, possibly nothing.
            try {
                beginTransaction()
                /**===============pos_cart_h===============*/
                val query = """
                    | select
                    |     cartType,
                    |     realAmt as realAmt,
                    |     overpayAmt as overPay,
                    |     payAmt,
                    |     origAmt,
                    |     updateUser
                    | from pos_cart_h
                    | where updateDate >= ?
                    |   and updateDate < ?
                    |   and status in (
                    |   '${SHOP_CART_ACT_STEP_READY}',
                    |   '${SHOP_CART_ACT_STEP_READY_DONE}',
                    |   '${SHOP_CART_ACT_STEP_SUCCESS}',
                    |   '${SEND_DATA_ERROR_AUTO_SUCCESS}',
                    |   '${SHOP_CART_ACT_STEP_DATA_ERROR}')
                    |   and posNo = '${GlobalDefines.posNo}'
                    |   and storId = '${GlobalDefines.comStoreId}'
                    |   order by updateUser
                """.trimMargin()
                // The same filters and half-open time range as getSummaryInfo, with updateUser
                // added to the selected columns and to the ordering.
                val cursor = rawQuery(query, arrayOf(startTime, endTime))
                // 获取这一段时间内的小票数据
                if (cursor.count > 0) {
                    cursor.moveToNext()
                    while (!cursor.isAfterLast) {
                        val cartType = cursor.getString(cursor.getColumnIndex("cartType"))
                        val realAmt = cursor.getString(cursor.getColumnIndex("realAmt"))
                        val overPay = cursor.getString(cursor.getColumnIndex("overPay"))
                        val payAmt = cursor.getString(cursor.getColumnIndex("payAmt"))
                        val origAmt = cursor.getString(cursor.getColumnIndex("origAmt"))
                        val userCodeDb = cursor.getString(cursor.getColumnIndex("updateUser"))
                        // The first receipt of a user creates that user's list and both branches
                        // add the row; the result equals getOrPut.
                        if (posCartHIdMap[userCodeDb] == null) {
                            posCartHIdMap[userCodeDb] = ArrayList()
                            val posCartHs = posCartHIdMap[userCodeDb]!!
                            posCartHs.add(PosCartH(cartType, overPay, payAmt, origAmt, realAmt, userCodeDb))
                        } else {
                            val posCartHs = posCartHIdMap[userCodeDb]!!
                            posCartHs.add(PosCartH(cartType, overPay, payAmt, origAmt, realAmt, userCodeDb))
                        }
                        cursor.moveToNext()
                    }
                }
                cursor.close()

                // 按用户拆分，循环遍历
                for ((userCodeDb, posCartHIds) in posCartHIdMap) {
                    // 统计
                    var saleAmt = BigDecimal.ZERO // 销售金额
                    // Per-user totals restart at zero on every pass of the outer loop, so no
                    // amount carries over between users.
                    var saleQty = BigDecimal.ZERO // 销售数量
                    var returnAmt = BigDecimal.ZERO // 退货金额
                    var returnQty = BigDecimal.ZERO // 退货数量
                    var realAmt = BigDecimal.ZERO // 实收金额
                    var overPayAmt = BigDecimal.ZERO // 溢额
                    var payAmt = BigDecimal.ZERO // 支付方式总金额
                    var rebateAmt = BigDecimal.ZERO // 折扣金额
                    // The map is a HashMap, so users are visited, and their summaries appended, in
                    // hash order, not in the order by updateUser of the query.
                    for (posCartH in posCartHIds) {
                        // Here "1" and "4" share one branch, so group purchases count as sales and
                        // the per-user bills have no group line.
                        when (posCartH.cartType) {
                            "1", "4" -> {
                                // The counts and amounts use the same rounding and signs as
                                // getSummaryInfo; only the sale and group buckets are merged.
                                saleQty = saleQty.add(BigDecimal.ONE)
                                saleAmt = saleAmt.add(BigDecimal(posCartH.realAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                                realAmt = realAmt.add(BigDecimal(posCartH.realAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                                payAmt = payAmt.add(BigDecimal(posCartH.payAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                                rebateAmt = rebateAmt.add(BigDecimal(posCartH.origAmt)
                                        .subtract(BigDecimal(posCartH.realAmt)).setScale(2, BigDecimal.ROUND_HALF_UP))
                            }
                            else -> {
                                // A return moves returnQty by -1 and subtracts its realAmt, payAmt
                                // and discount, as in the overall summary.
                                returnQty = returnQty.subtract(BigDecimal.ONE)
                                returnAmt = returnAmt.subtract(BigDecimal(posCartH.realAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                                realAmt = realAmt.subtract(BigDecimal(posCartH.realAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                                payAmt = payAmt.subtract(BigDecimal(posCartH.payAmt).setScale(2, BigDecimal.ROUND_HALF_UP))
                                rebateAmt = rebateAmt.subtract(BigDecimal(posCartH.origAmt)
                                        .subtract(BigDecimal(posCartH.realAmt)).setScale(2, BigDecimal.ROUND_HALF_UP))
                            }
                        }
                        // Overpayment again counts for every cart type.
                        overPayAmt = overPayAmt.add(BigDecimal(posCartH.overpayAmt)
                                .setScale(2, BigDecimal.ROUND_HALF_UP))
                    }
                    // A null userCode keeps every user.
                    if (userCode == null) {
                        // The counts and bill amounts are passed as BigDecimal, while the four
                        // totals are already turned into two-decimal strings.
                        getSummaryUserInfo(summaryInfos, startTime, endTime, userCodeDb, saleQty, saleAmt, returnQty, returnAmt, realAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), overPayAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), payAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), rebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString())
                    } else if (userCode == userCodeDb) {
                        // A non-null userCode keeps only the exact matching updateUser; if that
                        // user has no receipts in the range, the list stays empty.
                        getSummaryUserInfo(summaryInfos, startTime, endTime, userCodeDb, saleQty, saleAmt, returnQty, returnAmt, realAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), overPayAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), payAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), rebateAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString())
                    }
                }
                // The receipt query is the only read in this transaction; the per-user payment
                // reads run in getSummaryUserInfo's own transactions.
                setTransactionSuccessful()
            } catch (e: Exception) {
                // Because the error is not rethrown, getSummaryInfo cannot tell an empty list from
                // a failed one.
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        // Holds one SummaryInfo per kept user, or none.
        return summaryInfos
    }

    /**
     * 拼接单用户统计信息
     */
    internal fun getSummaryUserInfo(summaryInfos: ArrayList<SummaryInfo>,
                                    startTime: String, endTime: String, updateUserDb: String, salesNum: BigDecimal, salesRealAmt: BigDecimal, returnNum: BigDecimal,
                                    returnRealAmt: BigDecimal, realAmt: String, overpayAmt: String, sumPayAmt: String, rebate: String) {
        // Appends to summaryInfos in place; with a null db or a failed query nothing is added.
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // Totals come in ready-made from getSummaryUserInfos; this method adds the bills,
                // the user code and this user's payment buckets.
                val summaryInfo = SummaryInfo()
                /**===============该收银员的交易信息===============*/
                val bills = ArrayList<SummaryBill>()
                // Only sale and return bills are built, matching the merged sale/group bucket of
                // the caller; returnNum and returnRealAmt arrive as zero or negative.
                bills.add(SummaryBill("1", "销售", salesRealAmt, salesNum))
                bills.add(SummaryBill("2", "退货", returnRealAmt, returnNum))

                summaryInfo.startTime = startTime
                summaryInfo.endTime = endTime
                summaryInfo.posNo = GlobalDefines.posNo
                summaryInfo.tranSum = bills
                summaryInfo.realAmt = realAmt
                summaryInfo.overPay = overpayAmt
                summaryInfo.payAmt = sumPayAmt
                summaryInfo.rebateAmt = rebate
                summaryInfo.userCode = updateUserDb

                /**===============该收银员的pos_cart_pay===============*/
                val payInfoBos = ArrayList<SummaryPayInfoBo>()
                // The same payment query as in getSummaryInfo with h.updateUser bound as a third
                // argument, so only this cashier's receipts are read.
                val cursor = rawQuery("""
                    | select pay.payTypeId      as payTypeId,
                    |   pay.payTypeName    as payTypeName,
                    |   pay.payTypeCode    as payTypeCode,
                    |   pay.realAmt        as realAmt,
                    |   pay.channelDiscAmt as channelDiscAmt,
                    |   pay.storeDiscAmt   as storeDiscAmt,
                    |   pay.otherDiscAmt   as otherDiscAmt,
                    |   h.cartType         as cartType
                    | from pos_cart_pay pay
                    |         join pos_cart_h h
                    |              on pay.cartId = h.cartId
                    | where h.updateDate >= ?
                    |  and h.updateDate < ?
                    |  and h.status in (
                    |  '${SHOP_CART_ACT_STEP_READY}',
                    |  '${SHOP_CART_ACT_STEP_READY_DONE}',
                    |  '${SHOP_CART_ACT_STEP_SUCCESS}', 
                    |  '${SEND_DATA_ERROR_AUTO_SUCCESS}', 
                    |  '${SHOP_CART_ACT_STEP_DATA_ERROR}')
                    |  and h.posNo = '${GlobalDefines.posNo}'
                    |  and h.updateUser = ?
                    |  and pay.status = '1'
                    """.trimMargin(), arrayOf(startTime, endTime, updateUserDb))
                // The same null defaults apply: "" for text, "0" for amounts and "1" for a missing
                // cartType.
                if (cursor.count > 0) {
                    cursor.moveToNext()
                    while (!cursor.isAfterLast) {
                        // 支付来源记录
                        val payTypeId = cursor.getString(cursor.getColumnIndex("payTypeId")) ?: ""
                        val payTypeName = cursor.getString(cursor.getColumnIndex("payTypeName")) ?: ""
                        val payTypeCode = cursor.getString(cursor.getColumnIndex("payTypeCode")) ?: ""
                        // A non-numeric amount throws here and goes to the catch below, so this
                        // user's summary is not added.
                        val realAmt = BigDecimal(cursor.getString(cursor.getColumnIndex("realAmt")) ?: "0")
                        val channelDiscAmt = BigDecimal(cursor.getString(cursor.getColumnIndex("channelDiscAmt")) ?: "0")
                        val storeDiscAmt = BigDecimal(cursor.getString(cursor.getColumnIndex("storeDiscAmt")) ?: "0")
                        val otherDiscAmt = BigDecimal(cursor.getString(cursor.getColumnIndex("otherDiscAmt")) ?: "0")
                        // As in getSummaryInfo, a missing cartType is treated as a sale in the
                        // add/subtract step.
                        val cartType = cursor.getString(cursor.getColumnIndex("cartType")) ?: "1"
                        // 构建完成后添加
                        payInfoBos.add(SummaryPayInfoBo(payTypeId, payTypeName, payTypeCode, realAmt, channelDiscAmt, storeDiscAmt, otherDiscAmt, cartType))
                        cursor.moveToNext()
                    }
                }
                cursor.close()

                /**===============该收银员的pos_cart_pay===============*/
                // 按支付方式分组
                val paySums = ArrayList<SummaryPay>()
                // One group per payTypeCode for this user only, bound to the same three arguments
                // as the query above.
                val cursorSums = rawQuery("""
                    | select pay.payTypeId      as payTypeId,
                    |   pay.payTypeName    as payTypeName,
                    |   pay.payTypeCode    as payTypeCode,
                    |   pay.realAmt        as realAmt
                    | from pos_cart_pay pay
                    |         join pos_cart_h h
                    |              on pay.cartId = h.cartId
                    | where h.updateDate >= ?
                    |  and h.updateDate < ?
                    |  and h.status in (
                    |  '${SHOP_CART_ACT_STEP_READY}', 
                    |  '${SHOP_CART_ACT_STEP_READY_DONE}', 
                    |  '${SHOP_CART_ACT_STEP_SUCCESS}', 
                    |  '${SEND_DATA_ERROR_AUTO_SUCCESS}', 
                    |  '${SHOP_CART_ACT_STEP_DATA_ERROR}')
                    |  and h.posNo = '${GlobalDefines.posNo}'
                    |  and h.updateUser = ?
                    |  and pay.status = '1' group by payTypeCode
                    """.trimMargin(), arrayOf(startTime, endTime, updateUserDb))
                if (cursorSums.count > 0) {
                    cursorSums.moveToNext()
                    while (!cursorSums.isAfterLast) {
                        val payTypeId = cursorSums.getString(cursorSums.getColumnIndex("payTypeId")) ?: ""
                        val payTypeName = cursorSums.getString(cursorSums.getColumnIndex("payTypeName")) ?: ""
                        val payTypeCode = cursorSums.getString(cursorSums.getColumnIndex("payTypeCode")) ?: ""
                        // The constructor again takes id, code, name in that order.
                        val summaryPay = SummaryPay(payTypeId, payTypeCode, payTypeName)
                        paySums.add(summaryPay)
                        cursorSums.moveToNext()
                    }
                }
                cursorSums.close()

                // Payment rows on sale and group receipts add to their bucket and rows on return
                // receipts subtract, so payNum is a net count of payment rows.
                for (bo in payInfoBos) {
                    for (sum in paySums) {
                        if (bo.payTypeCode == sum.payTypeCode) {
                            // Example: this cashier has two payments of 40 and 10 on sales and a
                            // refund of 15 under one code, giving payNum 1 and payAmt 35.
                            if (bo.cartType == "1" || bo.cartType == "4") {
                                sum.payNum = sum.payNum.add(BigDecimal.ONE)
                                sum.payAmt = sum.payAmt.add(bo.realAmt)
                                sum.payChannelDiscAmt = sum.payChannelDiscAmt.add(bo.channelDiscAmt)
                                sum.payStoreDiscAmt = sum.payStoreDiscAmt.add(bo.storeDiscAmt)
                                sum.payOtherDiscAmt = sum.payOtherDiscAmt.add(bo.otherDiscAmt)
                            } else {
                                sum.payNum = sum.payNum.subtract(BigDecimal.ONE)
                                sum.payAmt = sum.payAmt.subtract(bo.realAmt)
                                sum.payChannelDiscAmt = sum.payChannelDiscAmt.subtract(bo.channelDiscAmt)
                                sum.payStoreDiscAmt = sum.payStoreDiscAmt.subtract(bo.storeDiscAmt)
                                sum.payOtherDiscAmt = sum.payOtherDiscAmt.subtract(bo.otherDiscAmt)
                            }
                        }
                    }
                }

                // paySums is set last, after all payment rows are matched.
                summaryInfo.paySum = paySums
                // The entry is appended only after both queries and the aggregation succeed, so a
                // failure never leaves a partial summary in the list.
                summaryInfos.add(summaryInfo)
                setTransactionSuccessful()
            } catch (e: Exception) {
                // The error is printed and swallowed; the caller moves on to the next user.
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }
}
