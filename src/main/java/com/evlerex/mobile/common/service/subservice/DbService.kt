/*
 * Reads and writes POS tables in the shared GlobalServiceDefines.db, with each operation in its
 * own transaction that commits only when every step succeeds. getPosCartStoreId and saveStatus run
 * on a new background thread and report back through lambdas, while saveTableNoRemark blocks its
 * caller. Each method passes db to Kotlin's use, so the database is closed when the block ends.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import com.evlerex.mobile.common.service.BaseService
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.concurrent.thread
import org.jetbrains.anko.db.insert

class DbService : BaseService() {

    /**
     * 获取订单使用的门店
     */
    fun getPosCartStoreId(successCallback: (String) -> Unit, failCallback: () -> Unit) {
        thread {
            // If db is null, neither callback is invoked, and both callbacks
            // run off the main thread.
            GlobalServiceDefines.db?.use {
                try {
                    beginTransaction()
                    val cursor = rawQuery("select storId from pos_cart_h limit 1", arrayOf())
                    // With limit 1 the count is either 0 or 1, which picks between the two
                    // callbacks.
                    if (cursor.count > 0) {
                        cursor.moveToNext()
                        val storeId = cursor.getString(cursor.getColumnIndex("storId"))
                        successCallback.invoke(storeId)
                    } else {
                        failCallback.invoke()
                    }
                    cursor.close()
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Also reached when successCallback itself throws, so both callbacks can run
                    // for one call.
                    failCallback.invoke()
                } finally {
                    endTransaction()
                }
            }
        }
    }

    /**
     * 保存操作状态，并将门店的取餐号重置为 0
     */
    fun saveStatus(type: String, remark: String, storeId: String, callback: () -> Unit) {
        thread {
            // The timestamp uses the device's default time zone and locale.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val now = simpleDateFormat.format(Date())
            GlobalServiceDefines.db?.use {
                try {
                    beginTransaction()
                    insert("pos_status", "systemTime" to now, "action" to type, "userCode" to GlobalDefines.userCode, "remark" to remark, "storeId" to storeId)
                    // This runs in the same transaction as the insert, so the status row and the
                    // meal number reset commit together or not at all.
                    execSQL("update pos_config set reg_value  = '0' where reg_key = 'mealNo' and storeId = ?", arrayOf(storeId))
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    endTransaction()
                }
            }
            // Invoked after the use block whether the transaction committed, failed or db was
            // null.
            callback()
        }
    }

    /**
     * 保存桌号和备注
     */
    fun saveTableNoRemark(tableNo: String, remark: String, cartId: String) {
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                with(ContentValues()) {
                    put("tableNo", tableNo)
                    put("remark", remark)
                    // A cartId that matches no row updates nothing and raises no error.
                    update("pos_cart_h", this, "cartId = ?", arrayOf(cartId))
                }
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

}
