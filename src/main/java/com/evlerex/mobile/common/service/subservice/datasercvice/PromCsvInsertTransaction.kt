/*
 * Replaces one store's promotion rows in pos_prom with the lines of a downloaded delimited text
 * file, inside a single SQLite transaction. invoke opens the file through streams kept in
 * caller-supplied Ref holders and deletes the store's old rows. It then inserts one row per line,
 * choosing the columns by field count, and reports progress through the callback. Finally it
 * updates the local prom version before marking the transaction successful and closing the
 * streams.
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

/**
 * Being a (SQLiteDatabase) -> Unit, an instance is run by calling it with an open database. The
 * Ref holders are shared with whoever passed them in, and lines.element is only read, as the total
 * shown in progress text.
 */
internal class PromCsvInsertTransaction(private val filePath: String,
                               private val inStream : Ref.ObjectRef<FileInputStream?>,
                               private val inputReader : Ref.ObjectRef<InputStreamReader?>,
                               private val buffReader : Ref.ObjectRef<BufferedReader?>,
                               private val storeId: String,
                               private val service: DataService,
                               private val callback: (status: String, msg: String) -> Unit,
                               private val lines: Ref.IntRef,
                               private val version: String): (SQLiteDatabase) -> Unit {
    /**
     * Errors are printed and rethrown to the download, which reports the failure. Because
     * setTransactionSuccessful is then never reached, endTransaction rolls back and the old rows stay.
     */
    override fun invoke(db: SQLiteDatabase) {
        // Counts lines read, starting at 10000000. It forms part of each prom_id, and minus its
        // start value it gives the number of lines processed.
        var id = 10000000

        try {
            // The delete, all inserts and the version update below belong to this one transaction.
            db.beginTransaction()

            val file = File(filePath)

            // Only a directory is skipped here. A path that does not exist makes FileInputStream
            // throw, which goes to the catch below.
            if (file.isDirectory) {
                Log.d("TestFile", "The File doesn't not exist.")
            } else {
                // Each stream is stored in its holder as soon as it opens, so the finally block
                // can close whichever ones were created if a later step throws.
                inStream.element = FileInputStream(file)
                inputReader.element = InputStreamReader(inStream.element!!, "utf-8")
                buffReader.element = inputReader.element?.let { BufferedReader(it) }
                // For an empty file this is null, so the store's rows are still deleted and none
                // are inserted.
                var line = buffReader.element?.readLine()

                // Only rows whose storeId matches are removed, so other stores' promotions stay.
                db.delete("pos_prom", "storeId = ?", arrayOf(storeId))

                while (line != null) {
                    // Fields are split on the character with code 0x1B. The first field, list[0],
                    // is never stored.
                    val list = line.split(0x1B.toChar())
                    // Branches test from the largest count down, so each line gets the widest
                    // column set its branch allows. With 29 or more fields the row ends at
                    // apply_scope, with 28 at add_rebate, with 24 to 27 at prom_level and with
                    // exactly 23 at disc_gran. For example, a 26-field line stores prom_level but
                    // not upper_amt or upper_type.
                    if (list.size > 28) {
                        // prom_id combines GlobalDefines.comStoreId with the counter, which is
                        // 10000000 for the first line. The storeId column comes from the
                        // constructor, separately from the file's stor_id field.
                        db.insert("pos_prom", "prom_id" to GlobalDefines.comStoreId + id,
                                "be_id" to list[1],
                                "stor_id" to list[2],
                                "prom_title" to list[3],
                                "prom_no" to list[4],

                                "cate_code_a" to list[5],
                                "qty_a" to list[6],
                                "rebate_a" to list[7],

                                "cate_code_b" to list[8],
                                "qty_b" to list[9],
                                "rebate_b" to list[10],

                                "cate_code_c" to list[11],
                                "qty_c" to list[12],
                                "rebate_c" to list[13],

                                "cate_code_d" to list[14],
                                "qty_d" to list[15],
                                "rebate_d" to list[16],

                                "db_version" to list[17],
                                "last_time" to list[18],
                                "last_user" to list[19],

                                "prom_type" to list[20],
                                "disc_type" to list[21],
                                "disc_gran" to list[22],
                                "storeId" to storeId,

                                "prom_level" to list[23],
                                "upper_amt" to list[24],
                                "upper_type" to list[25],
                                "add_qty" to list[26],
                                "add_rebate" to list[27],
                                "apply_scope" to list[28])
                    } else if (list.size > 27) {
                        // Exactly 28 fields: the same mapping without apply_scope.
                        db.insert("pos_prom", "prom_id" to GlobalDefines.comStoreId + id,
                                "be_id" to list[1],
                                "stor_id" to list[2],
                                "prom_title" to list[3],
                                "prom_no" to list[4],

                                "cate_code_a" to list[5],
                                "qty_a" to list[6],
                                "rebate_a" to list[7],

                                "cate_code_b" to list[8],
                                "qty_b" to list[9],
                                "rebate_b" to list[10],

                                "cate_code_c" to list[11],
                                "qty_c" to list[12],
                                "rebate_c" to list[13],

                                "cate_code_d" to list[14],
                                "qty_d" to list[15],
                                "rebate_d" to list[16],

                                "db_version" to list[17],
                                "last_time" to list[18],
                                "last_user" to list[19],

                                "prom_type" to list[20],
                                "disc_type" to list[21],
                                "disc_gran" to list[22],
                                "storeId" to storeId,

                                "prom_level" to list[23],
                                "upper_amt" to list[24],
                                "upper_type" to list[25],
                                "add_qty" to list[26],
                                "add_rebate" to list[27])
                    } else if (list.size > 23) {
                        // 24 to 27 fields: prom_level is the last column written.
                        db.insert("pos_prom", "prom_id" to GlobalDefines.comStoreId + id,
                                "be_id" to list[1],
                                "stor_id" to list[2],
                                "prom_title" to list[3],
                                "prom_no" to list[4],

                                "cate_code_a" to list[5],
                                "qty_a" to list[6],
                                "rebate_a" to list[7],

                                "cate_code_b" to list[8],
                                "qty_b" to list[9],
                                "rebate_b" to list[10],

                                "cate_code_c" to list[11],
                                "qty_c" to list[12],
                                "rebate_c" to list[13],

                                "cate_code_d" to list[14],
                                "qty_d" to list[15],
                                "rebate_d" to list[16],

                                "db_version" to list[17],
                                "last_time" to list[18],
                                "last_user" to list[19],

                                "prom_type" to list[20],
                                "disc_type" to list[21],
                                "disc_gran" to list[22],
                                "storeId" to storeId,

                                "prom_level" to list[23])
                    } else if (list.size > 22) {
                        // Exactly 23 fields: columns from prom_level onward are left out of the
                        // insert.
                        db.insert("pos_prom", "prom_id" to GlobalDefines.comStoreId + id,
                                "be_id" to list[1],
                                "stor_id" to list[2],
                                "prom_title" to list[3],
                                "prom_no" to list[4],

                                "cate_code_a" to list[5],
                                "qty_a" to list[6],
                                "rebate_a" to list[7],

                                "cate_code_b" to list[8],
                                "qty_b" to list[9],
                                "rebate_b" to list[10],

                                "cate_code_c" to list[11],
                                "qty_c" to list[12],
                                "rebate_c" to list[13],

                                "cate_code_d" to list[14],
                                "qty_d" to list[15],
                                "rebate_d" to list[16],

                                "db_version" to list[17],
                                "last_time" to list[18],
                                "last_user" to list[19],

                                "prom_type" to list[20],
                                "disc_type" to list[21],
                                "disc_gran" to list[22],
                                "storeId" to storeId)
                    }
                    // The counter advances for every line, including lines of 22 fields or fewer
                    // that insert nothing. prom_id values can therefore skip numbers.
                    id++
                    if (id % 1000 == 0) {
                        Log.d(service.logTag, id.toString())
                        // Fires each time the counter hits a multiple of 1000. For example, at
                        // counter 10001000 the text shows 1000 out of lines.element.
                        callback("2", "更新配置信息中：${id - 10000000}/${lines.element}")
                    }


                    // Reading at the end of the body lets the loop stop on null at end of file.
                    line = buffReader.element?.readLine()
                }
            }

            // Sets the file's version as the local prom version in the same transaction, so the
            // version and the rows commit or roll back together. The row is matched by data_name
            // 'prom' and GlobalDefines.comStoreId, and if no such row exists the update changes
            // nothing and raises no error.
            db.execSQL("update pos_data_version set local_data_version  = ? where data_name = 'prom' and storeId = ?",
                    arrayOf(version, "${GlobalDefines.comStoreId}"))

            Log.d(service.logTag, "setTransactionSuccessful()")
            // Reached only when every step above completed, so the endTransaction in finally
            // commits.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        } finally {
            Log.d(service.logTag, "endTransaction()")
            // The transaction ends before the streams close. The readers are closed from the
            // outermost wrapper inward, and the ?. calls skip holders left null when opening
            // stopped early.
            db.endTransaction()
            buffReader.element?.close()
            inputReader.element?.close()
            inStream.element?.close()
        }
    }

}
