/*
 * Loads a cart header row from the pos_cart_h table into a PosCartH that the caller supplies, and
 * runs as a function of an open SQLiteDatabase. The query, the row copying and the transaction
 * bracketing all happen inside invoke. The caller builds the object with a cart id and a header,
 * invokes it with a database, and then reads the filled header, since nothing is returned.
 * Failures are printed and swallowed, so the caller can only tell an empty result from an error by
 * inspecting the header.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.PosCartH

import org.jetbrains.anko.db.select

/**
 * Holds the id to match and the header to write into. The header is changed in place, so the
 * caller sees the results through its own reference to the same instance.
 */
internal class CartServiceGetCartHTransaction(private val cartId: String, private val posCartH: PosCartH) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            // The select runs between beginTransaction and endTransaction, and
            // setTransactionSuccessful is reached only when the whole cursor block finishes
            // without throwing.
            db.beginTransaction()

            // whereSimple binds cartId as the argument for the ? placeholder, and Anko hands the
            // result cursor to the block as its receiver, which is why the block calls this.count
            // and this.getString.
            db.select("pos_cart_h").whereSimple("cartId = ?", cartId).exec {
                // With zero matching rows the block does nothing, and every field of posCartH
                // keeps the value it had before the call.
                if (this.count > 0) {
                    // A fresh cursor sits before its first row, so this first moveToNext lands on
                    // row 0.
                    this.moveToNext()
                    // Every matching row overwrites the same object: with two rows for one cartId,
                    // the fields end up holding the second row's values.
                    while (!this.isAfterLast) {
                        // Columns are looked up by name and read as strings. Properties not
                        // assigned here, such as memberPlus, dispatchStatus, saleNo and
                        // billSubSource, which the cursor reader does fill, keep their previous
                        // values.
                        posCartH.cartId = this.getString(this.getColumnIndex("cartId"))//当前单号
                        posCartH.storId = this.getString(this.getColumnIndex("storId"))
                        posCartH.beId = this.getString(this.getColumnIndex("beId"))//门店Code
                        posCartH.cartType = this.getString(this.getColumnIndex("cartType"))//单据类型
                        posCartH.beginTime = this.getString(this.getColumnIndex("beginTime"))//开单时间
                        posCartH.terminalId = this.getString(this.getColumnIndex("terminalId"))
                        posCartH.posNo = this.getString(this.getColumnIndex("posNo"))// pos机号
                        posCartH.cashierId = this.getString(this.getColumnIndex("cashierId"))//营业员ID
                        posCartH.status = this.getString(this.getColumnIndex("status"))
                        posCartH.memberType = this.getString(this.getColumnIndex("memberType"))
                        posCartH.memberRawCode = this.getString(this.getColumnIndex("memberRawCode"))//会员账号
                        posCartH.memberId = this.getString(this.getColumnIndex("memberId"))//会员ID
                        posCartH.memberName = this.getString(this.getColumnIndex("memberName"))//会员名
                        posCartH.memberLevel = this.getString(this.getColumnIndex("memberLevel"))
                        posCartH.memberLevelName = this.getString(this.getColumnIndex("memberLevelName"))//会员等级名称
                        posCartH.memberCardNo = this.getString(this.getColumnIndex("memberCardNo"))//卡号
                        posCartH.memberMobile = this.getString(this.getColumnIndex("memberMobile"))//手机号
                        posCartH.memberPointAmt = this.getString(this.getColumnIndex("memberPointAmt"))
                        posCartH.memberPoint = this.getString(this.getColumnIndex("memberPoint"))
                        posCartH.overpayAmt = this.getString(this.getColumnIndex("overpayAmt"))
                        posCartH.payAmt = this.getString(this.getColumnIndex("payAmt"))
                        posCartH.origAmt = this.getString(this.getColumnIndex("origAmt"))
                        posCartH.realAmt = this.getString(this.getColumnIndex("realAmt"))
                        posCartH.changeAmt = this.getString(this.getColumnIndex("changeAmt"))
                        posCartH.origCartId = this.getString(this.getColumnIndex("origCartId"))//源单号
                        posCartH.origTicketNo = this.getString(this.getColumnIndex("origTicketNo"))
                        posCartH.invoiceNo = this.getString(this.getColumnIndex("invoiceNo"))//发票号
                        posCartH.ticketNo = this.getString(this.getColumnIndex("ticketNo"))//小票号
                        posCartH.createDate = this.getString(this.getColumnIndex("createDate"))
                        posCartH.createUser = this.getString(this.getColumnIndex("createUser"))
                        posCartH.updateDate = this.getString(this.getColumnIndex("updateDate"))
                        posCartH.updateUser = this.getString(this.getColumnIndex("updateUser"))
                        posCartH.tableNo = this.getString(this.getColumnIndex("tableNo"))//桌台号
                        posCartH.mealNo = this.getString(this.getColumnIndex("mealNo"))//取餐号
                        posCartH.remark = this.getString(this.getColumnIndex("remark"))
                        posCartH.channelCode = this.getString(this.getColumnIndex("channelCode"))
                        posCartH.memberChannel = this.getString(this.getColumnIndex("memberChannel"))
                        posCartH.activityNo = this.getString(this.getColumnIndex("activityNo"))
                        posCartH.subCartId = this.getString(this.getColumnIndex("subCartId"))
                        posCartH.currentOrderPoint = this.getString(this.getColumnIndex("currentOrderPoint"))
                        posCartH.sendTimes = this.getString(this.getColumnIndex("sendTimes"))//交易推送次数
                        posCartH.sendMessage = this.getString(this.getColumnIndex("sendMessage"))//交易推送错误信息
                        posCartH.isAllReturn = this.getString(this.getColumnIndex("isAllReturn"))
                        posCartH.posSendTimes = this.getString(this.getColumnIndex("posSendTimes"))
                        posCartH.requestPayId = this.getString(this.getColumnIndex("requestPayId"))
                        // Advancing at the end of the body is what ends the loop; without it the
                        // loop would keep rereading the same row.
                        this.moveToNext()
                    }
                }
            }
            // Reached only after the cursor block has returned normally.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // Any exception is printed and not rethrown. Fields assigned before the failure stay
            // set, so posCartH may be left partly filled.
            e.printStackTrace()
        } finally {
            // Runs on both success and failure, so the transaction begun above is always closed on
            // db. Without setTransactionSuccessful, the transaction ends as a rollback.
            db.endTransaction()
        }
    }
}
