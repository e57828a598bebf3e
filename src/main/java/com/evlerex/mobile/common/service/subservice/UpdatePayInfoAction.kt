/*
 * Builds one ContentValues set from a PayInfo and the caller's ids, then updates the pos_cart_pay
 * row whose payId matches, inside a transaction. Status becomes "1", and nowString is written as
 * updateDate, endTime and tranDate. Optional fields are put only when non-blank, so a blank value
 * leaves the stored column as it was. Errors are printed and swallowed, and the update is rolled
 * back.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.send.PayInfo

/**
 * Writes the result of a payment into its pos_cart_pay row.
 */
internal class UpdatePayInfoAction(
    /**
     * pay info
     */
    private val payInfo: PayInfo,

    /**
     * now string
     */
    private val nowString: String,

    /**
     * pay id
     */
    private val payId: String,

    /**
     * account no
     */
    private val accountNo: String?,

    /**
     * pay user id
     */
    private val payUserId: String?
) : (SQLiteDatabase) -> Unit {
    override fun invoke(innerDB: SQLiteDatabase) {
        try {
            innerDB.beginTransaction()

            // Blank or null discount amounts are stored as "0" rather than left empty.
            val channelDiscAmt = if (payInfo.channelDiscAmt.isNullOrBlank()) "0" else payInfo.channelDiscAmt
            val storeDiscAmt = if (payInfo.shoreDiscAmt.isNullOrBlank()) "0" else payInfo.shoreDiscAmt
            val otherDiscAmt = if (payInfo.otherDiscAmt.isNullOrBlank()) "0" else payInfo.otherDiscAmt
            val updateDb = ContentValues()
            updateDb.put("applyAmt", payInfo.applyAmt)
            updateDb.put("realAmt", payInfo.realAmt)
            updateDb.put("updateDate", nowString)
            updateDb.put("updateUser", GlobalDefines.userCode)
            updateDb.put("channelDiscAmt", channelDiscAmt)
            updateDb.put("storeDiscAmt", storeDiscAmt)
            updateDb.put("otherDiscAmt", otherDiscAmt)
            updateDb.put("endTime", nowString)
            updateDb.put("tranDate", nowString)
            updateDb.put("status", "1")
            // Falls back to payId only when tranId is null; an empty tranId is written as it is.
            updateDb.put("tranId", payInfo.tranId ?: payId)
            if (!payInfo.balance.isNullOrBlank())
                updateDb.put("balance", payInfo.balance ?: "0")
            if (!payInfo.thirdTranId.isNullOrBlank())
                updateDb.put("thirdTranId", payInfo.thirdTranId!!)
            if (!payInfo.merchantNo.isNullOrBlank())
                updateDb.put("merchant_no", payInfo.merchantNo!!)
            if (!payInfo.subMerchantNo.isNullOrBlank())
                updateDb.put("sub_merchant_no", payInfo.subMerchantNo!!)
            if (!accountNo.isNullOrBlank())
                updateDb.put("accountNo", accountNo)
            if (!payUserId.isNullOrBlank())
                updateDb.put("payUserId", payUserId)
            if (!payInfo.overPayAmt.isNullOrBlank())
                updateDb.put("overPay", payInfo.overPayAmt!!)
            if (!payInfo.resInfo.isNullOrBlank())
                updateDb.put("resInfo", payInfo.resInfo!!)

            // payId is also written as requestId and, below, selects the row; if no row matches,
            // update changes nothing and no error follows.
            updateDb.put("requestId", payId)

            innerDB.update(
                "pos_cart_pay", updateDb,
                "payId = ?", arrayOf(payId)
            )

            innerDB.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            innerDB.endTransaction()
        }
    }

}
