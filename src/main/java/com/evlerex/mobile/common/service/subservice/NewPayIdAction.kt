/*
 * Inserts one new pos_cart_pay row for a cart inside a single transaction. Store, user, cart type
 * and payment-type columns come from GlobalDefines as they stand when invoke runs, and ids,
 * amounts and times come from the constructor. The class implements (SQLiteDatabase) -> Unit, so
 * it does its work when invoked with an open database.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines

import java.math.BigDecimal

import org.jetbrains.anko.db.insert

internal class NewPayIdAction (private val payId: String,
                                             private val cartId: String,
                                             private val deficit: BigDecimal,
                                             private val amount: String,
                                             private val nowString: String,
                                             private val openId: String?): (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // balance, overPay and changeAmt always start as "0.00" and status as "0". oriAmt
            // holds the whole outstanding deficit rounded half-up to two places, so 12.345 is
            // stored as "12.35". applyAmt stores amount exactly as passed, with no rounding.
            // createDate and startTime share nowString, and a null openId leaves payUserId null.
            db.insert("pos_cart_pay",
                    "payId" to payId,
                    "storId" to GlobalDefines.comStoreId,
                    "beId" to GlobalDefines.beId,
                    "storeCode" to GlobalDefines.comStoreCode,
                    "cartId" to cartId,
                    "payTypeId" to GlobalDefines.payType.payTypeId,
                    "payTypeCode" to GlobalDefines.payType.payTypeCode,
                    "payTypeName" to GlobalDefines.payType.payTypeName,
                    "payChannel" to GlobalDefines.payType.payChannel,
                    "subChannel" to GlobalDefines.payType.subChannel,
                    "isChange" to GlobalDefines.payType.isChange,
                    "isPrint" to GlobalDefines.payType.isPrint,
                    "tranType" to GlobalDefines.cartType,
                    "balance" to "0.00",
                    "oriAmt" to deficit.setScale(2, BigDecimal.ROUND_HALF_UP).toString(), // 原始支付金额，认为是所有的欠款
                    "applyAmt" to amount,
                    "overPay" to "0.00",
                    "changeAmt" to "0.00",
                    "isPrint" to GlobalDefines.payType.isPrint,
                    "createDate" to nowString,
                    "startTime" to nowString,
                    "createUser" to GlobalDefines.userCode,
                    "payUserId" to openId,
                    "status" to "0")
            // Commits the insert only when it did not throw; on an exception the finally block
            // ends the transaction uncommitted, so no row is added.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

}
