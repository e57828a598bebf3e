/*
 * Loads a tab-separated item file into the pos_item_temp table inside one SQLite transaction,
 * replacing what the table held before. invoke opens the file into the caller-supplied Ref
 * holders, so the caller shares the same stream objects, and the finally block closes whichever of
 * them are set. Each line becomes one row whose column set depends on how many fields the line
 * has, and every row is stamped with the constructor's version and index. Progress goes through
 * callback with code "2" each time the whole-number percentage changes. Any exception is reported
 * with code "4" and leaves the table as it was, because the transaction is then rolled back.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.db.insert

/**
 * Implements a function of SQLiteDatabase so it can be handed over as a database block.
 * linesPerPercent must hold the number of lines that make up one percent of the file and must not
 * be zero, because every row divides by it and a zero would throw and end the import with code
 * "4".
 */
internal class ItemCsvToTempImport(
    private val strFilePath: String,
    private val inStream: Ref.ObjectRef<FileInputStream>,
    private val inputReader: Ref.ObjectRef<InputStreamReader>,
    private val buffReader: Ref.ObjectRef<BufferedReader?>,
    private val version: String,
    private val index: Int,
    private val linesPerPercent: Ref.IntRef,
    private val callback: (code: String, msg: String) -> Unit,
    private val service: DataService
) : ((SQLiteDatabase) -> Unit) {

    /**
     * Nothing is committed unless the read loop finishes without throwing. The caught exception is
     * not rethrown, so the caller learns of a failure only through callback code "4".
     */
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()//事务开启
            //打开文件
            val file = File(strFilePath)
            // A directory path skips both reading and deleting, yet the transaction is still
            // marked successful, so the call commits nothing and leaves pos_item_temp untouched. A
            // missing file instead makes FileInputStream throw, which lands in the catch block.
            if (file.isDirectory()) {
                Log.d("TestFile", "The File doesn't not exist.")
            } else {
                // The streams are stored in the shared holders rather than in locals so that the
                // finally block and the caller can close them whatever happens.
                inStream.element = FileInputStream(file)
                inputReader.element = InputStreamReader(inStream.element!!, "utf-8")
                buffReader.element = BufferedReader(inputReader.element)
                //插入pos_item_temp的数据
                var itemLine: String? = buffReader.element?.readLine()
                // The table is cleared inside the transaction, so if any later insert fails, the
                // rollback restores the previous rows.
                db.delete("pos_item_temp", null, null)
                Log.d("DataService", "start--file->pos_item_temp")
                // row counts the inserted lines. rowper is the last percentage reported and starts
                // at 0, so nothing is sent until the first full percent is reached.
                var row: Int = 0
                var rowper: Int = 0
                var rowpersum: Int
                while (itemLine != null) {
                    // Fields are split on every tab with no quote handling, and all values are
                    // inserted as the raw strings.
                    val itemValueArr = itemLine.split('\t')
                    // A line with 60 or more fields fills every column, with fields 36 to 59
                    // mapped after version and vIndex, and any field past index 59 is ignored.
                    // Field 1 feeds both content and onlineStruName in all three branches.
                    if (itemValueArr.size >= 60) {
                        db.insert(
                            "pos_item_temp",
                            "itemId" to itemValueArr[0],
                            "content" to itemValueArr[1],
                            "onlineStruName" to itemValueArr[1],
                            "onlineStruCode" to itemValueArr[2],
                            "stockQty" to itemValueArr[3],
                            "priceA" to itemValueArr[4],
                            "priceB" to itemValueArr[5],
                            "barCode" to itemValueArr[6],
                            "itemName" to itemValueArr[7],
                            "pointInc" to itemValueArr[8],
                            "itemCode" to itemValueArr[9],
                            "cateCode" to itemValueArr[10],
                            "vendName" to itemValueArr[11],
                            "vendCode" to itemValueArr[12],
                            "isAllowUpdPrice" to itemValueArr[13],
                            "isAllowUpdDisc" to itemValueArr[14],
                            "pointDec" to itemValueArr[15],
                            "execRemark" to itemValueArr[16],
                            "brandCode" to itemValueArr[17],
                            "isAllowUpdQty" to itemValueArr[18],
                            "isAllowDel" to itemValueArr[19],
                            "itemImgUrl" to itemValueArr[20],
                            "formulaId" to itemValueArr[21],
                            "categoryId" to itemValueArr[22],
                            "bonusFlag" to itemValueArr[23],
                            "promRule" to itemValueArr[24],
                            "formulaType" to itemValueArr[25],
                            "memdiscRule" to itemValueArr[26],
                            "rfProperty" to itemValueArr[27],
                            "priceC" to itemValueArr[28],
                            "storageGroup" to itemValueArr[29],
                            "promType" to itemValueArr[30],
                            "priceNormal" to itemValueArr[31],
                            "openPrice" to itemValueArr[32],
                            "unitCode" to itemValueArr[33],
                            "status" to itemValueArr[34],
                            "saleTax" to itemValueArr[35],
                            "version" to version,
                            "vIndex" to index,
                            "flagWeight" to itemValueArr[36],
                            "soldBy" to itemValueArr[37],
                            "flagExpense" to itemValueArr[38],
                            "flagExpiration" to itemValueArr[39],
                            "flagCyclePack" to itemValueArr[40],
                            "specType" to itemValueArr[41],
                            "operStatus" to itemValueArr[42],
                            "vatno" to itemValueArr[43],
                            "vat" to itemValueArr[44],
                            "computemode" to itemValueArr[45],
                            "packSize" to itemValueArr[46],
                            "regionName" to itemValueArr[47],
                            "itemType" to itemValueArr[48],
                            "deptId" to itemValueArr[49],
                            "deptCode" to itemValueArr[50],
                            "deptName" to itemValueArr[51],
                            "groupStruId" to itemValueArr[52],
                            "groupStruCode" to itemValueArr[53],
                            "groupStruName" to itemValueArr[54],
                            "capacity" to itemValueArr[55],
                            "model" to itemValueArr[56],
                            "stockUnit" to itemValueArr[57],
                            "shelfLifeDay" to itemValueArr[58],
                            "shelfLifeHour" to itemValueArr[59]
                        )
                    } else if (itemValueArr.size >= 36) {
                        // A line with 36 to 59 fields fills only the columns up to saleTax (field
                        // 35). The later columns, from flagWeight through shelfLifeHour, are left
                        // out of the insert.
                        db.insert(
                            "pos_item_temp",
                            "itemId" to itemValueArr[0],
                            "content" to itemValueArr[1],
                            "onlineStruName" to itemValueArr[1],
                            "onlineStruCode" to itemValueArr[2],
                            "stockQty" to itemValueArr[3],
                            "priceA" to itemValueArr[4],
                            "priceB" to itemValueArr[5],
                            "barCode" to itemValueArr[6],
                            "itemName" to itemValueArr[7],
                            "pointInc" to itemValueArr[8],
                            "itemCode" to itemValueArr[9],
                            "cateCode" to itemValueArr[10],
                            "vendName" to itemValueArr[11],
                            "vendCode" to itemValueArr[12],
                            "isAllowUpdPrice" to itemValueArr[13],
                            "isAllowUpdDisc" to itemValueArr[14],
                            "pointDec" to itemValueArr[15],
                            "execRemark" to itemValueArr[16],
                            "brandCode" to itemValueArr[17],
                            "isAllowUpdQty" to itemValueArr[18],
                            "isAllowDel" to itemValueArr[19],
                            "itemImgUrl" to itemValueArr[20],
                            "formulaId" to itemValueArr[21],
                            "categoryId" to itemValueArr[22],
                            "bonusFlag" to itemValueArr[23],
                            "promRule" to itemValueArr[24],
                            "formulaType" to itemValueArr[25],
                            "memdiscRule" to itemValueArr[26],
                            "rfProperty" to itemValueArr[27],
                            "priceC" to itemValueArr[28],
                            "storageGroup" to itemValueArr[29],
                            "promType" to itemValueArr[30],
                            "priceNormal" to itemValueArr[31],
                            "openPrice" to itemValueArr[32],
                            "unitCode" to itemValueArr[33],
                            "status" to itemValueArr[34],
                            "saleTax" to itemValueArr[35],
                            "version" to version,
                            "vIndex" to index
                        )
                    } else {
                        // A shorter line also leaves out saleTax. This branch reads up to field
                        // 34, so a line with fewer than 35 fields, a blank line included since it
                        // splits into one empty field, throws IndexOutOfBoundsException and rolls
                        // back the whole import.
                        db.insert(
                            "pos_item_temp",
                            "itemId" to itemValueArr[0],
                            "content" to itemValueArr[1],
                            "onlineStruName" to itemValueArr[1],
                            "onlineStruCode" to itemValueArr[2],
                            "stockQty" to itemValueArr[3],
                            "priceA" to itemValueArr[4],
                            "priceB" to itemValueArr[5],
                            "barCode" to itemValueArr[6],
                            "itemName" to itemValueArr[7],
                            "pointInc" to itemValueArr[8],
                            "itemCode" to itemValueArr[9],
                            "cateCode" to itemValueArr[10],
                            "vendName" to itemValueArr[11],
                            "vendCode" to itemValueArr[12],
                            "isAllowUpdPrice" to itemValueArr[13],
                            "isAllowUpdDisc" to itemValueArr[14],
                            "pointDec" to itemValueArr[15],
                            "execRemark" to itemValueArr[16],
                            "brandCode" to itemValueArr[17],
                            "isAllowUpdQty" to itemValueArr[18],
                            "isAllowDel" to itemValueArr[19],
                            "itemImgUrl" to itemValueArr[20],
                            "formulaId" to itemValueArr[21],
                            "categoryId" to itemValueArr[22],
                            "bonusFlag" to itemValueArr[23],
                            "promRule" to itemValueArr[24],
                            "formulaType" to itemValueArr[25],
                            "memdiscRule" to itemValueArr[26],
                            "rfProperty" to itemValueArr[27],
                            "priceC" to itemValueArr[28],
                            "storageGroup" to itemValueArr[29],
                            "promType" to itemValueArr[30],
                            "priceNormal" to itemValueArr[31],
                            "openPrice" to itemValueArr[32],
                            "unitCode" to itemValueArr[33],
                            "status" to itemValueArr[34],
                            "version" to version,
                            "vIndex" to index
                        )
                    }
                    // Integer division makes the percentage step in whole units. With
                    // linesPerPercent at 50, rows 100 to 149 all give 2, so the callback fires
                    // once with "2%" at row 100 and not again until row 150 gives 3.
                    row++
                    rowpersum = (row / linesPerPercent.element)
                    if (rowper != rowpersum) {
                        rowper = rowpersum
                        callback(
                            "2", "将文件加载到临时主档中：" + rowpersum.toString() + "%"
                        )
                    }
                    // Reading the next line at the end of the body keeps the null check at the
                    // loop head as the only normal exit, which happens at end of file.
                    itemLine = buffReader.element?.readLine() //读取下一行数据
                }
                Log.d("DataService", "end----file->pos_item_temp")
            }
            Log.d(service.logTag, "setTransactionSuccessful()")
            db.setTransactionSuccessful() //设置事务处理成功，不设置会自动回滚不提交
        } catch (e: Exception) {
            // The exception is reported and swallowed, and execution moves on to finally, where
            // endTransaction rolls back because setTransactionSuccessful was never reached.
            callback("4", "将文件加载到临时主档中异常[" + e.message + "]")
            e.printStackTrace()
        } finally {
            Log.d(service.logTag, "endTransaction()")
            // The transaction is ended before the streams are closed. Each close is null-safe, so
            // a holder that was never filled is skipped.
            db.endTransaction()
            buffReader.element?.close()
            inputReader.element?.close()
            inStream.element?.close()
        }
    }
}
