/*
 * Reads the items of an order into OrderDetail objects, and for uploads also into ItemBoV2
 * objects, then fills the shared OrderHeader and reports it. The detail query joins header, order
 * item, pos_item and detail rows, optionally narrowed to one batch id and, when isUpload is set,
 * to rows with param10 = '1'. A second query counts checked detail rows for the whole order into
 * hasCount. Results flow through the lists and Ref holders created by DbGetLocalDetailAction, and
 * the callback gets ("SUCCESS", null, orderHeader) or ("FAIL", message, null).
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import com.evlerex.mobile.common.service.model.checkv2.ItemBoV2
import com.evlerex.mobile.common.service.model.checkv2.OrderDetail
import com.evlerex.mobile.common.service.model.checkv2.OrderHeader
import kotlin.jvm.internal.Ref

internal class DbGetLocalDetailTransaction(private val orderId: String,
                                          private val operBatchId: String?,
                                          private val isUpload: Boolean,
                                          private val service: RfCheckService,
                                          private val totalCount: Ref.ObjectRef<String>,
                                          private val orderDetailList: ArrayList<OrderDetail>,
                                          private val orderItemList: ArrayList<ItemBoV2>,
                                          private val isSimple: Boolean,
                                          private val hasCount: Ref.ObjectRef<String>,
                                          private val callback: (String, String?, OrderHeader?) -> Unit,
                                          private val orderHeader: OrderHeader)
    : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            // The where clause and its arguments are built together so each ? has a value. With
            // operBatchId "B1", the args are [orderId, "B1", "B1"]. With null, they are just
            // [orderId] and there is no batch filter.
            val sqlArgs = arrayListOf(orderId)
            var sqlWhere = " h.orderId = ? "
            if (operBatchId != null) {
                sqlWhere += " and (h.operationId = ? or h.localOperationId = ?)"
                sqlArgs.add(operBatchId)
                sqlArgs.add(operBatchId)
            }
            // Missing param columns get defaults: '0' for quantities and status, and '' for text
            // fields. scanSeq is cast to int so the descending order is numeric, with 10 before 9
            // rather than after. Grouping by pi.itemId gives one row per item, with SQLite taking
            // the other columns from one of that item's rows.
            val sql = """
                            select 
                                ri.itemId,
                                itemName,
                                barCode,
                                capacity,
                                model,
                                stockUnit,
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
                                cast(ifnull(param11 , '0') as int) as scanSeq,
                                ifnull(param10, '0') as checkStatus
                            from rf_order_header h
                                 join rf_order_item ri on h.orderId = ri.orderId
                                 join pos_item pi on ri.itemId = pi.itemId
                                 join rf_order_detail d on d.headerId = h.headerId and d.itemId = ri.itemId
                                 where ${if (isUpload) "$sqlWhere and d.param10 = '1'" else sqlWhere}
                            group by pi.itemId 
                            order by scanSeq desc
                        """.trimIndent()
            Log.i(service.logTag, sql)
            val cursor = db.rawQuery(sql, sqlArgs.toTypedArray())

            if (cursor.count > 0) {
                // totalCount is the number of grouped rows returned, so it is set before any
                // isSimple early exit and counts all items even when only one is read.
                totalCount.element = cursor.count.toString()
                // The cursor starts before the first row, so this lands on row one, and the loop
                // ends once the cursor moves past the last row.
                cursor.moveToNext()
                while (!cursor.isAfterLast) {
                    val detail = OrderDetail()
                    detail.qty = cursor.getString(cursor.getColumnIndex("qty"))
                    detail.itemId = cursor.getString(cursor.getColumnIndex("itemId"))
                    detail.itemName = cursor.getString(cursor.getColumnIndex("itemName"))
                    detail.barCode = cursor.getString(cursor.getColumnIndex("barCode"))
                    // checkStatus falls back to "0" if the column reads as null, matching the
                    // ifnull default in the query.
                    detail.checkStatus = cursor.getString(cursor.getColumnIndex("checkStatus")) ?: "0"
                    detail.stockUnit = cursor.getString(cursor.getColumnIndex("stockUnit"))
                    detail.capacity = cursor.getString(cursor.getColumnIndex("capacity"))
                    orderDetailList.add(detail)
                    // ItemBoV2 entries carry the location, batch and date fields and are built
                    // only for uploads, so orderItemList stays empty otherwise.
                    if (isUpload) {
                        val item = ItemBoV2()
                        item.qty = cursor.getString(cursor.getColumnIndex("qty"))
                        item.pcs = cursor.getString(cursor.getColumnIndex("pcs"))
                        item.odd = cursor.getString(cursor.getColumnIndex("odd"))
                        item.itemId = cursor.getString(cursor.getColumnIndex("itemId"))
                        item.locCode = cursor.getString(cursor.getColumnIndex("locCode"))
                        item.batchNo = cursor.getString(cursor.getColumnIndex("batchNo"))
                        item.yieldDate = cursor.getString(cursor.getColumnIndex("yieldDate"))
                        item.inDate = cursor.getString(cursor.getColumnIndex("inDate"))
                        item.storageGroup = cursor.getString(cursor.getColumnIndex("storageGroup"))
                        item.storageGroupName = cursor.getString(cursor.getColumnIndex("storageGroupName"))
                        item.scanSeq = cursor.getString(cursor.getColumnIndex("scanSeq"))
                        orderItemList.add(item)

                    }
                    cursor.moveToNext()
                    // With isSimple set, only the first row, which has the highest scanSeq, is
                    // collected.
                    if (isSimple) {
                        break
                    }
                }
            }
            cursor.close()

            // This count filters only by orderId, not operBatchId, so it covers checked rows from
            // every batch of the order. Unlike the detail query, it also requires storeId to match
            // across the joined tables.
            val sql1 = """
                        select param10
                        from rf_order_header h
                                  join rf_order_item ri on h.orderId = ri.orderId and h.storeId = ri.storeId
                                  join rf_order_detail d on d.headerId = h.headerId and h.storeId = d.storeId and d.itemId = ri.itemId
                        where param10 = '1'
                          and h.orderId = ?
                    """.trimIndent()
            Log.i(service.logTag, sql1)
            val cursor1 = db.rawQuery(sql1, arrayOf(orderId))
            // With no group by here, hasCount is the number of matching detail rows rather than
            // distinct items.
            hasCount.element = cursor1.count.toString()
            cursor1.close()

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            // The FAIL callback runs before the finally block ends the transaction, and the return
            // skips filling orderHeader, so partial lists are never attached to it.
            callback("FAIL", e.message.toString(), null)
            return
        } finally {
            db.endTransaction()
        }
        // Header fields are assigned only after the transaction has ended without an exception, so
        // the callback receives the completed lists and counts.
        orderHeader.orderDetails = orderDetailList
        orderHeader.orderItems = orderItemList
        orderHeader.totalCount = totalCount.element
        orderHeader.hasCount = hasCount.element
        callback("SUCCESS", null, orderHeader)
    }
}
