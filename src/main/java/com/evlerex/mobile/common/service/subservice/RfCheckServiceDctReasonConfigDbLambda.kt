/*
 * Reads the rf_md_config row with the fixed key dctReason and parses its value as a JSON array of
 * FieldBo into the caller's Ref holder. Only the first row counts. With no row, or on any
 * exception, the holder is left unchanged and the exception is only printed.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.alibaba.fastjson.JSONArray
import com.evlerex.mobile.common.model.FieldBo
import kotlin.jvm.internal.Ref

internal class RfCheckServiceDctReasonConfigDbLambda(
    private val dctReason: Ref.ObjectRef<ArrayList<FieldBo>?>,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val sql = """select value from rf_md_config where key = 'dctReason';"""

            val cursor = db.rawQuery(sql, arrayOf())
            if (cursor.count > 0) {
                cursor.moveToNext()
                dctReason.element =
                    JSONArray.parseArray(cursor.getString(0), FieldBo::class.java) as ArrayList
            }
            cursor.close()
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
