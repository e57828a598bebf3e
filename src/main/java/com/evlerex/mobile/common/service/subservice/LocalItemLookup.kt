/*
 * Looks up one scanned code in the local stock-count tables and passes the result to a callback as
 * an ItemBoV2. Invoking the object runs one joined query inside a transaction on the shared
 * database and copies the matching row into the item. When that row has no scan sequence yet, the
 * next one is worked out from the detail rows of the same header. The callback is called at most
 * once, and not at all when the database is null.
 */
package com.evlerex.mobile.common.service.subservice

import android.util.Log
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.checkv2.ItemBoV2

/**
 * 功能描述：本地组装item信息
 */
internal class LocalItemLookup(private val code: String,
                               private val orderId: String,
                               private val operBatchId: String,
                               private val service: RfCheckService,
                               private val callback: (status: String, msg: String?, item: ItemBoV2?) -> Unit) : () -> Unit {
    override fun invoke() {
        val itemBo = ItemBoV2()
        // The block is skipped when the database is null. Inside it the database is the receiver,
        // so the bare calls below run against it.
        GlobalServiceDefines.db?.use {
            // Set before each callback call, so that an exception raised later, while committing
            // or closing, cannot report a second, failing result.
            var notified = false
            try {
                this.beginTransaction()
                // Matches the code against either the barcode or the item code, limited to the
                // given order and to headers whose operation id or local operation id equals
                // operBatchId. The detail table is left-joined, so an item without a detail row
                // still matches; the ifnull defaults then give '0' for its quantities and '' for
                // its text fields.
                val sql = """
                        select
                            h.headerId,
                            h.orderId,
                            pi.itemId,
                            itemName,
                            capacity,
                            model,
                            stockUnit,
                            shelfLifeDay,
                            ifnull(param0, '0') as qty,
                            ifnull(param1, '0') as pcs,
                            ifnull(param2, '0') as odd,
                            ifnull(param3, '') as locCode,
                            ifnull(param4, '') as batchNo,
                            ifnull(param5, '') as yieldDate,
                            ifnull(param6, '') as inDate,
                            ifnull(param7, '') as storageGroup,
                            ifnull(param8, '') as storageGroupName,
                            ifnull(param9, '') as operBatchNo,
                            ifnull(param11, '') as scanSeq,
                            barCode,
                            packSize,
                            itemCode
                        from rf_order_header h
                                 join rf_order_item ri on h.orderId = ri.orderId
                                 left join rf_order_detail d on d.headerId = h.headerId and d.itemId = ri.itemId
                                 join pos_item pi on ri.itemId = pi.itemId
                        where (barCode = ?
                           or itemCode = ?)
                           and h.orderId = ? and ( h.operationId = ? or  h.localOperationId = ?)
                        limit 1
                    """.trimIndent()
                Log.i(service.logTag, sql)
                rawQuery(sql, arrayOf(code, code, orderId, operBatchId, operBatchId)).use { cursor ->

                if (cursor.count > 0) {
                    // Moves onto the first row; with limit 1 the loop body runs at most once.
                    cursor.moveToNext()
                    while (!cursor.isAfterLast) {
                        itemBo.headerId = cursor.getString(cursor.getColumnIndex("headerId"))
                        itemBo.orderId = cursor.getString(cursor.getColumnIndex("orderId"))
                        itemBo.capacity = cursor.getString(cursor.getColumnIndex("capacity"))
                        itemBo.model = cursor.getString(cursor.getColumnIndex("model"))
                        itemBo.itemId = cursor.getString(cursor.getColumnIndex("itemId"))
                        itemBo.itemCode = cursor.getString(cursor.getColumnIndex("itemCode"))
                        itemBo.itemName = cursor.getString(cursor.getColumnIndex("itemName"))
                        itemBo.barCode = cursor.getString(cursor.getColumnIndex("barCode"))
                        itemBo.qty = cursor.getString(cursor.getColumnIndex("qty"))
                        itemBo.pcs = cursor.getString(cursor.getColumnIndex("pcs"))
                        itemBo.odd = cursor.getString(cursor.getColumnIndex("odd"))
                        itemBo.locCode = cursor.getString(cursor.getColumnIndex("locCode"))
                        itemBo.batchNo = cursor.getString(cursor.getColumnIndex("batchNo"))
                        itemBo.yieldDate = cursor.getString(cursor.getColumnIndex("yieldDate"))
                        itemBo.inDate = cursor.getString(cursor.getColumnIndex("inDate"))
                        itemBo.storageGroup = cursor.getString(cursor.getColumnIndex("storageGroup"))
                        itemBo.stockUnit = cursor.getString(cursor.getColumnIndex("stockUnit"))
                        itemBo.packSize = cursor.getString(cursor.getColumnIndex("packSize"))
                        itemBo.shelfLifeDay = cursor.getString(cursor.getColumnIndex("shelfLifeDay"))
                        itemBo.scanSeq = cursor.getString(cursor.getColumnIndex("scanSeq"))
                        // An empty scanSeq means the detail row is missing or has no sequence yet,
                        // so the next free number for this header is computed.
                        if (itemBo.scanSeq == "") {
                            var scanSeq = "0"
                            // Takes the highest sequence under the header plus one, or '0' plus
                            // one when there is none. No details gives 1; a highest value of 4
                            // gives 5.
                            rawQuery("select ifnull(max(param11),'0')+1 as scanSeq from rf_order_detail where headerId = ? ", arrayOf(itemBo.headerId.toString())).use { cursor2 ->
                            if (cursor2.count > 0) {
                                cursor2.moveToNext()
                                scanSeq = cursor2.getString(cursor2.getColumnIndex("scanSeq"))
                            }
                            cursor2.close()
                            }
                            itemBo.scanSeq = scanSeq
                        }
                        cursor.moveToNext()
                    }
                    // The callback runs while the transaction is still open, before it is marked
                    // successful and ended.
                    notified = true
                    callback("SUCCESS", null, itemBo)
                } else {
                    notified = true
                    // On no match, the message says the code is outside the count scope, and the
                    // item passed along is the empty one created above.
                    callback("FAIL", "查询商品[$code]不在盘点范围内！！！", itemBo)
                }
                cursor.close()
                }
                // Only select queries run here, so committing or rolling back changes no rows.
                this.setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
                // Reported only when no result has been sent yet. The item is null and the message
                // is the exception's text.
                if (!notified) callback("FAIL", e.message.toString(), null)
            } finally {
                this.endTransaction()
            }
        }
    }
}
