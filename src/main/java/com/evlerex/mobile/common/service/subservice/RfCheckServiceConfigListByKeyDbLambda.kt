/*
 * Reads the first rf_md_config row whose key matches and parses its value as a JSON array of
 * FieldBo. The list is stored in the caller's Ref holder because invoke returns Unit. If no row
 * matches, or the parse, the cast or the query throws, the holder keeps its previous value.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.alibaba.fastjson.JSONArray
import com.evlerex.mobile.common.model.FieldBo
import kotlin.jvm.internal.Ref

internal class RfCheckServiceConfigListByKeyDbLambda(
    private val key: String,
    private val resField: Ref.ObjectRef<ArrayList<FieldBo>?>,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            val sql =
                """
                    select value from rf_md_config where key = ?;
                """.trimIndent()


            db.rawQuery(sql, arrayOf(key)).use { cursor ->
                if (cursor.count > 0) {
                    // The cursor starts before the first row, so this moves onto row one; any
                    // further matching rows are ignored.
                    cursor.moveToNext()
                    resField.element =
                        JSONArray.parseArray(cursor.getString(0), FieldBo::class.java) as ArrayList
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
