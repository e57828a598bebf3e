/*
 * Copies a query result into a PosCartH that the caller supplies, and is written as a function of
 * a Cursor so any query code can pass its result in. It runs no query, transaction or error
 * handling of its own. The caller opens the cursor, runs this reader, and afterwards reads the
 * header it passed to the constructor. Compared with the transaction-based loader, it also reads
 * memberPlus, dispatchStatus and the snake-case columns sale_no and bill_sub_source, so the query
 * it is given is expected to return those columns.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

import com.evlerex.mobile.common.service.model.db.PosCartH

/**
 * The header is written in place and nothing is returned. The cursor is not closed here and is
 * left past its last row.
 */
internal class CartServiceGetCartInfoCursorReader(private val posCartH: PosCartH) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        // An empty cursor leaves posCartH untouched, so its earlier values, whether defaults or
        // from a previous read, remain.
        if (cursor.count > 0) {
            // Assumes the cursor is still before its first row; if the caller had already moved it
            // to row 0, this call would skip that row.
            cursor.moveToNext()
            // Rows overwrite one another: with three matching rows, the header ends holding the
            // third row's values.
            while (!cursor.isAfterLast) {
                // Every column is read by name with getString, so amounts such as payAmt and
                // realAmt arrive as text on PosCartH.
                posCartH.cartId = cursor.getString(cursor.getColumnIndex("cartId"))//当前单号
                posCartH.storId = cursor.getString(cursor.getColumnIndex("storId"))
                posCartH.beId = cursor.getString(cursor.getColumnIndex("beId"))//门店Code
                posCartH.cartType = cursor.getString(cursor.getColumnIndex("cartType"))//单据类型
                posCartH.beginTime = cursor.getString(cursor.getColumnIndex("beginTime"))//开单时间
                posCartH.terminalId = cursor.getString(cursor.getColumnIndex("terminalId"))
                posCartH.posNo = cursor.getString(cursor.getColumnIndex("posNo"))// pos机号
                posCartH.cashierId = cursor.getString(cursor.getColumnIndex("cashierId"))//营业员ID
                posCartH.status = cursor.getString(cursor.getColumnIndex("status"))
                posCartH.memberType = cursor.getString(cursor.getColumnIndex("memberType"))
                posCartH.memberRawCode = cursor.getString(cursor.getColumnIndex("memberRawCode"))//会员账号
                posCartH.memberId = cursor.getString(cursor.getColumnIndex("memberId"))//会员ID
                posCartH.memberName = cursor.getString(cursor.getColumnIndex("memberName"))//会员名
                posCartH.memberLevel = cursor.getString(cursor.getColumnIndex("memberLevel"))
                posCartH.memberLevelName = cursor.getString(cursor.getColumnIndex("memberLevelName"))//会员等级名称
                posCartH.memberCardNo = cursor.getString(cursor.getColumnIndex("memberCardNo"))//卡号
                posCartH.memberMobile = cursor.getString(cursor.getColumnIndex("memberMobile"))//手机号
                posCartH.memberPointAmt = cursor.getString(cursor.getColumnIndex("memberPointAmt"))
                posCartH.memberPoint = cursor.getString(cursor.getColumnIndex("memberPoint"))
                posCartH.memberPlus = cursor.getString(cursor.getColumnIndex("memberPlus"))
                posCartH.overpayAmt = cursor.getString(cursor.getColumnIndex("overpayAmt"))
                posCartH.payAmt = cursor.getString(cursor.getColumnIndex("payAmt"))
                posCartH.origAmt = cursor.getString(cursor.getColumnIndex("origAmt"))
                posCartH.realAmt = cursor.getString(cursor.getColumnIndex("realAmt"))
                posCartH.changeAmt = cursor.getString(cursor.getColumnIndex("changeAmt"))
                posCartH.origCartId = cursor.getString(cursor.getColumnIndex("origCartId"))//源单号
                posCartH.origTicketNo = cursor.getString(cursor.getColumnIndex("origTicketNo"))
                posCartH.invoiceNo = cursor.getString(cursor.getColumnIndex("invoiceNo"))//发票号
                posCartH.ticketNo = cursor.getString(cursor.getColumnIndex("ticketNo"))//小票号
                posCartH.createDate = cursor.getString(cursor.getColumnIndex("createDate"))
                posCartH.createUser = cursor.getString(cursor.getColumnIndex("createUser"))
                posCartH.updateDate = cursor.getString(cursor.getColumnIndex("updateDate"))
                posCartH.updateUser = cursor.getString(cursor.getColumnIndex("updateUser"))
                posCartH.tableNo = cursor.getString(cursor.getColumnIndex("tableNo"))//桌台号
                posCartH.mealNo = cursor.getString(cursor.getColumnIndex("mealNo"))//取餐号
                posCartH.remark = cursor.getString(cursor.getColumnIndex("remark"))
                posCartH.channelCode = cursor.getString(cursor.getColumnIndex("channelCode"))
                posCartH.memberChannel = cursor.getString(cursor.getColumnIndex("memberChannel"))
                posCartH.activityNo = cursor.getString(cursor.getColumnIndex("activityNo"))
                posCartH.subCartId = cursor.getString(cursor.getColumnIndex("subCartId"))
                posCartH.currentOrderPoint = cursor.getString(cursor.getColumnIndex("currentOrderPoint"))
                posCartH.sendTimes = cursor.getString(cursor.getColumnIndex("sendTimes"))//交易推送次数
                posCartH.sendMessage = cursor.getString(cursor.getColumnIndex("sendMessage"))//交易推送错误信息
                posCartH.isAllReturn = cursor.getString(cursor.getColumnIndex("isAllReturn"))
                posCartH.posSendTimes = cursor.getString(cursor.getColumnIndex("posSendTimes"))
                posCartH.dispatchStatus = cursor.getString(cursor.getColumnIndex("dispatchStatus"))
                posCartH.requestPayId = cursor.getString(cursor.getColumnIndex("requestPayId"))
                // The column names here are snake_case while the properties are camelCase, so
                // sale_no fills saleNo and bill_sub_source fills billSubSource.
                posCartH.saleNo = cursor.getString(cursor.getColumnIndex("sale_no"))
                posCartH.billSubSource = cursor.getString(cursor.getColumnIndex("bill_sub_source"))
                // Advancing last is what carries the cursor to isAfterLast and ends the loop.
                cursor.moveToNext()
            }
        }
    }
}
