/*
 * Runs periodic housekeeping for the cart database and local files. deleteHistory starts a
 * background thread that first marks other users' open or suspended carts in the current store as
 * cleared. It then trims pos_log, purges old completed and cleared carts with their child rows,
 * removes zero-amount ready-done carts, and deletes old GPS logs and downloads. Each database step
 * opens its own transaction on GlobalServiceDefines.db and prints and swallows its own SQL errors,
 * so a failed step rolls back alone and the next step still runs.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import android.os.Environment
import android.util.Log
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.util.FileUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kotlin.concurrent.thread

class DeleteService(mContext: Context) : CartService(mContext){
    /**
     * successCallback is invoked on the worker thread, not the caller's thread. It runs only if no
     * exception escapes the steps. An exception from getLastTicketNo or the file deletion is only
     * printed, and the callback is skipped.
     */
    fun deleteHistory(successCallback: () -> Unit) {
        thread {
            Log.d(logTag, "deleteHistory()")
            try {
                // This must run before deleteHistoryCart. The update changes only status, so a
                // suspended cart whose updateDate is already 40 days old becomes cleared here and
                // is purged by the 30-day rule in the same run.
                this@DeleteService.deleteBeforeCart()
                this@DeleteService.deleteDBLog()
                this@DeleteService.deleteHistoryCart()
                this@DeleteService.deleteErrorBill()
                this@DeleteService.deleteGPSLog()
                successCallback()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun deleteGPSLog() {
        Log.d(logTag, "deleteGPSLog()")
        // Uses external storage while it is mounted and falls back to the app's private files
        // directory otherwise. The cleanup therefore targets whichever location the logs would be
        // in at the moment.
        val path = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
            "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}miniGPS"
        else
            "${mContext.filesDir.absolutePath}${File.separator}miniGPS"
        val cachePath = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
            "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}database${File.separator}download"
        else
            "${mContext.filesDir.absolutePath}${File.separator}database${File.separator}download"

        // 保留最近三天的GPS日志
        val filesToExclude = ArrayList<String>()
        // Builds the names of the files to keep as today's GPS file plus the two previous days'
        // files, all in the GPS-yyyy-MM-dd.txt pattern.
        var dateTemp = Date()
        val cal = Calendar.getInstance()
        cal.time = dateTemp
        val formatDate = SimpleDateFormat("yyyy-MM-dd")
        filesToExclude.add("GPS-${formatDate.format(cal.time)}.txt")
        // Calendar.add on DAY_OF_WEEK moves the full date back one day and carries into the month
        // and year. Going back from the first of a month therefore yields the last day of the
        // previous month.
        cal.add(Calendar.DAY_OF_WEEK, -1)
        filesToExclude.add("GPS-${formatDate.format(cal.time)}.txt")
        cal.add(Calendar.DAY_OF_WEEK, -1)
        filesToExclude.add("GPS-${formatDate.format(cal.time)}.txt")
        FileUtils.deleteFolderFile(path, false, filesToExclude)
        // Download files get an empty exclusion list, so none of them are kept by name.
        FileUtils.deleteFolderFile(cachePath, false, ArrayList())
    }

    private fun deleteHistoryCart() {
        val time = Date().time
        // This product stays within Int: 604,800,000 ms is 7 days.
        val clearTime = time - 1000 * 60 * 60 * 24 * 7
        // The Long literal is required here because 30 days is 2,592,000,000 ms, which exceeds
        // Int's maximum of 2,147,483,647 and would overflow to a negative value.
        val clearTimeNotCancelDate = time - 1000L * 60 * 60 * 24 * 30

        // The newest ticket with this status is excluded from every 7-day delete, so at least that
        // one completed bill always survives the purge.
        val ticketNo = getLastTicketNo("and status in ('${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}')")
        GlobalServiceDefines.db?.use {
            try {
                // Child tables are deleted before pos_cart_h because each subquery finds its
                // cartIds through the header rows. Deleting headers first would leave the child
                // rows unmatched and never removed.
                beginTransaction()
                //--清理超过7天的单据(保留最后一张单)
                execSQL("delete from pos_cart_pay " +
                        "where cartId in " +
                        "(select cartId from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTime' and status = '${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}' and ticketNo <> '$ticketNo' "+
                        ")")
                execSQL("delete from pos_cart_d " +
                        "where cartId in " +
                        "(select cartId from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTime' and status = '${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}' and ticketNo <> '$ticketNo' "+
                        ")")
                execSQL("delete from pos_cart_d_edit " +
                        "where cartId in " +
                        "(select cartId from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTime'and status = '${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}' and ticketNo <> '$ticketNo' "+
                        ")")
                execSQL("delete from pos_cart_discount " +
                        "where cartId in " +
                        "(select cartId from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTime'and status = '${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}' and ticketNo <> '$ticketNo' "+
                        ")")
                execSQL("delete from pos_cart_discount_rule " +
                        "where cartId in " +
                        "(select cartId from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTime'and status = '${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}' and ticketNo <> '$ticketNo' "+
                        ")")
                execSQL("delete from pos_cart_discount_apportion " +
                        "where cartId in " +
                        "(select cartId from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTime'and status = '${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}' and ticketNo <> '$ticketNo' "+
                        ")")
                // The header delete uses the same filter as the child deletes, so it removes
                // exactly the carts whose children were just purged.
                execSQL("delete from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTime' and status = '${CartConstant.SEND_DATA_ERROR_AUTO_SUCCESS}' and ticketNo <> '$ticketNo' ")
                //--取消单超过30天
                execSQL("delete from pos_cart_pay " +
                        "where cartId in " +
                        "(select cartId from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTimeNotCancelDate' and status = '${CartConstant.SHOP_CART_ACT_STEP_CLEAR}'"+
                        ")")
                execSQL("delete from pos_cart_d " +
                        "where cartId in " +
                        "(select cartId from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTimeNotCancelDate' and status = '${CartConstant.SHOP_CART_ACT_STEP_CLEAR}'"+
                        ")")
                execSQL("delete from pos_cart_d_edit " +
                        "where cartId in " +
                        "(select cartId from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTimeNotCancelDate'and status = '${CartConstant.SHOP_CART_ACT_STEP_CLEAR}'"+
                        ")")
                execSQL("delete from pos_cart_discount " +
                        "where cartId in " +
                        "(select cartId from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTimeNotCancelDate'and status = '${CartConstant.SHOP_CART_ACT_STEP_CLEAR}'"+
                        ")")
                execSQL("delete from pos_cart_discount_rule " +
                        "where cartId in " +
                        "(select cartId from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTimeNotCancelDate'and status = '${CartConstant.SHOP_CART_ACT_STEP_CLEAR}'"+
                        ")")
                execSQL("delete from pos_cart_discount_apportion " +
                        "where cartId in " +
                        "(select cartId from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTimeNotCancelDate'and status = '${CartConstant.SHOP_CART_ACT_STEP_CLEAR}'"+
                        ")")
                // Cleared carts get the longer 30-day window. This step has no last-ticket
                // exclusion.
                execSQL("delete from pos_cart_h " +
                        "where pos_cart_h.updateDate<'$clearTimeNotCancelDate' and status = '${CartConstant.SHOP_CART_ACT_STEP_CLEAR}'")

                // If any statement throws, this is skipped, and endTransaction rolls back every
                // delete in both groups.
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    private fun deleteErrorBill(){
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // A ready-done cart whose origAmt is stored as the text '0.00' is treated as a
                // broken bill. Its pay, discount and detail rows go first, then the header, for
                // the same subquery reason as in deleteHistoryCart.
                execSQL("delete from pos_cart_pay where cartId in (select cartId from pos_cart_h where status = '${CartConstant.SHOP_CART_ACT_STEP_READY_DONE}' and origAmt = '0.00')")
                execSQL("delete from pos_cart_discount where cartId in (select cartId from pos_cart_h where  status = '${CartConstant.SHOP_CART_ACT_STEP_READY_DONE}' and origAmt = '0.00')")
                execSQL("delete from pos_cart_d where cartId in (select cartId from pos_cart_h where status = '${CartConstant.SHOP_CART_ACT_STEP_READY_DONE}' and origAmt = '0.00')")
                execSQL("delete from pos_cart_h where status = '${CartConstant.SHOP_CART_ACT_STEP_READY_DONE}' and origAmt = '0.00' ")

                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    private fun deleteDBLog() {
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // Keeps ids from max(id)-10000 upward. For example, with a max id of 25000, every
                // row with id below 15000 is removed. On an empty table max(id) is null, the
                // comparison is never true, and nothing is deleted.
                execSQL("DELETE FROM pos_log where id <(SELECT max(id)-10000 FROM pos_log)")
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    private fun deleteBeforeCart() {
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                // The user code and store id are bound as parameters instead of being inlined.
                // Only carts in this store created by a different user are marked cleared; the
                // current user's sale and suspended carts are left untouched.
                execSQL("""
                    | update pos_cart_h set status = '${CartConstant.SHOP_CART_ACT_STEP_CLEAR}' 
                    |  where status in ('${CartConstant.SHOP_CART_ACT_STEP_SALE}','${CartConstant.SHOP_CART_ACT_STEP_SUSPEND}')
                    |  and createUser <> ? 
                    |  and storId = ?
                """.trimMargin(), arrayOf<Any?>(GlobalDefines.userCode, GlobalDefines.comStoreId))
                setTransactionSuccessful()
            } catch (e: Exception){
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }
}
