/*
 * Loads the wildcard-category rows of pos_prom_black_list, those with cate_code '*', for promotion
 * types 2, 6, 7 and 72, and returns them through the lists the caller supplies. The caller builds
 * the action with five lists, invokes it on an open database, then reads the lists. Four queries
 * run one after another inside one transaction, each filling its own typed list. Only after all
 * four succeed is the combined blackList filled. The typed lists are appended to, not cleared, so
 * entries already in them also reach blackList.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.PosPromBlack

import java.util.ArrayList

internal class BlackListQueryAction(
    private val posPromBlackList2: ArrayList<PosPromBlack>,
    private val posPromBlackList6: ArrayList<PosPromBlack>,
    private val posPromBlackList7: ArrayList<PosPromBlack>,
    private val posPromBlackList72: ArrayList<PosPromBlack>,
    private val blackList: ArrayList<PosPromBlack>
) : (SQLiteDatabase) -> Unit {
    /**
     * The transaction wraps reads only. On an exception the lists keep whatever rows were added
     * before the failure, blackList may still be empty, and the exception is passed to the caller.
     */
    override fun invoke(innerDB: SQLiteDatabase) {
        try {
            innerDB.beginTransaction()

            // Both filters are compared as quoted text literals. The four queries differ only in
            // the prom_type value, and the select list gives the column names read by
            // getColumnIndex below.
            val cursor = innerDB.rawQuery(" select prom_no, prom_type, cate_code, item_code \n" +
                    " from pos_prom_black_list \n" +
                    " where cate_code = '*' and prom_type = '2'", emptyArray())

            if (cursor.count > 0) {
                // A fresh cursor sits before the first row, so this first moveToNext lands on row
                // one; the loop stops once moveToNext passes the last row.
                cursor.moveToNext()
                while (!cursor.isAfterLast) {
                    val posPromBlack = PosPromBlack()
                    posPromBlack.promNo = cursor.getString(cursor.getColumnIndex("prom_no"))
                    posPromBlack.promType = cursor.getString(cursor.getColumnIndex("prom_type"))
                    posPromBlack.cateCode = cursor.getString(cursor.getColumnIndex("cate_code"))
                    posPromBlack.itemCode = cursor.getString(cursor.getColumnIndex("item_code"))
                    posPromBlackList2.add(posPromBlack)
                    cursor.moveToNext()
                }
            }
            cursor.close()

            val cursor6 = innerDB.rawQuery(" select prom_no, prom_type, cate_code, item_code \n" +
                    " from pos_prom_black_list \n" +
                    " where cate_code = '*' and prom_type = '6'", emptyArray())

            if (cursor6.count > 0) {
                cursor6.moveToNext()
                while (!cursor6.isAfterLast) {
                    val posPromBlack = PosPromBlack()
                    posPromBlack.promNo = cursor6.getString(cursor6.getColumnIndex("prom_no"))
                    posPromBlack.promType = cursor6.getString(cursor6.getColumnIndex("prom_type"))
                    posPromBlack.cateCode = cursor6.getString(cursor6.getColumnIndex("cate_code"))
                    posPromBlack.itemCode = cursor6.getString(cursor6.getColumnIndex("item_code"))
                    posPromBlackList6.add(posPromBlack)
                    cursor6.moveToNext()
                }
            }
            cursor6.close()

            val cursor7 = innerDB.rawQuery(" select prom_no, prom_type, cate_code, item_code \n" +
                    " from pos_prom_black_list \n" +
                    " where cate_code = '*' and prom_type = '7'", emptyArray())

            if (cursor7.count > 0) {
                cursor7.moveToNext()
                while (!cursor7.isAfterLast) {
                    val posPromBlack = PosPromBlack()
                    posPromBlack.promNo = cursor7.getString(cursor7.getColumnIndex("prom_no"))
                    posPromBlack.promType = cursor7.getString(cursor7.getColumnIndex("prom_type"))
                    posPromBlack.cateCode = cursor7.getString(cursor7.getColumnIndex("cate_code"))
                    posPromBlack.itemCode = cursor7.getString(cursor7.getColumnIndex("item_code"))
                    posPromBlackList7.add(posPromBlack)
                    cursor7.moveToNext()
                }
            }
            cursor7.close()

            val cursor72 = innerDB.rawQuery(" select prom_no, prom_type, cate_code, item_code \n" +
                    " from pos_prom_black_list \n" +
                    " where cate_code = '*' and prom_type = '72'", emptyArray())

            if (cursor72.count > 0) {
                cursor72.moveToNext()
                while (!cursor72.isAfterLast) {
                    val posPromBlack = PosPromBlack()
                    posPromBlack.promNo = cursor72.getString(cursor72.getColumnIndex("prom_no"))
                    posPromBlack.promType = cursor72.getString(cursor72.getColumnIndex("prom_type"))
                    posPromBlack.cateCode = cursor72.getString(cursor72.getColumnIndex("cate_code"))
                    posPromBlack.itemCode = cursor72.getString(cursor72.getColumnIndex("item_code"))
                    posPromBlackList72.add(posPromBlack)
                    cursor72.moveToNext()
                }
            }
            cursor72.close()

            // The order is fixed as type 2, 6, 7, then 72: with two type-2 rows and one type-72
            // row, blackList gains three entries, with the two type-2 rows first.
            blackList.addAll(posPromBlackList2)
            blackList.addAll(posPromBlackList6)
            blackList.addAll(posPromBlackList7)
            blackList.addAll(posPromBlackList72)

            // Nothing is written, so marking success only lets endTransaction commit instead of
            // roll back; this line is skipped when any query throws.
            innerDB.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            // Unlike the other actions here, which print and swallow errors, this one rethrows so
            // the caller sees the failure.
            throw e
        } finally {
            // Runs on both success and failure, so the transaction begun above is closed whether
            // or not a query fails.
            innerDB.endTransaction()
        }
    }

}
