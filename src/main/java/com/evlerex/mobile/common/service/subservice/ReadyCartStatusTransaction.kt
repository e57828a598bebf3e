/*
 * Marks the cart header with the given cartId as ready. It stamps updateDate with the current time
 * in epoch milliseconds as a string and updateUser with the current user code.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant

import java.util.Date

class ReadyCartStatusTransaction(
        private val cartId: String,
        private val service: BillService
):(SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            var now = Date().time.toString()
            // trimMargin strips each line up to its '|'. cartId stays a bound placeholder, so the
            // logged SQL shows "?" while every other value is a literal.
            var updateSql = """
                                        |update pos_cart_h 
                                        | set status = '${CartConstant.SHOP_CART_ACT_STEP_READY}' ,
                                        |  updateDate = '$now' ,
                                        |  updateUser = '${GlobalDefines.userCode}'  
                                        |  where cartId = ?
                                    """.trimMargin()
            Log.d(service.logTag, updateSql)
            db.execSQL(updateSql, arrayOf<Any>(cartId))
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // Errors are only printed; without setTransactionSuccessful the update is rolled back
            // and invoke returns normally.
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
