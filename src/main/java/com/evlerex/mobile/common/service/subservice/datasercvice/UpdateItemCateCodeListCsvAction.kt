/*
 * Copies each item's set of category codes from pos_item_cate_code into pos_item.cateCodeList for
 * one store, inside one transaction.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase

internal class UpdateItemCateCodeListCsvAction(
        private val storeId: String
) : (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        try {
            database.beginTransaction()
            // Groups the store's category rows by item and keeps only items with more than one
            // code. The list is wrapped in commas, so codes A and B give ",A,B," in the order
            // SQLite concatenates them. Items with a single code are not touched here.
            val s = """
                    |select itemCode,count,cateCodeList
                    |from (select itemCode, count(1) as count, ','||group_concat(cateCode, ',')||',' as cateCodeList
                    |      from pos_item_cate_code where storeId = ?
                    |            group by itemCode)
                    |      where count > 1
                """.trimMargin()
            val cursor = database.rawQuery(s, arrayOf(storeId))
            if (cursor.count > 0) {
                cursor.moveToNext()
                while (!cursor.isAfterLast) {
                    val itemCode = cursor.getString(cursor.getColumnIndex("itemCode"))
                    val cateCodeList = cursor.getString(cursor.getColumnIndex("cateCodeList"))
                    // Matches on itemCode within this store, so only this store's pos_item rows
                    // with that code get the list.
                    database.execSQL("update pos_item set cateCodeList = ? " +
                            "where itemCode = ? and storeId = ?", arrayOf(cateCodeList, itemCode, storeId))
                    cursor.moveToNext()
                }
            }
            cursor.close()
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            // The error is rethrown after printing, so the caller sees it. Because
            // setTransactionSuccessful was not reached, endTransaction in finally rolls back every
            // update made so far.
            throw e
        } finally {
            database.endTransaction()
        }
    }
}
