/*
 * Saves one scanned item as a row of rf_order_detail inside a single database transaction, then
 * reports the outcome through the callback. When invoked, it first works out the next scan
 * sequence number for the item's order. It then checks whether a row for the header and item
 * already exists. If none exists it inserts a full row. Otherwise it updates only the fields that
 * carry a value. The callback receives "SUCCESS" with an empty message after the commit, or "FAIL"
 * with the exception message after a rollback.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.util.Log
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.checkv2.ItemBoV2
import com.evlerex.mobile.common.service.model.checkv2.StorageGroupBo
import org.jetbrains.anko.db.insert
import java.math.BigDecimal

class SaveItemLambda(
    private val item: ItemBoV2,
    private val service: RfCheckService,
    private val storage: StorageGroupBo,
    private val storeId: String,
    private val callback: (event: String, errorMsg: String) -> Unit
) : () -> Unit {

    override fun invoke() {
        // If db is null the safe call skips the whole block, so neither the save nor any callback
        // happens.
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // next scan sequence number within the order
                val scanSeq: String = this.run {
                    // SQLite's '0'+1 converts to a number, so an order with no details gives 1,
                    // and one whose highest param11 is 4 gives 5.
                    val sql = """
                        select ifnull(max(param11),'0')+1 as scanSeq 
                                from rf_order_detail d 
                                join rf_order_header h on d.headerId = h.headerId 
                                where h.orderId = ? 
                    """.trimIndent()
                    Log.i(service.logTag, sql)
                    val cursor = this.rawQuery(sql, arrayOf("${item.orderId}"))
                    // An aggregate query with no group by returns exactly one row, so the fallback
                    // "1" only applies to an empty cursor.
                    val seq = if (cursor.count > 0) {
                        cursor.moveToNext()
                        cursor.getString(cursor.getColumnIndex("scanSeq"))
                    } else "1"
                    cursor.close()
                    seq
                }

                val sql = """
                        select 1 from rf_order_detail d 
                                join rf_order_header h on d.headerId = h.headerId 
                                where h.headerId = ? and d.itemId = ?
                    """.trimIndent()
                val cursor = this.rawQuery(sql, arrayOf("${item.headerId}", "${item.itemId}"))
                // Existence is keyed on headerId plus itemId, while the sequence above is counted
                // across every header of the order.
                val noRow = cursor.count <= 0
                cursor.close()
                // A new row is always flagged param10 "1", whatever its qty.
                if (noRow) {
                    this.insert(
                        "rf_order_detail", "headerId" to item.headerId,
                        "storeId" to storeId,
                        "itemId" to item.itemId,
                        "param0" to item.qty,
                        "param1" to item.pcs,
                        "param2" to item.odd, "param3" to item.locCode,
                        "param4" to item.batchNo,
                        "param5" to item.yieldDate,
                        "param6" to item.inDate,
                        "param7" to storage.storageGroup,
                        "param8" to storage.storageGroupName,
                        "param10" to "1",
                        "param11" to scanSeq
                    )
                } else {
                    // Blank or null fields are left out, so an update keeps the values already
                    // stored for them.
                    val values = ContentValues()
                    if (!item.qty.isNullOrBlank()) {
                        values.put("param0", item.qty)
                    }
                    if (!item.pcs.isNullOrBlank()) {
                        values.put("param1", item.pcs)
                    }
                    if (!item.odd.isNullOrBlank()) {
                        values.put("param2", item.odd)
                    }
                    if (!item.locCode.isNullOrBlank()) {
                        values.put("param3", item.locCode)
                    }
                    if (!item.batchNo.isNullOrBlank()) {
                        values.put("param4", item.batchNo)
                    }
                    if (!item.yieldDate.isNullOrBlank()) {
                        values.put("param5", item.yieldDate)
                    }
                    if (!item.inDate.isNullOrBlank()) {
                        values.put("param6", item.inDate)
                    }
                    if (!storage.storageGroup.isNullOrBlank()) {
                        values.put("param7", storage.storageGroup)
                    }
                    if (!storage.storageGroupName.isNullOrBlank()) {
                        values.put("param8", storage.storageGroupName)
                    }
                    // Blank qty and any qty equal to zero at any scale flag "0". For example,
                    // "0.00" compares equal to zero and gives "0", while "2" gives "1". A
                    // non-numeric qty makes BigDecimal throw, which lands in the catch and rolls
                    // back.
                    if (item.qty.isNullOrBlank()) {
                        values.put("param10", "0")
                    } else if (BigDecimal(item.qty).compareTo(BigDecimal.ZERO) != 0) {
                        values.put("param10", "1")
                    } else {
                        values.put("param10", "0")
                    }
                    // The row always takes the new sequence number, even when nothing else
                    // changed.
                    values.put("param11", scanSeq)
                    this.update(
                        "rf_order_detail",
                        values, "itemId = ? and headerId = ?",
                        arrayOf("${item.itemId}", "${item.headerId}")
                    )
                }

                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
                callback("FAIL", "${e.message}")
                // The finally block still runs endTransaction before this return, and because
                // setTransactionSuccessful was never reached, the work is rolled back. Returning
                // here also skips the SUCCESS callback.
                return@use
            } finally {
                endTransaction()
            }

            // Reached only after a committed transaction.
            callback("SUCCESS", "")
        }
    }
}
