/*
 * Replaces the current store's rows in pos_prom_black_list with the contents of a tab-separated
 * file, inside one SQLite transaction. Each line supplies its first five fields as stor_id,
 * prom_no, prom_type, cate_code and item_code. Every thousandth row sends callback code "2" with
 * "done/total", where the total is taken from lines. Unlike the item import, a failure is rethrown
 * to the caller after the transaction is rolled back and the shared streams are closed.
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

internal class PromBlackListCsvImport(
    private val strFilePath: String,
    private val inStream: Ref.ObjectRef<FileInputStream>,
    private val inputReader: Ref.ObjectRef<InputStreamReader>,
    private val buffReader: Ref.ObjectRef<BufferedReader?>,
    private val service: DataService,
    private val callback: (code: String, msg: String) -> Unit,
    private val lines: Ref.IntRef
) : ((SQLiteDatabase) -> Unit) {

    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()//事务开启
            //打开文件
            val file = File(strFilePath)
            if (file.isDirectory()) {
                Log.d("TestFile", "The File doesn't not exist.")
            } else {
                inStream.element = FileInputStream(file)
                inputReader.element = InputStreamReader(inStream.element!!, "utf-8")
                buffReader.element = BufferedReader(inputReader.element)
                // The delete removes only rows whose stor_id equals GlobalDefines.comStoreId,
                // while each inserted row takes its stor_id from field 0 of its line.
                var itemLine: String? = buffReader.element?.readLine()
                //删除原促黑名单档
                db.delete("pos_prom_black_list", "stor_id = ?", arrayOf(GlobalDefines.comStoreId.toString()))

                //计数从10000000起，回调进度时再减去
                var idx = 10000000
                // idx starts at 10000000, a multiple of 1000, so idx % 1000 is zero after exactly
                // 1000, 2000 and so on rows. Subtracting the start gives the row count, so idx
                // 10003000 reports "3000/" followed by lines.
                while (itemLine != null) {
                    // A line with fewer than five fields, a blank line included, throws and rolls
                    // back the whole import, which restores the deleted rows.
                    val itemValueArr = itemLine.split('\t')
                    db.insert(
                        "pos_prom_black_list",
                        "stor_id" to itemValueArr[0],
                        "prom_no" to itemValueArr[1],
                        "prom_type" to itemValueArr[2],
                        "cate_code" to itemValueArr[3],
                        "item_code" to itemValueArr[4]
                    )
                    idx++
                    if (idx % 1000 == 0) {
                        Log.d(service.logTag, idx.toString())
                        callback("2", "" + (idx - 10000000) + "/" + lines.element)
                    }
                    itemLine = buffReader.element?.readLine() //读取下一行数据
                }
            }
            Log.d(service.logTag, "setTransactionSuccessful()")
            db.setTransactionSuccessful() //设置事务处理成功，不设置会自动回滚不提交
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            Log.d(service.logTag, "endTransaction()")
            db.endTransaction()
            buffReader.element?.close()
            inputReader.element?.close()
            inStream.element?.close()
        }
    }
}
