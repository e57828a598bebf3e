/*
 * Links a newly created cart header to an original one. The row with newCartId in pos_cart_h gets
 * the original cart's id and ticket number plus a copy of its member fields, and isAllReturn is
 * set to "1". All of this happens within one transaction that rolls back if anything throws.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.PosCartH

class SetOrigCartIdTransaction(private val origPosCartH: PosCartH, private val newCartId: String) :
    (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {

        try {
            db.beginTransaction()

            val contentValues = ContentValues()
            contentValues.put("origCartId", origPosCartH.cartId)
            contentValues.put("origTicketNo", origPosCartH.ticketNo)
            // Copying these member fields makes the new cart carry the same member as the
            // original, overwriting whatever member data it had.
            contentValues.put("memberType", origPosCartH.memberType)
            contentValues.put("memberRawCode", origPosCartH.memberRawCode)
            contentValues.put("memberId", origPosCartH.memberId)
            contentValues.put("memberName", origPosCartH.memberName)
            contentValues.put("memberLevel", origPosCartH.memberLevel)
            contentValues.put("memberLevelName", origPosCartH.memberLevelName)
            contentValues.put("memberCardNo", origPosCartH.memberCardNo)
            contentValues.put("memberMobile", origPosCartH.memberMobile)
            contentValues.put("memberPointAmt", origPosCartH.memberPointAmt)
            contentValues.put("memberPoint", origPosCartH.memberPoint)
            contentValues.put("memberChannel", origPosCartH.memberChannel)
            contentValues.put("isAllReturn", "1")

            // The filter uses newCartId, not origPosCartH.cartId, so only the new row is changed
            // and the original header is left as it is.
            db.update("pos_cart_h", contentValues, "cartId = ?", arrayOf(newCartId))


            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
