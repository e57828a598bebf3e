/*
 * Copies member details from a looked-up vipInfo onto an existing cart header row in pos_cart_h,
 * chosen by cartId, inside one transaction; a thrown exception is printed and the update rolled
 * back.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.ResGetVipInfo
import com.evlerex.mobile.common.service.model.db.CartConstant

class SaveMemInfoTransaction(private val vipInfo: ResGetVipInfo, private val code: String, private val cartId: String) :
    (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            val contentValues = ContentValues()
            contentValues.put("memberType", vipInfo.memberType)
            contentValues.put("memberMobile", vipInfo.mobile)
            contentValues.put("memberName", vipInfo.name)
            contentValues.put("memberPointAmt", vipInfo.totalPointMoney)
            contentValues.put("memberPoint", vipInfo.point)
            contentValues.put("memberLevel", vipInfo.memberLevel)
            contentValues.put("memberLevelName", vipInfo.levelName)
            // memberChannel and the memberId choice below both read the global memType. When
            // memType is null, the channel is stored as null and neither memberId branch matches.
            contentValues.put("memberChannel", GlobalDefines.memType?.memTypeCode)
            contentValues.put("memberPlus", vipInfo.memberPlus)
            // memberId is written only for the BAILIAN and TFB codes; for any other code the row
            // keeps its existing memberId. For TFB, a null or blank memberID falls back to code,
            // so memberID "" with code "123" stores "123".
            if (GlobalDefines.memType?.memTypeCode == CartConstant.MemberType.BAILIAN.code) {
                contentValues.put("memberId", vipInfo.memberID)
            } else if (GlobalDefines.memType?.memTypeCode == CartConstant.MemberType.TFB.code) {
                if (vipInfo.memberID.isNullOrBlank()) {
                    contentValues.put("memberId", code)
                } else {
                    contentValues.put("memberId", vipInfo.memberID)
                }
            }

            contentValues.put("memberRawCode", code)

            // If no row has this cartId, zero rows change and no error is raised.
            db.update("pos_cart_h", contentValues, "cartId = ?", arrayOf(cartId))


            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
