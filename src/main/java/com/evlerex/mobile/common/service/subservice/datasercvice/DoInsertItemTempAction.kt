/*
 * Stores one batch of PosItem rows in pos_item_temp, tagged with a version string and a batch
 * index, inside one transaction. The batch's old rows are deleted first and the new list is then
 * inserted, so writing the same version and index again replaces that batch instead of adding to
 * it. Unlike the version actions, a failure is rethrown after the rollback, so the caller learns
 * that the batch was not stored.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.PosItem
import org.jetbrains.anko.db.insert

internal class DoInsertItemTempAction(
    private val version: String,
    private val index: Int,
    private val posItemList: ArrayList<PosItem>
) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // vIndex is matched as text: for version "v2" and index 3 this removes the rows where
            // version = 'v2' and vIndex = '3', and an empty posItemList then leaves that batch
            // empty.
            db.delete("pos_item_temp", "version = ? and vIndex = ?", arrayOf(version, index.toString()))
            // Each item's fields go to columns of the same name, and every row also gets this
            // batch's version and index so that a later delete for the same batch finds it.
            posItemList.forEach { item ->
                db.insert(
                    "pos_item_temp",
                    "itemId" to item.itemId,
                    "content" to item.content,
                    "onlineStruName" to item.onlineStruName,
                    "onlineStruCode" to item.onlineStruCode,
                    "stockQty" to item.stockQty,
                    "priceA" to item.priceA,
                    "priceB" to item.priceB,
                    "barCode" to item.barCode,
                    "itemName" to item.itemName,
                    "pointInc" to item.pointInc,
                    "itemCode" to item.itemCode,
                    "cateCode" to item.cateCode,
                    "vendName" to item.vendName,
                    "vendCode" to item.vendCode,
                    "isAllowUpdPrice" to item.isAllowUpdPrice,
                    "isAllowUpdDisc" to item.isAllowUpdDisc,
                    "pointDec" to item.pointDec,
                    "execRemark" to item.execRemark,
                    "brandCode" to item.brandCode,
                    "isAllowUpdQty" to item.isAllowUpdQty,
                    "isAllowDel" to item.isAllowDel,
                    "itemImgUrl" to item.itemImgUrl,
                    "formulaId" to item.formulaId,
                    "categoryId" to item.categoryId,
                    "bonusFlag" to item.bonusFlag,
                    "promRule" to item.promRule,
                    "formulaType" to item.formulaType,
                    "memdiscRule" to item.memdiscRule,
                    "rfProperty" to item.rfProperty,
                    "priceC" to item.priceC,
                    "storageGroup" to item.storageGroup,
                    "promType" to item.promType,
                    "priceNormal" to item.priceNormal,
                    "openPrice" to item.openPrice,
                    "unitCode" to item.unitCode,
                    "saleTax" to item.saleTax,
                    "version" to version,
                    "vIndex" to index
                )
            }
            // Reached only if the delete and every insert succeeded; otherwise endTransaction
            // undoes the delete as well, so the old batch survives.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            db.endTransaction()
        }
    }

}
