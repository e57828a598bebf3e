/*
 * Writes a batch of PosProm records into pos_prom for one store inside a single transaction,
 * deleting rows first and then inserting every record in proms. With isAll, all of the store's
 * rows are cleared, so the batch becomes the store's full set. Otherwise only rows that share a
 * prom_id with a record in the batch are removed, and the rest stay.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.db.PosProm

import org.jetbrains.anko.db.insert

internal class UpdatePromAction(
        private val isAll: Boolean,
        private val storeId: String,
        private val proms: ArrayList<PosProm>
) : (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        try {
            database.beginTransaction()
            if (this@UpdatePromAction.isAll) {
                database.delete("pos_prom",
                        "storeId = ?", arrayOf(this@UpdatePromAction.storeId))
            } else {
                // All deletes run before any insert. With proms holding ids 7 and 9, the old rows
                // for 7 and 9 go, other promotions stay, and 7 and 9 are then inserted fresh. A
                // prom_id listed twice is inserted twice.
                this@UpdatePromAction.proms.forEach { prom ->
                    database.delete("pos_prom",
                            "prom_id = ? and " +
                                    "storeId = ?",
                            arrayOf(prom.id.promId.toString(), this@UpdatePromAction.storeId))
                }
            }

            this@UpdatePromAction.proms.forEach { prom ->
                database.insert("pos_prom",
                        "prom_id" to prom.id.promId,
                        "stor_id" to prom.id.storId,
                        "be_id" to prom.beId,
                        "prom_title" to prom.promTitle,
                        "prom_no" to prom.promNo,
                        "cate_code_a" to prom.cateCodeA,
                        "qty_a" to prom.qtyA,
                        "rebate_a" to prom.rebateA,
                        "cate_code_b" to prom.cateCodeB,
                        "qty_b" to prom.qtyB,
                        "rebate_b" to prom.rebateB,
                        "cate_code_c" to prom.cateCodeC,
                        "qty_c" to prom.qtyC,
                        "rebate_c" to prom.rebateC,
                        "cate_code_d" to prom.cateCodeD,
                        "qty_d" to prom.qtyD,
                        "rebate_d" to prom.rebateD,
                        "db_version" to prom.dbVersion,
                        "last_time" to prom.lastTime,
                        "last_user" to prom.lastUser,
                        "prom_type" to prom.promType,
                        "disc_type" to prom.discType,
                        "disc_gran" to prom.discGran,
                        "apply_scope" to prom.applyScope,
                        "upper_rebate" to prom.upperRebate,
                        "prom_level" to prom.promLevel,
                        "upper_amt" to prom.upperAmt,
                        "upper_type" to prom.upperType,
                        "add_qty" to prom.addQty,
                        "add_rebate" to prom.addRebate,
                        "storeId" to this@UpdatePromAction.storeId
                )
            }

            database.setTransactionSuccessful()
        } catch (e: Exception) {
            // Errors are printed and swallowed. The transaction then ends without being marked
            // successful, so all deletes and inserts of this batch are rolled back.
            e.printStackTrace()
        } finally {
            database.endTransaction()
        }
    }

}
