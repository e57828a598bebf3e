/*
 * Replaces a store's whole item table with the rows staged in pos_item_temp for one version, in
 * one transaction. It resets mealNo in pos_config, deletes all of the store's pos_item rows,
 * copies in the staged rows of that version, records the version as the local item version and
 * empties the staging table.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase

internal class InsertDownloadItemAction(
        private val storeId: String,
        private val version: String
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        // The bind array is positional: storeId fills the ? in the select list, which lines up
        // with the storeId column, and version fills the where clause. cateCode is copied into
        // cateCodeList. Staged rows of other versions are not copied, but the final delete on
        // pos_item_temp has no where clause and removes them too.
        try {
            //开启事务
            db.beginTransaction()

            // 清空mealNo
            db.execSQL("update pos_config " +
                    "set reg_value  = '0' " +
                    "where reg_key = 'mealNo' and storeId = ?", arrayOf(storeId))

            // 清空商品数据
            db.execSQL("delete from pos_item where storeId = ?", arrayOf(storeId))

            // 导入临时表中该版本的数据
            db.execSQL(
                    """
                    | insert into pos_item (
                    |   itemid, content, onlineStruCode, onlineStruName, stockQty,
                    |   priceA, priceB, barCode, itemName,pointInc,
                    |   itemCode, cateCode, vendName, vendCode, isAllowUpdPrice,
                    |   isAllowUpdDisc, pointDec,execRemark, brandCode, isAllowUpdQty,
                    |   isAllowDel, itemImgUrl, formulaId, categoryId, bonusFlag,
                    |   promRule, formulaType, memdiscRule, rfProperty, priceC,
                    |   storageGroup, promType, priceNormal,openPrice, unitCode,saleTax,storeId,cateCodeList)
                    |  select itemid,content,onlineStruCode,onlineStruName,stockQty,
                    |           priceA,priceB, barCode,itemName,pointInc,
                    |           itemCode,cateCode,vendName,vendCode,isAllowUpdPrice,
                    |           isAllowUpdDisc,pointDec,execRemark,brandCode,isAllowUpdQty,
                    |           isAllowDel,itemImgUrl,formulaId,categoryId,bonusFlag,
                    |           promRule,formulaType,memdiscRule,rfProperty,priceC,
                    |           storageGroup,promType,priceNormal,openPrice,unitCode,saleTax,?,cateCode
                    |    from pos_item_temp
                    |    where version = ?
                    """.trimMargin(),
                    arrayOf(storeId, version)
            )

            // 更新本地数据版本
            db.execSQL("update pos_data_version " +
                    "set local_data_version  = ? where data_name = 'item' " +
                    "and storeId = ?", arrayOf(version, storeId))

            // 清除临时表
            db.delete("pos_item_temp", null, null)

            //事务执行成功
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrowing after the rollback lets the caller see the failure, and the store's
            // items, mealNo and version stay as they were before the call.
            throw e
        } finally {
            //关闭事务
            db.endTransaction()
        }
    }
}
