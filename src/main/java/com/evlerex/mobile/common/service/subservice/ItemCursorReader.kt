/*
 * Turns each row of a pos_item query cursor into a PosItem and appends it to the caller's list.
 * Every listed column is read by name as a string, so the query must return all of them; the list
 * is not cleared first, so repeated use accumulates items.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import com.evlerex.mobile.common.service.model.db.PosItem

/**
 * posItems is owned by the caller and is filled in place.
 */
class ItemCursorReader(private val posItems: ArrayList<PosItem>) : (Cursor) -> Unit {
    override fun invoke(cursor: Cursor) {
        // An empty cursor adds nothing and leaves the list untouched.
        if (cursor.count > 0) {
            // A fresh cursor sits before the first row, so this first move lands on row 0; the
            // loop then runs until the cursor passes the last row.
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                // A new PosItem is built for each row; inside run, this refers to that item, so
                // each assignment below fills it.
                PosItem().run {
                    // getString returns null for a SQL NULL and the text form of numeric values,
                    // so fields such as stockQty or priceA arrive as strings such as 12.5.
                    this.id = cursor.getString(cursor.getColumnIndex("id"))
                    this.itemId = cursor.getString(cursor.getColumnIndex("itemId"))
                    this.content = cursor.getString(cursor.getColumnIndex("content"))
                    this.onlineStruName = cursor.getString(cursor.getColumnIndex("onlineStruName"))
                    this.onlineStruCode = cursor.getString(cursor.getColumnIndex("onlineStruCode"))
                    this.stockQty = cursor.getString(cursor.getColumnIndex("stockQty"))
                    this.priceA = cursor.getString(cursor.getColumnIndex("priceA"))
                    this.priceB = cursor.getString(cursor.getColumnIndex("priceB"))
                    this.barCode = cursor.getString(cursor.getColumnIndex("barCode"))
                    this.itemName = cursor.getString(cursor.getColumnIndex("itemName"))
                    this.pointInc = cursor.getString(cursor.getColumnIndex("pointInc"))
                    this.itemCode = cursor.getString(cursor.getColumnIndex("itemCode"))
                    this.cateCode = cursor.getString(cursor.getColumnIndex("cateCode"))
                    this.cateCodeList = cursor.getString(cursor.getColumnIndex("cateCodeList"))
                    this.vendName = cursor.getString(cursor.getColumnIndex("vendName"))
                    this.vendCode = cursor.getString(cursor.getColumnIndex("vendCode"))
                    this.isAllowUpdPrice = cursor.getString(cursor.getColumnIndex("isAllowUpdPrice"))
                    this.isAllowUpdDisc = cursor.getString(cursor.getColumnIndex("isAllowUpdDisc"))
                    this.pointDec = cursor.getString(cursor.getColumnIndex("pointDec"))
                    this.execRemark = cursor.getString(cursor.getColumnIndex("execRemark"))
                    this.brandCode = cursor.getString(cursor.getColumnIndex("brandCode"))
                    this.isAllowUpdQty = cursor.getString(cursor.getColumnIndex("isAllowUpdQty"))
                    this.isAllowDel = cursor.getString(cursor.getColumnIndex("isAllowDel"))
                    this.itemImgUrl = cursor.getString(cursor.getColumnIndex("itemImgUrl"))
                    this.formulaId = cursor.getString(cursor.getColumnIndex("formulaId"))
                    this.categoryId = cursor.getString(cursor.getColumnIndex("categoryId"))
                    this.bonusFlag = cursor.getString(cursor.getColumnIndex("bonusFlag"))
                    this.promRule = cursor.getString(cursor.getColumnIndex("promRule"))
                    this.formulaType = cursor.getString(cursor.getColumnIndex("formulaType"))
                    this.memdiscRule = cursor.getString(cursor.getColumnIndex("memdiscRule"))
                    this.rfProperty = cursor.getString(cursor.getColumnIndex("rfProperty"))
                    this.priceC = cursor.getString(cursor.getColumnIndex("priceC"))
                    this.storageGroup = cursor.getString(cursor.getColumnIndex("storageGroup"))
                    this.promType = cursor.getString(cursor.getColumnIndex("promType"))
                    this.priceNormal = cursor.getString(cursor.getColumnIndex("priceNormal"))
                    this.openPrice = cursor.getString(cursor.getColumnIndex("openPrice"))
                    this.unitCode = cursor.getString(cursor.getColumnIndex("unitCode"))
                    this.saleTax = cursor.getString(cursor.getColumnIndex("saleTax"))
                    this.capacity = cursor.getString(cursor.getColumnIndex("capacity"))
                    this.model = cursor.getString(cursor.getColumnIndex("model"))
                    // this is the PosItem for the current row, added before the cursor advances.
                    posItems.add(this)
                }
                // Advancing after the add is what ends the loop: past the last row, isAfterLast
                // turns true. For three rows, three items are added.
                cursor.moveToNext()
            }
        }
    }
}
