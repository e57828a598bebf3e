/*
 * Turns the rows of a cart header query into PosCartH objects and sorts each one into one of three
 * caller-supplied lists by its status. UnFinishCartTransaction passes it to its select, so the
 * lists are filled in place and read by the caller afterwards; nothing is returned. Rows whose
 * status matches none of the three cases are read and then dropped.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor

import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.PosCartH

/**
 * The three lists belong to the caller and are only appended to, never cleared here, so lists
 * reused across runs keep entries from earlier runs.
 */
class UnFinishCartCursorReader(
        private val readyCartHs: ArrayList<PosCartH>,
        private val readyDoneCartHs: ArrayList<PosCartH>,
        private val finishCartHs: ArrayList<PosCartH>)
    : (Cursor) -> Unit {

    override fun invoke(cursor: Cursor) {
        // An empty cursor skips reading entirely and leaves the lists untouched.
        if (cursor.count > 0) {
            // The cursor starts before the first row, so this move puts it on row one; without it
            // the first getString would run at an invalid position.
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                // Each column is looked up by name, so the query must return every one of these
                // columns. For a missing column getColumnIndex gives -1 and the read throws.
                // UnFinishCartTransaction catches that exception and prints it, leaving the lists
                // with the rows added so far.
                val posCartH = PosCartH().apply {
                    // Every value is read with getString, including amounts such as payAmt and
                    // counts such as sendTimes, so numeric columns reach PosCartH as text.
                    cartId = cursor.getString(cursor.getColumnIndex("cartId"))
                    storId = cursor.getString(cursor.getColumnIndex("storId"))
                    beId = cursor.getString(cursor.getColumnIndex("beId"))
                    cartType = cursor.getString(cursor.getColumnIndex("cartType"))
                    beginTime = cursor.getString(cursor.getColumnIndex("beginTime"))
                    terminalId = cursor.getString(cursor.getColumnIndex("terminalId"))
                    posNo = cursor.getString(cursor.getColumnIndex("posNo"))
                    cashierId = cursor.getString(cursor.getColumnIndex("cashierId"))
                    status = cursor.getString(cursor.getColumnIndex("status"))
                    memberType = cursor.getString(cursor.getColumnIndex("memberType"))
                    memberRawCode = cursor.getString(cursor.getColumnIndex("memberRawCode"))
                    memberId = cursor.getString(cursor.getColumnIndex("memberId"))
                    memberName = cursor.getString(cursor.getColumnIndex("memberName"))
                    memberLevel = cursor.getString(cursor.getColumnIndex("memberLevel"))
                    memberLevelName = cursor.getString(cursor.getColumnIndex("memberLevelName"))
                    memberCardNo = cursor.getString(cursor.getColumnIndex("memberCardNo"))
                    memberMobile = cursor.getString(cursor.getColumnIndex("memberMobile"))
                    memberPointAmt = cursor.getString(cursor.getColumnIndex("memberPointAmt"))
                    memberPoint = cursor.getString(cursor.getColumnIndex("memberPoint"))
                    overpayAmt = cursor.getString(cursor.getColumnIndex("overpayAmt"))
                    payAmt = cursor.getString(cursor.getColumnIndex("payAmt"))
                    origAmt = cursor.getString(cursor.getColumnIndex("origAmt"))
                    realAmt = cursor.getString(cursor.getColumnIndex("realAmt"))
                    changeAmt = cursor.getString(cursor.getColumnIndex("changeAmt"))
                    origCartId = cursor.getString(cursor.getColumnIndex("origCartId"))
                    origTicketNo = cursor.getString(cursor.getColumnIndex("origTicketNo"))
                    invoiceNo = cursor.getString(cursor.getColumnIndex("invoiceNo"))
                    ticketNo = cursor.getString(cursor.getColumnIndex("ticketNo"))
                    createDate = cursor.getString(cursor.getColumnIndex("createDate"))
                    createUser = cursor.getString(cursor.getColumnIndex("createUser"))
                    updateDate = cursor.getString(cursor.getColumnIndex("updateDate"))
                    updateUser = cursor.getString(cursor.getColumnIndex("updateUser"))
                    tableNo = cursor.getString(cursor.getColumnIndex("tableNo"))
                    mealNo = cursor.getString(cursor.getColumnIndex("mealNo"))
                    remark = cursor.getString(cursor.getColumnIndex("remark"))
                    channelCode = cursor.getString(cursor.getColumnIndex("channelCode"))
                    memberChannel = cursor.getString(cursor.getColumnIndex("memberChannel"))
                    activityNo = cursor.getString(cursor.getColumnIndex("activityNo"))
                    subCartId = cursor.getString(cursor.getColumnIndex("subCartId"))
                    currentOrderPoint = cursor.getString(cursor.getColumnIndex("currentOrderPoint"))
                    sendTimes = cursor.getString(cursor.getColumnIndex("sendTimes"))
                    sendMessage = cursor.getString(cursor.getColumnIndex("sendMessage"))
                    isAllReturn = cursor.getString(cursor.getColumnIndex("isAllReturn"))
                    posSendTimes = cursor.getString(cursor.getColumnIndex("posSendTimes"))
                }
                // Status is compared as text. The two step constants are compared directly, while
                // SEND_DATA_ERROR_AUTO_SUCCESS goes through toString. So a row lands in
                // finishCartHs only when its stored status equals that string form, the same form
                // the query and UpdateBillStatus3Transaction write into SQL.
                when (posCartH.status) {
                    CartConstant.SHOP_CART_ACT_STEP_READY -> readyCartHs.add(posCartH)
                    CartConstant.SHOP_CART_ACT_STEP_READY_DONE -> readyDoneCartHs.add(posCartH)
                    CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS.toString() -> finishCartHs.add(posCartH)
                }
                // Advancing past the last row makes isAfterLast true and ends the loop.
                cursor.moveToNext()
            }
        }
    }

}
