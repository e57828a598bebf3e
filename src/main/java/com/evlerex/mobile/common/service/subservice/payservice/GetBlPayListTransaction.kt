/*
 * Reads a cart's pos_cart_pay rows with payTypeCode '39' and status '1' or '2' into PosCartPay
 * objects and appends them to the list passed to the constructor. Results come back through that
 * caller-owned list, not a return value. The read runs inside a transaction that this class opens
 * and ends. On any exception the error is printed and the transaction ends without being marked
 * successful. The list keeps whatever rows were added before the failure.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.PosCartPay

/**
 * blPayList is filled in place and never cleared, so running the same instance twice with the same
 * list appends each matching payment again.
 */
class GetBlPayListTransaction(
        private val cartId: String,
        private val blPayList: ArrayList<PosCartPay>
        ) : (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        try {
            database.beginTransaction()

            /**
             * 获取付款适用蓝券记录
             */
            val sqlBl = """
                    | select
                    |        payId,           storId,         beId,               storeCode,      cartId,
                    |        payTypeId,       payTypeCode,    payTypeName,        payChannel,     subChannel,
                    |        requestId,       applyAmt,       realAmt,            isChange,       tranType,
                    |        startTime,       endTime,        accountNo,          tranId,         thirdTranId,
                    |        tranDate,        remark,         createDate,         createUser,     updateDate,
                    |        updateUser,      parentPayId,    channelDiscAmt,     storeDiscAmt,   otherDiscAmt,
                    |        balance,         isPrint,        status,             payUserId,      third_tran_id,
                    |        merchant_no,     sub_merchant_no,oriAmt,             overPay,        changeAmt 
                    | from pos_cart_pay where cartId = ? and payTypeCode = '39' and status in ('1','2')
                """.trimMargin()
            // The cartId is bound as the only selection argument rather than joined into the SQL
            // text. The type code and statuses are fixed literals in the query.
            val cur = database.rawQuery(sqlBl, arrayOf(cartId))

            // An empty result skips the loop. Otherwise moveToNext places the cursor on the first
            // row, and the loop stops once the cursor passes the last row, so for three rows the
            // body runs three times.
            if(cur.count > 0){
                cur.moveToNext()
                while (!cur.isAfterLast){
                    val payBean = PosCartPay()
                    // Each column index is looked up by name on every row, and every value,
                    // including amounts such as applyAmt and realAmt, is read with getString, so
                    // PosCartPay holds them as text.
                    payBean.payId = cur.getString(cur.getColumnIndex("payId"))
                    payBean.storId = cur.getString(cur.getColumnIndex("storId"))
                    payBean.beId = cur.getString(cur.getColumnIndex("beId"))
                    payBean.storeCode = cur.getString(cur.getColumnIndex("storeCode"))
                    payBean.cartId = cur.getString(cur.getColumnIndex("cartId"))
                    payBean.payTypeId = cur.getString(cur.getColumnIndex("payTypeId"))
                    payBean.payTypeCode = cur.getString(cur.getColumnIndex("payTypeCode"))
                    payBean.payTypeName = cur.getString(cur.getColumnIndex("payTypeName"))
                    payBean.payChannel = cur.getString(cur.getColumnIndex("payChannel"))
                    payBean.subChannel = cur.getString(cur.getColumnIndex("subChannel"))
                    payBean.requestId = cur.getString(cur.getColumnIndex("requestId"))
                    payBean.applyAmt = cur.getString(cur.getColumnIndex("applyAmt"))
                    payBean.realAmt = cur.getString(cur.getColumnIndex("realAmt"))
                    payBean.isChange = cur.getString(cur.getColumnIndex("isChange"))
                    payBean.tranType = cur.getString(cur.getColumnIndex("tranType"))
                    payBean.startTime = cur.getString(cur.getColumnIndex("startTime"))
                    payBean.endTime = cur.getString(cur.getColumnIndex("endTime"))
                    payBean.accountNo = cur.getString(cur.getColumnIndex("accountNo"))
                    payBean.tranId = cur.getString(cur.getColumnIndex("tranId"))
                    payBean.thirdTranId = cur.getString(cur.getColumnIndex("thirdTranId"))
                    payBean.tranDate = cur.getString(cur.getColumnIndex("tranDate"))
                    payBean.remark = cur.getString(cur.getColumnIndex("remark"))
                    payBean.createDate = cur.getString(cur.getColumnIndex("createDate"))
                    payBean.createUser = cur.getString(cur.getColumnIndex("createUser"))
                    payBean.updateDate = cur.getString(cur.getColumnIndex("updateDate"))
                    payBean.updateUser = cur.getString(cur.getColumnIndex("updateUser"))
                    payBean.parentPayId = cur.getString(cur.getColumnIndex("parentPayId"))
                    payBean.channelDiscAmt = cur.getString(cur.getColumnIndex("channelDiscAmt"))
                    payBean.storeDiscAmt = cur.getString(cur.getColumnIndex("storeDiscAmt"))
                    payBean.otherDiscAmt = cur.getString(cur.getColumnIndex("otherDiscAmt"))
                    payBean.balance = cur.getString(cur.getColumnIndex("balance"))
                    payBean.isPrint = cur.getString(cur.getColumnIndex("isPrint"))
                    payBean.status = cur.getString(cur.getColumnIndex("status"))
                    payBean.payUserId = cur.getString(cur.getColumnIndex("payUserId"))
                    payBean.thirdTranId = cur.getString(cur.getColumnIndex("third_tran_id"))
                    payBean.merchantNo = cur.getString(cur.getColumnIndex("merchant_no"))
                    payBean.subMerchantNo = cur.getString(cur.getColumnIndex("sub_merchant_no"))

                    //加入参与蓝券列表
                    blPayList.add(payBean)
                    // Advancing at the end of the body is what moves the isAfterLast check
                    // forward; without it the loop would keep adding the first row.
                    cur.moveToNext()
                }
            }

            cur.close()

            // No rows are changed, so marking success only lets endTransaction commit an empty
            // transaction instead of rolling it back.
            database.setTransactionSuccessful()
        }catch (e: Exception){
            // Errors are printed and swallowed, so the caller cannot tell a failed read from a
            // cart with no matching payments.
            e.printStackTrace()
        }finally {
            database.endTransaction()
        }
    }
}
