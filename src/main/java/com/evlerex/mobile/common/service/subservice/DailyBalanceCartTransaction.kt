/*
 * Fills the given DailyBalanceRecordMsg in place with totals for the current store and POS between
 * startTime and endTime. Three reads run inside one transaction, and all of them are limited to
 * the same five cart statuses. Cart types 1 and 4 give the sale figures, cart type 2 gives rtnNum
 * and rtnAmt, and a join with pos_cart_pay gives paid amounts per pay type and transaction type.
 * Type 2 pay amounts are netted into the matching type 1 or 4 rows, which become pays.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.DailyBalanceRecordMsg
import com.evlerex.mobile.common.service.model.DailyBalanceRecordPay
import com.evlerex.mobile.common.service.model.db.CartConstant

import java.math.BigDecimal
import java.util.ArrayList

/**
 * 查询订单信息
 */
class DailyBalanceCartTransaction(
        private val startTime: String,
        private val endTime: String,
        private val dailyBalanceRecordMsg: DailyBalanceRecordMsg
) : (SQLiteDatabase) -> Unit {

    /**
     * Nothing here writes. If a query throws, setTransactionSuccessful is skipped, endTransaction
     * runs in finally and the exception reaches the caller.
     */
    override fun invoke(db: SQLiteDatabase) {
        db.beginTransaction()
        var cursor: Cursor? = null
        try {

        // Both time bounds are bound parameters and inclusive at each end; store, POS and statuses
        // are spliced in as literals.
        cursor = db.rawQuery(
                "select count(1) saleNum ," +
                        " sum(realAmt) saleAmt ," +
                        "sum(overpayAmt) yfAmt ," +
                        "sum(origAmt)-sum(realAmt)  rebateAmt " +
                        " from pos_cart_h " +
                        " where ? <= updateDate " +
                        " and  updateDate <= ? " +
                        " and cartType in ('1','4') " +
                        " and storId ='${GlobalDefines.comStoreId}' " +
                        "  and posNo = '${GlobalDefines.posNo}' " +
                        " and status in (" +
                        "'${CartConstant.SHOP_CART_ACT_STEP_READY}'," +
                        "'${CartConstant.SHOP_CART_ACT_STEP_READY_DONE}'," +
                        "'${CartConstant.SHOP_CART_ACT_STEP_SUCCESS}'," +
                        "'${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}'," +
                        "'${CartConstant.SHOP_CART_ACT_STEP_DATA_ERROR}')",
                arrayOf(startTime, endTime)
        )
        // An aggregate without group by returns one row even when no cart matches, so this branch
        // also runs for an empty range.
        if (cursor.getCount() > 0) {
            cursor.moveToNext()
            // With no matching carts, count is 0 but every sum is NULL and is read back as null,
            // so the elvis stores "0" instead.
            dailyBalanceRecordMsg.saleNum = cursor.getString(cursor.getColumnIndex("saleNum")) ?: "0"
            dailyBalanceRecordMsg.saleAmt = cursor.getString(cursor.getColumnIndex("saleAmt")) ?: "0"
            dailyBalanceRecordMsg.yfAmt = cursor.getString(cursor.getColumnIndex("yfAmt")) ?: "0"
            dailyBalanceRecordMsg.rebateAmt = cursor.getString(cursor.getColumnIndex("rebateAmt")) ?: "0"
        }
        cursor.close()

        // Same filters but with cartType 2; only the count and the realAmt sum are kept.
        cursor = db.rawQuery(
                " select count(1) saleNum ," +
                        " sum(realAmt) saleAmt ," +
                        "sum(overpayAmt) yfAmt ," +
                        "sum(origAmt)-sum(realAmt)  rebateAmt " +
                        " from pos_cart_h " +
                        " where ? <= updateDate " +
                        " and  updateDate <= ? " +
                        " and cartType ='2' " +
                        " and storId ='${GlobalDefines.comStoreId}' " +
                        "  and posNo = '${GlobalDefines.posNo}' " +
                        " and status in (" +
                        "'${CartConstant.SHOP_CART_ACT_STEP_READY}'," +
                        "'${CartConstant.SHOP_CART_ACT_STEP_READY_DONE}'," +
                        "'${CartConstant.SHOP_CART_ACT_STEP_SUCCESS}'," +
                        "'${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}'," +
                        "'${CartConstant.SHOP_CART_ACT_STEP_DATA_ERROR}')",
                arrayOf(startTime, endTime)
        )
        if (cursor.getCount() > 0) {
            cursor.moveToNext()
            dailyBalanceRecordMsg.rtnNum = cursor.getString(cursor.getColumnIndex("saleNum")) ?: "0"
            dailyBalanceRecordMsg.rtnAmt = cursor.getString(cursor.getColumnIndex("saleAmt")) ?: "0"
        }
        cursor.close()

        var psList = ArrayList<DailyBalanceRecordPay>()
        var pfList = ArrayList<DailyBalanceRecordPay>()
        // Only pay rows with status 1 count, filtered through their cart header, with no cartType
        // filter; grouping yields one summed row per pay type and transaction type.
        cursor = db.rawQuery(
                "select  p.tranType , " +
                        " sum(p.realAmt) payAmt , " +
                        "  p.payTypeCode payType, " +
                        "  p.payTypeName payName " +
                        "from pos_cart_pay p " +
                        " join pos_cart_h h on p.cartId = h.cartId " +
                        "  where p.status = '1' " +
                        "  and ?<= h.updateDate " +
                        "  and h.updateDate <= ? " +
                        "  and h.status in (" +
                        "'${CartConstant.SHOP_CART_ACT_STEP_READY}'," +
                        "'${CartConstant.SHOP_CART_ACT_STEP_READY_DONE}'," +
                        "'${CartConstant.SHOP_CART_ACT_STEP_SUCCESS}'," +
                        "'${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}'," +
                        "'${CartConstant.SHOP_CART_ACT_STEP_DATA_ERROR}')" +
                        "  and h.storId ='${GlobalDefines.comStoreId}' " +
                        "  and h.posNo = '${GlobalDefines.posNo}' " +
                        " group by payTypeCode ,tranType",
                arrayOf(startTime, endTime)
        )
        if (cursor.getCount() > 0) {
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                var pay = DailyBalanceRecordPay()
                pay.payType = cursor.getString(cursor.getColumnIndex("payType"))
                pay.payName = cursor.getString(cursor.getColumnIndex("payName"))
                pay.payAmt = cursor.getString(cursor.getColumnIndex("payAmt"))
                pay.tranType = cursor.getString(cursor.getColumnIndex("tranType"))
                // Rows with any other tranType, including null, are dropped.
                when (pay.tranType) {
                    "1",
                    "4" -> {
                        psList.add(pay)
                    }
                    "2" -> {
                        pfList.add(pay)
                    }
                }
                cursor.moveToNext()
            }
        }
        cursor.close()
        // 同一支付方式的销售金额减去退货金额
        val nettedTypes = HashSet<String?>()
        // The set lets each pay type be netted only once. When a pay type has both a type 1 and a
        // type 4 row, the type 2 amount is taken only from whichever comes first in psList.
        for (ps in psList) {
            for (pf in pfList) {
                if (ps.payType == pf.payType && nettedTypes.add(pf.payType)) {
                    // Example: "100.50" minus "20.50" gives 80.00, which stripTrailingZeros and
                    // toPlainString turn into "80".
                    ps.payAmt = BigDecimal(ps.payAmt).subtract(BigDecimal(pf.payAmt)).stripTrailingZeros().toPlainString()
                }
            }
        }
        // pfList is not stored, so a pay type with only type 2 rows is missing from pays.
        dailyBalanceRecordMsg.pays = psList

        db.setTransactionSuccessful()
        } finally {
            cursor?.close()
            db.endTransaction()
        }
    }
}
