/*
 * Fills a caller-owned list with promotion rows from an arbitrary query, inside a single
 * transaction. The caller constructs the action with the SQL, the target list and the bind values,
 * invokes it on an open database, and then reads the list; nothing is returned. Each row becomes a
 * PosProm whose id is a PosPromId built from prom_id and stor_id. Errors are printed and
 * swallowed, so to the caller a failed query looks like one that found fewer rows or none.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.PosProm
import com.evlerex.mobile.common.service.model.db.PosPromId

import java.util.ArrayList

/**
 * Runs the caller's SQL with its bound args and appends one PosProm per result row to posProms.
 * Existing entries are kept.
 */
internal class PromBySqlAction(
    private val sql: String,
    private val posProms: ArrayList<PosProm>,
    private val args: Array<String>
) : (SQLiteDatabase) -> Unit {
    override fun invoke(innerDB: SQLiteDatabase) {
        try {
            innerDB.beginTransaction()

            // Values in args bind to the ? placeholders in order, so their count must match the
            // placeholders in sql.
            val cursor = innerDB.rawQuery(sql, args)

            // The query must return every column read below under exactly these names. A missing
            // column gives index -1, and getString then throws.
            // Mapping stops there, the exception is printed, and the rows mapped so far stay in
            // posProms.
            if (cursor.count >= 1) {
                // Moves from the before-first position onto row one; the loop ends when moveToNext
                // steps past the last row.
                cursor.moveToNext()
                while (!cursor.isAfterLast) {
                    val posProm = PosProm()
                    val posPromId = PosPromId()
                    posPromId.promId = cursor.getString(cursor.getColumnIndex("prom_id"))
                    posPromId.storId = cursor.getString(cursor.getColumnIndex("stor_id"))
                    posProm.id = posPromId

                    // Every field, including quantities, rebates and amounts, is kept as the
                    // string the cursor returns; no number is parsed here.
                    posProm.promTitle =        cursor.getString(cursor.getColumnIndex("prom_title"))
                    posProm.promType =         cursor.getString(cursor.getColumnIndex("prom_type"))
                    posProm.cateCodeA =        cursor.getString(cursor.getColumnIndex("cate_code_a"))
                    posProm.cateCodeB =        cursor.getString(cursor.getColumnIndex("cate_code_b"))
                    posProm.cateCodeC =        cursor.getString(cursor.getColumnIndex("cate_code_c"))
                    posProm.cateCodeD =        cursor.getString(cursor.getColumnIndex("cate_code_d"))
                    posProm.qtyA =             cursor.getString(cursor.getColumnIndex("qty_a"))
                    posProm.qtyB =             cursor.getString(cursor.getColumnIndex("qty_b"))
                    posProm.qtyC =             cursor.getString(cursor.getColumnIndex("qty_c"))
                    posProm.qtyD =             cursor.getString(cursor.getColumnIndex("qty_d"))
                    posProm.rebateA =          cursor.getString(cursor.getColumnIndex("rebate_a"))
                    posProm.rebateB =          cursor.getString(cursor.getColumnIndex("rebate_b"))
                    posProm.rebateC =          cursor.getString(cursor.getColumnIndex("rebate_c"))
                    posProm.rebateD =          cursor.getString(cursor.getColumnIndex("rebate_d"))
                    posProm.discType =         cursor.getString(cursor.getColumnIndex("disc_type"))
                    posProm.applyScope =       cursor.getString(cursor.getColumnIndex("apply_scope"))
                    posProm.upperRebate =      cursor.getString(cursor.getColumnIndex("upper_rebate"))
                    posProm.promNo =           cursor.getString(cursor.getColumnIndex("prom_no"))
                    posProm.promLevel =        cursor.getString(cursor.getColumnIndex("prom_level"))
                    posProm.addQty =           cursor.getString(cursor.getColumnIndex("add_qty"))
                    posProm.addRebate =        cursor.getString(cursor.getColumnIndex("add_rebate"))
                    posProm.upperAmt =         cursor.getString(cursor.getColumnIndex("upper_amt"))
                    posProm.upperType =        cursor.getString(cursor.getColumnIndex("upper_type"))

                    posProms.add(posProm)
                    cursor.moveToNext()
                }
            }
            cursor.close()

            // Reached only if every row is mapped; otherwise endTransaction rolls back, which
            // changes nothing because only reads ran.
            innerDB.setTransactionSuccessful()
        } catch (e: Exception) {
            // The exception is not rethrown, unlike in BlackListQueryAction, so invoke returns
            // normally after a failure.
            e.printStackTrace()
        } finally {
            innerDB.endTransaction()
        }
    }

}
