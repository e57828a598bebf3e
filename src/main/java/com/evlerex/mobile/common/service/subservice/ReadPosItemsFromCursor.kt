/*
 * Turns each row of a query cursor into a new PosItem and appends it to the shared posItems list.
 * Every listed column is read with getString. The list is never cleared, so entries it already
 * held come first.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import com.evlerex.mobile.common.service.model.db.PosItem

/**
 * 将 Cursor 中的商品记录读入 posItems，无行时保持为空。
 */
internal class ReadPosItemsFromCursor(
        private val posItems: ArrayList<PosItem>
) : (Cursor) -> Unit {
    /**
     * The walk starts from the cursor's initial position. A cursor that sits before its first row
     * lands on row one after the first moveToNext. The loop ends once the cursor passes the last
     * row, so three rows give three PosItems in cursor order.
     */
    override fun invoke(cursor: Cursor) {
        // With zero rows nothing is read and posItems is left exactly as passed in.
        if (cursor.count > 0) {
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                // Each row gets its own PosItem, so appended entries never share state. Columns
                // are found by name, so the query must return columns with these exact names. Each
                // value is fetched as a string, whatever type SQLite stored.
                val item = PosItem()
                item.itemId = cursor.getString(cursor.getColumnIndex("itemId"))
                item.content = cursor.getString(cursor.getColumnIndex("content"))
                item.onlineStruName = cursor.getString(cursor.getColumnIndex("onlineStruName"))
                item.onlineStruCode = cursor.getString(cursor.getColumnIndex("onlineStruCode"))
                item.stockQty = cursor.getString(cursor.getColumnIndex("stockQty"))
                item.priceA = cursor.getString(cursor.getColumnIndex("priceA"))
                item.priceB = cursor.getString(cursor.getColumnIndex("priceB"))
                item.barCode = cursor.getString(cursor.getColumnIndex("barCode"))
                item.itemName = cursor.getString(cursor.getColumnIndex("itemName"))
                item.pointInc = cursor.getString(cursor.getColumnIndex("pointInc"))
                item.itemCode = cursor.getString(cursor.getColumnIndex("itemCode"))
                item.cateCode = cursor.getString(cursor.getColumnIndex("cateCode"))
                item.cateCodeList = cursor.getString(cursor.getColumnIndex("cateCodeList"))
                item.vendName = cursor.getString(cursor.getColumnIndex("vendName"))
                item.vendCode = cursor.getString(cursor.getColumnIndex("vendCode"))
                item.isAllowUpdPrice = cursor.getString(cursor.getColumnIndex("isAllowUpdPrice"))
                item.isAllowUpdDisc = cursor.getString(cursor.getColumnIndex("isAllowUpdDisc"))
                item.pointDec = cursor.getString(cursor.getColumnIndex("pointDec"))
                item.execRemark = cursor.getString(cursor.getColumnIndex("execRemark"))
                item.brandCode = cursor.getString(cursor.getColumnIndex("brandCode"))
                item.isAllowUpdQty = cursor.getString(cursor.getColumnIndex("isAllowUpdQty"))
                item.isAllowDel = cursor.getString(cursor.getColumnIndex("isAllowDel"))
                item.itemImgUrl = cursor.getString(cursor.getColumnIndex("itemImgUrl"))
                item.formulaId = cursor.getString(cursor.getColumnIndex("formulaId"))
                item.categoryId = cursor.getString(cursor.getColumnIndex("categoryId"))
                item.bonusFlag = cursor.getString(cursor.getColumnIndex("bonusFlag"))
                item.promRule = cursor.getString(cursor.getColumnIndex("promRule"))
                item.formulaType = cursor.getString(cursor.getColumnIndex("formulaType"))
                item.memdiscRule = cursor.getString(cursor.getColumnIndex("memdiscRule"))
                item.rfProperty = cursor.getString(cursor.getColumnIndex("rfProperty"))
                item.priceC = cursor.getString(cursor.getColumnIndex("priceC"))
                item.storageGroup = cursor.getString(cursor.getColumnIndex("storageGroup"))
                item.promType = cursor.getString(cursor.getColumnIndex("promType"))
                item.priceNormal = cursor.getString(cursor.getColumnIndex("priceNormal"))
                item.openPrice = cursor.getString(cursor.getColumnIndex("openPrice"))
                item.unitCode = cursor.getString(cursor.getColumnIndex("unitCode"))
                item.saleTax = cursor.getString(cursor.getColumnIndex("saleTax"))
                posItems.add(item)
                // Advancing at the end of the body is what lets the loop finish; without it the
                // same row would be appended again and again.
                cursor.moveToNext()
            }
        }
    }
}
