/*
 * Applies an incremental item update staged in pos_item_temp to a store's pos_item table in one
 * transaction. Only items whose itemid appears in the staging table are deleted. Staged rows are
 * then copied back unless their status is '9', so a staged status of '9' removes an item.
 * Afterwards the store's item version is set to the given version and the staging table is
 * emptied.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase

/**
 * version is only written to pos_data_version. The staging rows are not filtered by it, so every
 * row in pos_item_temp is applied.
 */
internal class InsertDownloadItemCsvAction(
        private val storeId: String,
        private val version: String
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        // Example: pos_item holds A, B and C, and the staged rows are A with status '1' and B with
        // status '9'. A and B are deleted, only the staged A is inserted, B is gone and C is
        // untouched. The single bound storeId fills the ? placed after unitCode, which matches the
        // storeId column in the insert list, and cateCode is copied into cateCodeList.
        try {
            //开启事务
            db.beginTransaction()

            // 清空mealNo
            db.execSQL("update pos_config set reg_value  = '0' " +
                    "where reg_key = 'mealNo' and storeId = ?", arrayOf(storeId))

            // 删除临时表中包含的商品
            db.execSQL("delete from pos_item  where storeId = ? " +
                    "and itemid  in (select itemid from pos_item_temp )", arrayOf(storeId))

            // 导入临时表中未删除的数据到pos_item
            db.execSQL(
                    "insert into pos_item (itemid,content,onlineStruCode,onlineStruName,stockQty," +
                            "priceA,priceB,barCode,itemName,pointInc," +
                            "itemCode,cateCode,vendName,vendCode,isAllowUpdPrice," +
                            "isAllowUpdDisc,pointDec,execRemark,brandCode,isAllowUpdQty," +
                            "isAllowDel,itemImgUrl,formulaId,categoryId,bonusFlag," +
                            "promRule,formulaType,memdiscRule,rfProperty,priceC," +
                            "storageGroup,promType,priceNormal,openPrice,unitCode," +
                            "storeId,saleTax,cateCodeList,flagWeight," +
                            "soldBy,flagExpense,flagExpiration,flagCyclePack,specType," +
                            "operStatus,vatno,vat,computemode,packSize," +
                            "regionName,itemType,deptId,deptCode,deptName," +
                            "groupStruId,groupStruCode,groupStruName,capacity," +
                            "model,stockUnit,shelfLifeDay,shelfLifeHour) " +
                            "select itemid,content,onlineStruCode,onlineStruName,stockQty," +
                            "priceA,priceB,barCode,itemName,pointInc," +
                            "itemCode,cateCode,vendName,vendCode,isAllowUpdPrice," +
                            "isAllowUpdDisc,pointDec,execRemark,brandCode,isAllowUpdQty," +
                            "isAllowDel,itemImgUrl,formulaId,categoryId,bonusFlag," +
                            "promRule,formulaType,memdiscRule,rfProperty,priceC," +
                            "storageGroup,promType,priceNormal,openPrice,unitCode " +
                            ",?,saleTax,cateCode,flagWeight," +
                            "soldBy,flagExpense,flagExpiration,flagCyclePack,specType," +
                            "operStatus,vatno,vat,computemode,packSize," +
                            "regionName,itemType,deptId,deptCode,deptName," +
                            "groupStruId,groupStruCode,groupStruName,capacity," +
                            "model,stockUnit,shelfLifeDay,shelfLifeHour " +
                            "from pos_item_temp where status <> '9'",
                    arrayOf(storeId)
            )

            // 更新本地数据版本
            db.execSQL("update pos_data_version set local_data_version  = ? " +
                    "where data_name = 'item' and storeId = ?", arrayOf(version, storeId))

            // 清除临时表
            db.delete("pos_item_temp", null, null)

            //事务执行成功
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            // The exception propagates after endTransaction has rolled back every step, including
            // the mealNo reset.
            throw e
        } finally {
            //关闭事务
            db.endTransaction()
        }
    }
}
