/*
 * Writes a finished payment into the pos_cart_pay row whose payId matches. It is used as a
 * function value that receives the SQLiteDatabase. The row is marked status "1" and stamped with
 * nowString, blank discount amounts become "0", and optional columns are only written when
 * non-blank. The update runs inside one transaction, which is committed only if no exception
 * occurs.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.send.PayInfo

//更新支付信息
class PayServiceUpdatePayInfoAction(
    private val payInfo: PayInfo,
    private val nowString: String,
    private val accountNo: String?,
    private val payUserId: String?,
    private val payId: String
) : ((SQLiteDatabase) -> Unit) {
    /**
     * All values come from the constructor; the only thing passed in here is the database to write
     * to.
     */
    override fun invoke(database: SQLiteDatabase) {
        try {

            database.beginTransaction()

            val _channelDiscAmt = payInfo.channelDiscAmt
            val _storeDiscAmt = payInfo.shoreDiscAmt
            val _otherDiscAmt = payInfo.otherDiscAmt
            // Blank or null discounts are stored as "0"; for example a channelDiscAmt of " " is
            // stored as "0".
            val channelDiscAmt =
                if (_channelDiscAmt.isNullOrBlank()) {
                    "0"
                } else {
                    _channelDiscAmt
                }

            val storeDiscAmt =
                if (_storeDiscAmt.isNullOrBlank()) {
                    "0"
                } else {
                    _storeDiscAmt
                }

            val otherDiscAmt =
                if (_otherDiscAmt.isNullOrBlank()) {
                    "0"
                } else {
                    _otherDiscAmt
                }

            val values = ContentValues()
            // applyAmt and realAmt are written every time, even when they are null.
            values.put("applyAmt", payInfo.applyAmt)
            values.put("realAmt", payInfo.realAmt)
            values.put("updateDate", nowString)
            values.put("updateUser", GlobalDefines.userCode)
            values.put("channelDiscAmt", channelDiscAmt)
            values.put("storeDiscAmt", storeDiscAmt)
            values.put("otherDiscAmt", otherDiscAmt)
            // Both endTime and tranDate get the same nowString that updateDate receives.
            values.put("endTime", nowString)
            values.put("tranDate", nowString)
            values.put("status", "1")
            // Each guarded column is left out when blank, so the row keeps whatever value it
            // already had there.
            if (!payInfo.tranId.isNullOrBlank()) {
                values.put("tranId", payInfo.tranId)
            }
            if (!payInfo.balance.isNullOrBlank()) {
                values.put("balance", (payInfo.balance ?: "0"))
            }
            if (!payInfo.thirdTranId.isNullOrBlank()) {
                values.put("thirdTranId", payInfo.thirdTranId!!)
            }
            if (!payInfo.merchantNo.isNullOrBlank()) {
                values.put("merchant_no", payInfo.merchantNo!!)
            }
            if (!payInfo.subMerchantNo.isNullOrBlank()) {
                values.put("sub_merchant_no", payInfo.subMerchantNo!!)
            }
            if (!accountNo.isNullOrBlank()) {
                values.put("accountNo", accountNo)
            }
            if (!payUserId.isNullOrBlank()) {
                values.put("payUserId", payUserId)
            }
            if (!payInfo.overPayAmt.isNullOrBlank()) {
                values.put("overPay", payInfo.overPayAmt!!)
            }
            if (!payInfo.resInfo.isNullOrBlank()) {
                values.put("resInfo", payInfo.resInfo!!)
            }

            // requestId is set to the same payId that selects the row.
            values.put("requestId", payId)

            // Every row with this payId is updated; when none match, zero rows change and no error
            // is raised, since the returned count is not read.
            database.update(
                "pos_cart_pay",
                values,
                "payId = ?",
                arrayOf(payId)
            )

            // Only reached when nothing threw; if endTransaction runs without this call, the
            // update is rolled back.
            database.setTransactionSuccessful()
        } catch (e: java.lang.Exception) {
            // The exception is printed and not rethrown, so invoke returns normally in both cases.
            e.printStackTrace()
        } finally {
            database.endTransaction()
        }
    }
}
