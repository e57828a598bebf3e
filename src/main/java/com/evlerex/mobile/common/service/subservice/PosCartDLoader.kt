/*
 * Loads the single pos_cart_d row whose detailId matches the constructor argument and hands it
 * back through a shared Ref.ObjectRef, because invoke itself returns Unit. The object is a
 * Function1 that takes an open SQLiteDatabase, so a caller passes it wherever such a block is
 * expected and reads posCartD.element afterwards. The query runs inside a transaction that is
 * committed after the cursor closes and is ended in finally. When no row matches, element keeps
 * whatever value the caller put there before the call.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.PosCartD

import kotlin.Function1
import kotlin.jvm.internal.Ref

/**
 * detailId is bound as a query argument rather than pasted into the SQL, so its content cannot
 * change the statement. posCartD belongs to the caller, and this class only writes its element.
 */
internal class PosCartDLoader(private val detailId: String,
                              private val posCartD: Ref.ObjectRef<PosCartD>): Function1<SQLiteDatabase, Unit> {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // Column names are selected explicitly, so every name read below through
            // getColumnIndex must appear in this list, since an absent name gives index -1.
            // trimMargin strips the leading bars and indentation so that the SQL text is plain.
            var cursor: Cursor = db.rawQuery("""
                    |select
                    |   detailId,       storId,         seq,            cartId,                 beId,
                    |   itemRawCode,    itemId,         itemCode,       itemName,               barCode,
                    |   cateCode,       vendrCode,      brandCode,      isWeight,               unit,
                    |   qty,            price,          normPrice,      vipPrice,               origAmt,
                    |   realAmt,        discount,       rebate,         pointDec,               pointAdd,
                    |   pointInc,       isOpenPrice,    isAllowDel,     isAllowUpdDiscount,     isAllowUpdPrice,
                    |   isAllowUpdQty,  createDate,     createUser,     updateDate,             updateUser,
                    |   weight,         execRemark,     isFormula,      itemImgUrl,             formulaId,
                    |   status,         bonusFlag,      origDetailId,   categoryId,             price0,
                    |   rebate0,        trace_code,     trace_ref,      storageGroup,           activationCode,
                    |   saleTax
                    |     from pos_cart_d where detailId = ?
            """.trimMargin("|"), arrayOf(detailId))
            // Only the first matching row is used. The cursor starts before row 0, one moveToNext
            // puts it on row 0, and any further rows are ignored. An empty result skips the whole
            // block.
            if (cursor.count > 0) {
                cursor.moveToNext()
                // element is replaced before its fields are filled, so an exception part way
                // through leaves the caller holding a partly filled object rather than the earlier
                // value.
                posCartD.element = PosCartD()
                // Every column is read with getString, numeric ones such as qty, price and realAmt
                // included. SQLite returns a number as its text form, and a NULL column yields
                // null.
                posCartD.element!!.detailId = cursor.getString(cursor.getColumnIndex("detailId"))
                posCartD.element!!.storId = cursor.getString(cursor.getColumnIndex("storId"))
                posCartD.element!!.seq = cursor.getString(cursor.getColumnIndex("seq"))
                posCartD.element!!.cartId = cursor.getString(cursor.getColumnIndex("cartId"))
                posCartD.element!!.beId = cursor.getString(cursor.getColumnIndex("beId"))
                posCartD.element!!.itemRawCode = cursor.getString(cursor.getColumnIndex("itemRawCode"))
                posCartD.element!!.itemId = cursor.getString(cursor.getColumnIndex("itemId"))
                posCartD.element!!.itemCode = cursor.getString(cursor.getColumnIndex("itemCode"))
                posCartD.element!!.itemName = cursor.getString(cursor.getColumnIndex("itemName"))
                posCartD.element!!.barCode = cursor.getString(cursor.getColumnIndex("barCode"))
                posCartD.element!!.cateCode = cursor.getString(cursor.getColumnIndex("cateCode"))
                posCartD.element!!.vendrCode = cursor.getString(cursor.getColumnIndex("vendrCode"))
                posCartD.element!!.brandCode = cursor.getString(cursor.getColumnIndex("brandCode"))
                // The column isWeight is stored in the property bWeight.
                posCartD.element!!.bWeight = cursor.getString(cursor.getColumnIndex("isWeight"))
                posCartD.element!!.unit = cursor.getString(cursor.getColumnIndex("unit"))
                posCartD.element!!.qty = cursor.getString(cursor.getColumnIndex("qty"))
                posCartD.element!!.price = cursor.getString(cursor.getColumnIndex("price"))
                posCartD.element!!.normPrice = cursor.getString(cursor.getColumnIndex("normPrice"))
                posCartD.element!!.vipPrice = cursor.getString(cursor.getColumnIndex("vipPrice"))
                posCartD.element!!.origAmt = cursor.getString(cursor.getColumnIndex("origAmt"))
                posCartD.element!!.realAmt = cursor.getString(cursor.getColumnIndex("realAmt"))
                posCartD.element!!.discount = cursor.getString(cursor.getColumnIndex("discount"))
                posCartD.element!!.rebate = cursor.getString(cursor.getColumnIndex("rebate"))
                posCartD.element!!.pointDec = cursor.getString(cursor.getColumnIndex("pointDec"))
                posCartD.element!!.pointAdd = cursor.getString(cursor.getColumnIndex("pointAdd"))
                posCartD.element!!.pointInc = cursor.getString(cursor.getColumnIndex("pointInc"))
                posCartD.element!!.isOpenPrice = cursor.getString(cursor.getColumnIndex("isOpenPrice"))
                posCartD.element!!.isAllowDel = cursor.getString(cursor.getColumnIndex("isAllowDel"))
                posCartD.element!!.isAllowUpdDiscount = cursor.getString(cursor.getColumnIndex("isAllowUpdDiscount"))
                posCartD.element!!.isAllowUpdPrice = cursor.getString(cursor.getColumnIndex("isAllowUpdPrice"))
                posCartD.element!!.pointInc = cursor.getString(cursor.getColumnIndex("pointInc"))
                posCartD.element!!.isOpenPrice = cursor.getString(cursor.getColumnIndex("isOpenPrice"))
                posCartD.element!!.isAllowDel = cursor.getString(cursor.getColumnIndex("isAllowDel"))
                posCartD.element!!.isAllowUpdDiscount = cursor.getString(cursor.getColumnIndex("isAllowUpdDiscount"))
                posCartD.element!!.isAllowUpdPrice = cursor.getString(cursor.getColumnIndex("isAllowUpdPrice"))
                posCartD.element!!.isAllowUpdQty = cursor.getString(cursor.getColumnIndex("isAllowUpdQty"))
                posCartD.element!!.createDate = cursor.getString(cursor.getColumnIndex("createDate"))
                posCartD.element!!.createUser = cursor.getString(cursor.getColumnIndex("createUser"))
                posCartD.element!!.updateDate = cursor.getString(cursor.getColumnIndex("updateDate"))
                posCartD.element!!.updateUser = cursor.getString(cursor.getColumnIndex("updateUser"))
                posCartD.element!!.weight = cursor.getString(cursor.getColumnIndex("weight"))
                posCartD.element!!.execRemark = cursor.getString(cursor.getColumnIndex("execRemark"))
                posCartD.element!!.isFormula = cursor.getString(cursor.getColumnIndex("isFormula"))
                posCartD.element!!.itemImgUrl = cursor.getString(cursor.getColumnIndex("itemImgUrl"))
                posCartD.element!!.formulaId = cursor.getString(cursor.getColumnIndex("formulaId"))
                posCartD.element!!.status = cursor.getString(cursor.getColumnIndex("status"))
                posCartD.element!!.bonusFlag = cursor.getString(cursor.getColumnIndex("bonusFlag"))
                posCartD.element!!.origDetailId = cursor.getString(cursor.getColumnIndex("origDetailId"))
                posCartD.element!!.categoryId = cursor.getString(cursor.getColumnIndex("categoryId"))
                posCartD.element!!.price0 = cursor.getString(cursor.getColumnIndex("price0"))
                posCartD.element!!.rebate0 = cursor.getString(cursor.getColumnIndex("rebate0"))
                posCartD.element!!.storageGroup = cursor.getString(cursor.getColumnIndex("storageGroup"))
                posCartD.element!!.activationCode = cursor.getString(cursor.getColumnIndex("activationCode"))
                posCartD.element!!.saleTax = cursor.getString(cursor.getColumnIndex("saleTax"))
            }
            // The cursor is closed before the commit, once the single row has been copied.
            cursor.close()
            // This line is reached only when no exception occurred. Without it, endTransaction
            // would roll back, which for this read alone changes no data.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // Errors are printed and swallowed, so the caller can tell a failed read from a
            // missing row only by inspecting element.
            e.printStackTrace()
        } finally {
            // This runs on success and on failure alike, so the transaction begun above is always
            // closed.
            db.endTransaction()
        }
    }
}
