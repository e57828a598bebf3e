/*
 * Rebuilds pos_item_cate_code for GlobalDefines.comStoreId from a text file, with one transaction
 * for the whole load. Each line is split on the ESC character, and its second and fifth fields
 * become cateCode and itemCode. The streams are stored in Ref holders supplied by the caller and
 * are closed here in the finally block. Progress goes to the callback and the log every 1000 rows.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.evlerex.mobile.common.service.GlobalDefines

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

import kotlin.jvm.internal.Ref

import org.jetbrains.anko.db.insert

internal class InsertItemCodeCodeListCsvFileAction(
        private val strFilePath: String,
        private val inStream: Ref.ObjectRef<FileInputStream>,
        private val inputReader: Ref.ObjectRef<InputStreamReader>,
        private val buffReader: Ref.ObjectRef<BufferedReader>,
        private val service: DataService,
        private val callback: (String, String) -> Unit,
        private val lines: Ref.IntRef
):
        (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            //开启事务
            db.beginTransaction()

            val file = File(strFilePath)
            // For a directory nothing is read or deleted, yet the transaction is still marked
            // successful.
            if (file.isDirectory) {
                // 路径为目录，不读取
                Log.d("TestFile", "The File doesn't not exist.")
            } else {
                // The counter starts at 10000000 and the progress text subtracts that again. The
                // first report therefore fires after 1000 rows and shows 1000 over the total,
                // where the total is whatever the caller put in lines.
                var i = 10000000
                inStream.element = FileInputStream(file)
                inputReader.element = InputStreamReader(inStream.element, "utf-8")
                buffReader.element = BufferedReader(inputReader.element)
                var line: String? = buffReader.element?.readLine()
                // The old rows are deleted only after the file has opened and inside the same
                // transaction, so a failure while reading keeps the previous mapping.
                db.delete("pos_item_cate_code", "storeId = ?", arrayOf(GlobalDefines.comStoreId))
                while (line != null) {

                    // A line with fewer than five fields throws IndexOutOfBoundsException, which
                    // is rethrown and rolls back the delete and every insert.
                    val arrStr = line.split('\u001B')
                    db.insert("pos_item_cate_code",
                            "storeId" to GlobalDefines.comStoreId,
                            "cateCode" to arrStr[1],
                            "itemCode" to arrStr[4])

                    i++

                    if (i % 1000 == 0) {
                        Log.d(service.logTag, i.toString())
                        callback("2", "更新商品促销编码中：${i - 10000000}/${lines.element}")
                    }

                    line = buffReader.element?.readLine()
                }
            }

            Log.d(service.logTag, "setTransactionSuccessful()")
            //事务执行成功
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            Log.d(service.logTag, "endTransaction()")
            //关闭事务
            db.endTransaction()
            // The readers are closed in reverse order of opening. For a directory these refs are
            // not set here, so whatever they already hold is closed.
            buffReader.element?.close()
            inputReader.element?.close()
            inStream.element?.close()
        }
    }
}
