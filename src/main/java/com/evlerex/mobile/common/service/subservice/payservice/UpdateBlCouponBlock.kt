/*
 * Marks one pos_cart_pay row, chosen by payId, as paid using the coupon results held in a PayInfo.
 * It writes the amounts and the remark, stores the barcode as accountNo and calcSeqid as tranId,
 * and stamps updateDate, endTime and tranDate with nowString. It also fixes isChange to "0" and
 * status to "1".
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.send.PayInfo

internal class UpdateBlCouponBlock(
        private val payInfo: PayInfo,
        private val nowString: String,
        private val barcode: String,
        private val calcSeqid: String,
        private val payId: String
) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        // Errors are printed and rethrown after the transaction rolls back.
        try {
            db.beginTransaction()
            // The eleven values bind to the placeholders in statement order. A null overPayAmt
            // binds "0.00", while a null applyAmt, realAmt, userCode or remark is interpolated as
            // the text "null".
            db.execSQL("""
                    | update pos_cart_pay set 
                    |    applyAmt = ?,
                    |    realAmt = ?,
                    |    overPay = ?,
                    |    updateDate = ?,
                    |    updateUser = ?,
                    |    remark = ?,
                    |    endTime = ?,
                    |    tranDate = ?,
                    |    accountNo = ?,
                    |    isChange = "0",
                    |    tranId = ?,
                    |    status = "1"
                    | where payId = ?
                """.trimMargin(), arrayOf<Any?>(
                    "${payInfo.applyAmt}",
                    "${payInfo.realAmt}",
                    payInfo.overPayAmt ?: "0.00",
                    nowString,
                    "${GlobalDefines.userCode}",
                    "${payInfo.remark}",
                    nowString,
                    nowString,
                    barcode,
                    calcSeqid,
                    payId))
            // An update that matches no payId still commits without error, since execSQL does not
            // report how many rows changed.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            db.endTransaction()
        }
    }
}
