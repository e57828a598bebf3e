/*
 * Turns every row of a cursor into a new PosCartH and appends it to the caller's list, keeping
 * cursor order. Each row gets its own object, filled column by column with getString, so numeric
 * amounts and points arrive as text and NULL columns as null. The list is only appended to, so
 * entries from an earlier call stay in place.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

import com.evlerex.mobile.common.service.model.db.PosCartH

import java.util.ArrayList

import kotlin.Function1

/**
 * The list belongs to the caller, which reads it once the cursor has been consumed.
 */
internal class SuspendCartHeaderCollector(private val posCartHList: ArrayList<PosCartH>):
    Function1<Cursor, Unit> {
    override fun invoke(cursor: Cursor) {
        // An empty cursor skips the loop and adds nothing. Otherwise the first moveToNext leaves
        // the before-first position and lands on row 0.
        if (cursor.count > 0) {
            cursor.moveToNext()
            // isAfterLast turns true once moveToNext steps past the last row, so with three rows
            // the body runs for positions 0, 1 and 2 and then stops.
            while (!cursor.isAfterLast) {
                // A fresh object for each row keeps list entries from sharing fields.
                val posCart = PosCartH()
                // Every name read below must be a column of the cursor, because getColumnIndex
                // returns -1 for a missing name and reading index -1 fails.
                posCart.cartId = cursor.getString(cursor.getColumnIndex("cartId"))
                posCart.storId = cursor.getString(cursor.getColumnIndex("storId"))
                posCart.beId = cursor.getString(cursor.getColumnIndex("beId"))
                posCart.cartType = cursor.getString(cursor.getColumnIndex("cartType"))
                posCart.beginTime = cursor.getString(cursor.getColumnIndex("beginTime"))
                posCart.terminalId = cursor.getString(cursor.getColumnIndex("terminalId"))
                posCart.posNo = cursor.getString(cursor.getColumnIndex("posNo"))
                posCart.cashierId = cursor.getString(cursor.getColumnIndex("cashierId"))
                posCart.status = cursor.getString(cursor.getColumnIndex("status"))
                posCart.memberType = cursor.getString(cursor.getColumnIndex("memberType"))
                posCart.memberRawCode = cursor.getString(cursor.getColumnIndex("memberRawCode"))
                posCart.memberId = cursor.getString(cursor.getColumnIndex("memberId"))
                posCart.memberName = cursor.getString(cursor.getColumnIndex("memberName"))
                posCart.memberLevel = cursor.getString(cursor.getColumnIndex("memberLevel"))
                posCart.memberLevelName = cursor.getString(cursor.getColumnIndex("memberLevelName"))
                posCart.memberCardNo = cursor.getString(cursor.getColumnIndex("memberCardNo"))
                posCart.memberMobile = cursor.getString(cursor.getColumnIndex("memberMobile"))
                posCart.memberPointAmt = cursor.getString(cursor.getColumnIndex("memberPointAmt"))
                posCart.memberPoint = cursor.getString(cursor.getColumnIndex("memberPoint"))
                posCart.overpayAmt = cursor.getString(cursor.getColumnIndex("overpayAmt"))
                posCart.payAmt = cursor.getString(cursor.getColumnIndex("payAmt"))
                posCart.origAmt = cursor.getString(cursor.getColumnIndex("origAmt"))
                posCart.realAmt = cursor.getString(cursor.getColumnIndex("realAmt"))
                posCart.changeAmt = cursor.getString(cursor.getColumnIndex("changeAmt"))
                posCart.origCartId = cursor.getString(cursor.getColumnIndex("origCartId"))
                posCart.origTicketNo = cursor.getString(cursor.getColumnIndex("origTicketNo"))
                posCart.invoiceNo = cursor.getString(cursor.getColumnIndex("invoiceNo"))
                posCart.ticketNo = cursor.getString(cursor.getColumnIndex("ticketNo"))
                posCart.createDate = cursor.getString(cursor.getColumnIndex("createDate"))
                posCart.createUser = cursor.getString(cursor.getColumnIndex("createUser"))
                posCart.updateDate = cursor.getString(cursor.getColumnIndex("updateDate"))
                posCart.updateUser = cursor.getString(cursor.getColumnIndex("updateUser"))
                posCart.tableNo = cursor.getString(cursor.getColumnIndex("tableNo"))
                posCart.mealNo = cursor.getString(cursor.getColumnIndex("mealNo"))
                posCart.remark = cursor.getString(cursor.getColumnIndex("remark"))
                posCart.channelCode = cursor.getString(cursor.getColumnIndex("channelCode"))
                posCart.memberChannel = cursor.getString(cursor.getColumnIndex("memberChannel"))
                posCart.activityNo = cursor.getString(cursor.getColumnIndex("activityNo"))
                posCart.subCartId = cursor.getString(cursor.getColumnIndex("subCartId"))
                posCart.currentOrderPoint = cursor.getString(cursor.getColumnIndex("currentOrderPoint"))
                posCart.sendTimes = cursor.getString(cursor.getColumnIndex("sendTimes"))
                posCart.sendMessage = cursor.getString(cursor.getColumnIndex("sendMessage"))
                posCart.isAllReturn = cursor.getString(cursor.getColumnIndex("isAllReturn"))
                // The object is added only after all its fields are set, so an exception during a
                // row keeps that row out of the list while earlier rows remain.
                posCartHList.add(posCart)
                // Advancing at the end of the body is what ends the loop; without it the same row
                // would be read forever.
                cursor.moveToNext()
            }
        }
    }
}
