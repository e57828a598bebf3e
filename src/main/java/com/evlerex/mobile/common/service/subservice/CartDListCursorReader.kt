/*
 * Copies every row of a cart-detail query cursor into PosCartD objects and appends them to a list
 * supplied by the caller. CartDListTransaction passes an instance to Anko's select exec, so the
 * cursor is read once, front to back, and the caller reads the filled list after the transaction
 * returns. Each column is read as text, so numeric columns such as qty or price arrive in their
 * string form, and SQL NULL arrives as null.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import com.evlerex.mobile.common.service.model.db.PosCartD

/**
 * The list is only appended to, never cleared, so rows already in it stay ahead of the new ones,
 * and reusing one list for two carts mixes their lines.
 */
internal class CartDListCursorReader(private val cartDList: ArrayList<PosCartD>) : Function1<Cursor, Unit> {
    override fun invoke(cursor: Cursor) {
        // An empty result adds nothing and leaves the cursor where it is.
        if (cursor.count > 0) {
            // A fresh cursor sits before the first row, so this first move lands on row 0. The
            // move at the end of each pass then advances one row until isAfterLast ends the loop;
            // for example, three rows give three objects.
            cursor.moveToNext()
            while (!cursor.isAfterLast) {
                // A new object is made for each row, so list entries never share state.
                val tCartD = PosCartD()
                // Columns are looked up by name on every row, so the query must return columns
                // with exactly these names. The select in CartDListTransaction names no columns
                // and so returns all columns of pos_cart_d.
                tCartD.detailId = cursor.getString(cursor.getColumnIndex("detailId"))
                tCartD.storId = cursor.getString(cursor.getColumnIndex("storId"))
                tCartD.seq = cursor.getString(cursor.getColumnIndex("seq"))
                tCartD.cartId = cursor.getString(cursor.getColumnIndex("cartId"))
                tCartD.beId = cursor.getString(cursor.getColumnIndex("beId"))
                tCartD.itemRawCode = cursor.getString(cursor.getColumnIndex("itemRawCode"))
                tCartD.itemId = cursor.getString(cursor.getColumnIndex("itemId"))
                tCartD.itemCode = cursor.getString(cursor.getColumnIndex("itemCode"))
                tCartD.itemName = cursor.getString(cursor.getColumnIndex("itemName"))
                tCartD.barCode = cursor.getString(cursor.getColumnIndex("barCode"))
                tCartD.cateCode = cursor.getString(cursor.getColumnIndex("cateCode"))
                tCartD.vendrCode = cursor.getString(cursor.getColumnIndex("vendrCode"))
                tCartD.brandCode = cursor.getString(cursor.getColumnIndex("brandCode"))
                // The bWeight field is filled from the column named isWeight, so renaming either
                // side must keep this pairing.
                tCartD.bWeight = cursor.getString(cursor.getColumnIndex("isWeight"))
                tCartD.unit = cursor.getString(cursor.getColumnIndex("unit"))
                tCartD.qty = cursor.getString(cursor.getColumnIndex("qty"))
                tCartD.price = cursor.getString(cursor.getColumnIndex("price"))
                tCartD.price0 = cursor.getString(cursor.getColumnIndex("price0"))
                tCartD.normPrice = cursor.getString(cursor.getColumnIndex("normPrice"))
                tCartD.vipPrice = cursor.getString(cursor.getColumnIndex("vipPrice"))
                tCartD.origAmt = cursor.getString(cursor.getColumnIndex("origAmt"))
                tCartD.realAmt = cursor.getString(cursor.getColumnIndex("realAmt"))
                tCartD.discount = cursor.getString(cursor.getColumnIndex("discount"))
                tCartD.rebate = cursor.getString(cursor.getColumnIndex("rebate"))
                tCartD.pointDec = cursor.getString(cursor.getColumnIndex("pointDec"))
                tCartD.pointAdd = cursor.getString(cursor.getColumnIndex("pointAdd"))
                tCartD.pointInc = cursor.getString(cursor.getColumnIndex("pointInc"))
                tCartD.isOpenPrice = cursor.getString(cursor.getColumnIndex("isOpenPrice"))
                tCartD.isAllowDel = cursor.getString(cursor.getColumnIndex("isAllowDel"))
                tCartD.isAllowUpdDiscount = cursor.getString(cursor.getColumnIndex("isAllowUpdDiscount"))
                tCartD.isAllowUpdPrice = cursor.getString(cursor.getColumnIndex("isAllowUpdPrice"))
                tCartD.isAllowUpdQty = cursor.getString(cursor.getColumnIndex("isAllowUpdQty"))
                tCartD.createDate = cursor.getString(cursor.getColumnIndex("createDate"))
                tCartD.createUser = cursor.getString(cursor.getColumnIndex("createUser"))
                tCartD.updateDate = cursor.getString(cursor.getColumnIndex("updateDate"))
                tCartD.updateUser = cursor.getString(cursor.getColumnIndex("updateUser"))
                tCartD.weight = cursor.getString(cursor.getColumnIndex("weight"))
                tCartD.execRemark = cursor.getString(cursor.getColumnIndex("execRemark"))
                tCartD.isFormula = cursor.getString(cursor.getColumnIndex("isFormula"))
                tCartD.itemImgUrl = cursor.getString(cursor.getColumnIndex("itemImgUrl"))
                tCartD.formulaId = cursor.getString(cursor.getColumnIndex("formulaId"))
                tCartD.status = cursor.getString(cursor.getColumnIndex("status"))
                tCartD.bonusFlag = cursor.getString(cursor.getColumnIndex("bonusFlag"))
                tCartD.origDetailId = cursor.getString(cursor.getColumnIndex("origDetailId"))
                tCartD.categoryId = cursor.getString(cursor.getColumnIndex("categoryId"))
                tCartD.itemType = cursor.getString(cursor.getColumnIndex("itemType"))
                tCartD.otherPrice = cursor.getString(cursor.getColumnIndex("otherPrice"))
                // The object is added only after every field is set, so a column read that throws
                // stops the loop before the partly filled object reaches the list.
                cartDList.add(tCartD)
                cursor.moveToNext()
            }
        }
    }

}
