/*
 * Reads and updates the local pos_store_info table through the shared GlobalServiceDefines.db, and
 * does nothing when that database is null. Every method runs its SQL inside one transaction that
 * is committed only when no exception occurs. Errors are printed and swallowed, so callers get
 * default or partial results instead of exceptions. The current store is the row whose status is
 * '1'. switchStore changes which row that is, and getCurrentStoreInfo reads it back.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import com.evlerex.mobile.common.service.BaseService
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.db.StoreInfo
import kotlin.concurrent.thread
import org.jetbrains.anko.db.select

/**
 * 门店相关信息数据操作服务
 */
class StoreService : BaseService() {

    /**
     * 异步获取当前门店信息
     */
    fun getCurrentStoreInfo(callback: (StoreInfo) -> Unit) {
        // The callback is invoked on this new background thread, not the caller's thread, so any
        // UI work inside it must be posted back to the main thread.
        thread {
            // 异步从本地数据库获取当前门店信息
            val storeInfo = getCurrentStoreInfo()
            // 将门店信息通过回调返回
            callback(storeInfo)
        }
    }

    /**
     * 从本地数据库获取当前门店信息
     */
    fun getCurrentStoreInfo(): StoreInfo {
        // 创建门店信息对象
        val storeInfo = StoreInfo()

        // 当数据库不为空
        GlobalServiceDefines.db?.use {
            try {
                // 事务开始
                beginTransaction()
                // 当前门店
                select("pos_store_info").whereArgs("status = '1'").exec {
                    // If several rows have status '1', each pass overwrites the same object, so
                    // the last row read wins. If no row matches, the StoreInfo keeps its
                    // constructed defaults.
                    if (count > 0) {
                        moveToNext()
                        while (!isAfterLast) {
                            storeInfo.bgId = getString(getColumnIndex("bgId"))
                            storeInfo.bgCode = getString(getColumnIndex("bgCode"))
                            storeInfo.bgName = getString(getColumnIndex("bgName"))
                            storeInfo.orgId = getString(getColumnIndex("orgId"))
                            storeInfo.orgCode = getString(getColumnIndex("orgCode"))
                            storeInfo.orgName = getString(getColumnIndex("orgName"))
                            storeInfo.orgType = getString(getColumnIndex("orgType"))
                            storeInfo.iscsUrl = getString(getColumnIndex("iscsUrl"))
                            storeInfo.status = getString(getColumnIndex("status"))
                            moveToNext()
                        }
                    }
                }
                // 执行事务
                setTransactionSuccessful()
            } catch (e: Exception) {
                // The exception is only printed. The caller still receives the StoreInfo, which
                // may be only partly filled.
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }

        // When db is null, this returns a freshly constructed StoreInfo that no query has touched.
        return storeInfo
    }

    /**
     * 更新指定门店的 iscsUrl
     */
    fun changeCurrentStoreInfoUrl(newUrl: String, storeId: String, callback: () -> Unit) {
        // 当数据库不为空
        GlobalServiceDefines.db?.use {
            // Rows are matched on orgId, so the storeId argument must be an orgId value. An id
            // that matches no row updates nothing and raises no error.
            try {
                // 事务开始
                beginTransaction()
                // 更新指定门店的地址
                execSQL("update pos_store_info set iscsUrl = ? where orgId = ?", arrayOf(newUrl, storeId))
                // 执行事务
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
                // Because it sits in finally, the callback fires even when the update failed. It
                // is never called when db is null.
                callback()
            }
        }
    }

    /**
     * 获取所有门店信息 - 本机操作
     */
    fun getStoreList(): ArrayList<StoreInfo> {
        // 门店信息对象的list
        val storeList = ArrayList<StoreInfo>()

        // 当数据库不为空
        GlobalServiceDefines.db?.use {
            try {
                // 事务开始
                beginTransaction()
                // 查询本地数据库获取所有门店信息
                select("pos_store_info").whereArgs("").exec {
                    // 当获取到的数据数量大于0
                    if (count > 0) {
                        // 移动到结果集的首行
                        moveToNext()
                        // 当没有移动到结果集的最后
                        while (!isAfterLast) {
                            // 创建门店信息对象
                            val storeInfo = StoreInfo()
                            // 循环获取门店相关信息，并设置到门店对象中
                            storeInfo.bgId = getString(getColumnIndex("bgId"))
                            storeInfo.bgCode = getString(getColumnIndex("bgCode"))
                            storeInfo.bgName = getString(getColumnIndex("bgName"))
                            storeInfo.orgId = getString(getColumnIndex("orgId"))
                            storeInfo.orgCode = getString(getColumnIndex("orgCode"))
                            storeInfo.orgName = getString(getColumnIndex("orgName"))
                            storeInfo.orgType = getString(getColumnIndex("orgType"))
                            storeInfo.iscsUrl = getString(getColumnIndex("iscsUrl"))
                            storeInfo.status = getString(getColumnIndex("status"))
                            // 将获取到的门店信息添加到集合中
                            storeList.add(storeInfo)
                            // 移动到下一行
                            moveToNext()
                        }
                    }
                }
                // 执行事务
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        // This is empty when db is null, and may hold only the rows read before an exception.
        return storeList
    }

    /**
     * 切换门店
     */
    fun switchStore(orgId: String) {
        // 当数据库不为空
        GlobalServiceDefines.db?.use {
            // Both updates share one transaction so that either both commit or neither does. For
            // example, with rows A(status 1) and B(status 0), switchStore("B") leaves A at 0 and B
            // at 1. If orgId matches no row, every row ends at '0', and getCurrentStoreInfo then
            // returns a default StoreInfo.
            try {
                // 事务开始
                beginTransaction()
                // 将所有门店的状态设置为'0'
                execSQL("update pos_store_info set status = '0' where 1 = 1 ")
                // 将ID为指定ID的门店状态设为'1'
                execSQL("update pos_store_info set status = '1' where orgId = ?", arrayOf(orgId))
                // 执行事务
                setTransactionSuccessful()
            } catch (e: Exception) {
                // On failure setTransactionSuccessful is skipped, so endTransaction rolls back and
                // the previous current store stays active.
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

}
