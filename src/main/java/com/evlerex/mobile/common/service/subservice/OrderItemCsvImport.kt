/*
 * Loads a count-scope file into the given database in a single transaction: one new order header,
 * then one order item row per line. The stream and reader objects are held in shared references,
 * so they are opened here and closed in the finally block. Progress reaches the callback with
 * status "2". Any exception reaches it with status "4" and rolls back everything written.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Date
import java.util.UUID
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.db.insert

/**
 * 功能描述：盘点范围Item导入本地数据库
 */
internal class OrderItemCsvImport(
        private val strFilePath: String,
        private val inStream: Ref.ObjectRef<FileInputStream>,
        private val inputReader: Ref.ObjectRef<InputStreamReader>,
        private val buffReader: Ref.ObjectRef<BufferedReader>,
        private val storeId: String,
        private val orderId: String,
        private val ssoId: String,
        private val operationId: String,
        private val type: String,
        private val linesPerPercent: Ref.IntRef,
        private val callback: (status: String, msg: String) -> Unit,
        private val service: RfCheckService) : (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        try {
            database.beginTransaction()
            val file = File(strFilePath)
            // A directory path writes nothing but still commits the empty transaction.
            if (file.isDirectory) { // 处理目录
                Log.d("TestFile", "The File doesn't not exist.")
            } else {
                inStream.element = FileInputStream(file)
                inputReader.element = InputStreamReader(inStream.element!!, "utf-8")
                buffReader.element = inputReader.element?.let { BufferedReader(it) }
                var strline: String? = buffReader.element?.readLine()
                var sql: String
                Log.d("DataService", "start--file->rf_order_detail")
                // Every import gets a new random header id. Both operation id columns start with
                // the same value, and status starts at "10".
                val headerId = UUID.randomUUID().toString()
                val createDate = Date().time.toString()
                // insert 插入主表
                database.insert("rf_order_header", "headerId" to headerId, "storeId" to storeId, "orderId" to orderId, "ssoId" to ssoId, "operationId" to operationId, "localOperationId" to operationId, "status" to "10", "type" to type, "createDate" to createDate)
                var lineid = 0
                var lastPercent = 0
                while (strline != null) {
                    // Fields are separated by the ESC character; only the first field, the item
                    // id, is used.
                    val lis = strline.split('\u001b')
                    if (lis.isNotEmpty()) {
                        // A first field of "0" inserts every item in pos_item instead, one row per
                        // itemId with that item's own storeId, and stops reading the rest of the
                        // file.
                        if (lis[0] == "0") {
                            // 首列为0时将全部商品插入盘点范围
                            sql = """
                                    insert into rf_order_Item (orderId, storeId, itemId, createDate)
                                    select ? as orderId, storeId, itemId, ?
                                    from pos_item
                                    group by itemId
                                """.trimIndent()
                            database.execSQL(sql, arrayOf(orderId, createDate))
                            break
                        } else {
                            database.insert("rf_order_item", "storeId" to storeId, "orderId" to orderId, "itemId" to lis[0], "createDate" to createDate)
                        }
                    }
                    lineid++
                    val percent = lineid / linesPerPercent.element
                    // Only a change in the percentage triggers a callback, so each value is
                    // reported once.
                    if (lastPercent != percent) {
                        callback("2", "将盘点范围文件加载到本地数据库中：$percent%")
                        lastPercent = percent
                    }
                    strline = buffReader.element?.readLine()
                }
                Log.d("DataService", "end----file->rf_order_detail")
            }
            Log.d(service.logTag, "setTransactionSuccessful()")
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            // A missing file or a failed insert ends up here. setTransactionSuccessful was
            // skipped, so endTransaction rolls back the header and all items.
            callback("4", "将盘点范围文件加载到本地数据库中异常[" + e.message + "]")
            e.printStackTrace()
        } finally {
            Log.d(service.logTag, "endTransaction()")
            database.endTransaction()
            // The streams are closed after the transaction ends, however it ended.
            buffReader.element?.close()
            inputReader.element?.close()
            inStream.element?.close()
        }
    }
}
