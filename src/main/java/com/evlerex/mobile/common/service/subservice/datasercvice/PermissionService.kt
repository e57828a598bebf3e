/*
 * Checks POS operator permissions against a local pos_permission table and refreshes that table
 * from the server for a store. The store is GlobalDefines.comStoreId, and whether to go online
 * depends on GlobalDefines.netStatus, iscsStatus and posModel. A permission check first matches
 * either master key, then resolves the user's ssoId from local pos_person credentials. If that
 * fails, it logs in to the server to get the ssoId. Either way the ssoId, permission code and
 * current store are looked up in the local table. Most entry points run on new threads, so
 * callbacks arrive off the caller's thread.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context
import android.util.Log

import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.base.BaseApiClient
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ReqGetUserInfo
import com.evlerex.mobile.common.service.model.ReqPosItemInfo
import com.evlerex.mobile.common.service.model.ResLogin
import com.evlerex.mobile.common.service.model.db.PosPermission
import com.evlerex.mobile.common.util.NetworkScheduler

import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select

import kotlin.concurrent.thread

class PermissionService(mContext: Context) : ConfigService(mContext) {
    /**
     * The comparison runs on a new worker thread, so both callbacks are invoked from that thread
     * and never synchronously.
     */
    fun requestPermission(inGodKey: String, successCallback:() -> Unit, failCallback:(mess: String) -> Unit) {
        thread {
            Log.d(logTag, "requestPermission()")

            if (inGodKey == GlobalDefines.longKey || inGodKey == GlobalDefines.shortKey) {
                successCallback()
            } else {
                failCallback("授权码错误")
            }
        }
    }

    fun reqGetPermission(callback: (status: String, mess: String) -> Unit) {
        thread {
            Log.d(logTag, "reqGetPermission()")

            // A server fetch needs all three conditions. Otherwise the cached rows for
            // GlobalDefines.ssoId are still loaded into GlobalDefines.permission, so the caller
            // has usable offline permissions despite the "fail" status.
            if (GlobalDefines.netStatus && GlobalDefines.iscsStatus && GlobalDefines.posModel == "online") {
                reqGetPermission(GlobalDefines.comStoreId, callback)
            } else {
                GlobalDefines.permission = getPermission(GlobalDefines.ssoId)
                callback("fail", "未连接网络NET[${GlobalDefines.netStatus}]ISCS[${GlobalDefines.iscsStatus}]")
            }
        }
    }

    /**
     * Filters by ssoId only, so rows from every store are returned. The list is empty when db is
     * null, nothing matches or the query throws.
     */
    fun getPermission(ssoId: String): ArrayList<PosPermission> {
        val results = ArrayList<PosPermission>()

        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                select("pos_permission").whereArgs("ssoId = {ssoId} ", "ssoId" to ssoId).exec {
                    if (this.count > 0) {
                        // The count check guarantees a first row, so this call positions the
                        // cursor on it before the do-while reads it.
                        this.moveToNext()
                        do {
                            val p = PosPermission()
                            p.id = this.getString(this.getColumnIndex("id"))
                            p.name = this.getString(this.getColumnIndex("name"))
                            p.code = this.getString(this.getColumnIndex("code"))
                            p.ssoId = this.getString(this.getColumnIndex("ssoId"))
                            results.add(p)
                        } while (this.moveToNext())
                    }
                }
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }

        return results
    }

    fun reqGetPermission(storeId: String, callback: (status: String, mess: String) -> Unit) {
        val req = ReqPosItemInfo()
        req.storId = storeId

        BaseApiClient.instance.baseApiService.getPermission(req).compose(NetworkScheduler.compose<BLResponse<ArrayList<PosPermission>>>()).subscribe(object : ApiServiceResponse<BLResponse<ArrayList<PosPermission>>>(context = mContext) {
            override fun success(response: BLResponse<ArrayList<PosPermission>>) {

                // Only resCode "00100000" counts as success. A null obj becomes an empty list,
                // which with isAll true clears every row for the store.
                if (response.resCode == "00100000") {
                    val data = response.obj ?: ArrayList()

                    updatePermission(storeId,data,true)

                    // Re-reads from the table so GlobalDefines.permission reflects what was stored
                    // for the current user rather than the raw response.
                    GlobalDefines.permission = getPermission(GlobalDefines.ssoId)

                    callback("success", "")
                } else {
                    callback("fail", response.resCode + ":" + response.msg)
                }
            }

            override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                callback("fail", statusCode.toString() + ":" + apiErrorModel.message)
            }
        })
    }

    /**
     * With isAll true the store's rows are replaced wholesale. Otherwise only matching ids are
     * replaced. For example, if store S holds ids 1, 2 and 3 and the list has 2 and 4, a partial
     * update leaves 1, 2, 3 and 4 with 2 refreshed, while isAll leaves only 2 and 4.
     */
    fun updatePermission(storeId:String,permissions:ArrayList<PosPermission>, isAll:Boolean) {
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()

                if (isAll) {
                    delete("pos_permission", "storeId = ?", arrayOf(storeId))
                } else {
                    permissions.forEach {
                        delete("pos_permission", "id = ? and storeId = ?", arrayOf(it.id.toString(), storeId))
                    }
                }

                // Every inserted row is stamped with the given storeId, whatever the item's own
                // fields say. The ssoId is taken from each item.
                permissions.forEach {
                    insert("pos_permission",
                            "id" to it.id,
                            "code" to it.code,
                            "name" to it.name,
                            "ssoId" to it.ssoId,
                            "storeId" to storeId)
                }

                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
    }

    fun checkPermission(reqGetUserInfo: ReqGetUserInfo,code: String, successCallback:() -> Unit, failCallback:(mess: String) -> Unit){
        thread {
            Log.d(logTag, "checkPermission(code: $code)")

            // A master key as user name grants every permission
            if(reqGetUserInfo.userName == GlobalDefines.longKey || reqGetUserInfo.userName == GlobalDefines.shortKey){
                successCallback()
            }else {
                // A local credential match goes straight to the table check. A failed match,
                // meaning zero or several rows, falls back to the server login path.
                getSsoId(reqGetUserInfo.userName, reqGetUserInfo.password, {
                    checkPermissionDBBySsoId(it, code, successCallback, { failCallback("无权限") })
                }, {
                    checkPermissionHttp(reqGetUserInfo, code, successCallback, failCallback)
                })
            }
        }
    }

    /**
     * A match needs ssoId, code and the current GlobalDefines.comStoreId together. If db is null
     * or the query throws, neither callback fires.
     */
    fun checkPermissionDBBySsoId(ssoId:String,code: String, successCallback:() -> Unit, failCallback:() -> Unit) {
        thread {
            GlobalServiceDefines.db?.use {
                try {
                    beginTransaction()
                    select("pos_permission").whereArgs("ssoId = {ssoId} and code = {code} and storeId = {storeId}",
                            "ssoId" to ssoId,
                            "code" to code,
                            "storeId" to GlobalDefines.comStoreId).exec {
                        if (this.count > 0) {
                            successCallback()
                        }else{
                            failCallback()
                        }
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

    /**
     * Runs synchronously on the caller's thread. The password is compared in its encodeMD5 form.
     * Exactly one pos_person row must match, so duplicate login names fail like a missing one. An
     * exception calls neither callback.
     */
    private fun getSsoId(username: String,password: String, successCallback:(ssoId: String) -> Unit, failCallback:() -> Unit){
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                select("pos_person").whereArgs("loginName = {loginName}  and password = '${encodeMD5(password)}'", "loginName" to username).exec {
                    if(this.count == 1){
                        this.moveToNext()
                        val ssoId = this.getString(this.getColumnIndex("ssoId"))
                        successCallback(ssoId)
                    }else{
                        failCallback()
                    }
                }
                setTransactionSuccessful()
            }catch (e: Exception){
                e.printStackTrace()
            }finally {
                endTransaction()
            }
        }
    }

    internal fun checkPermissionHttp(reqGetUserInfo: ReqGetUserInfo,permissionCode: String, successCallback: () -> Unit, failCallback: (mess:String) -> Unit){
        // Unlike reqGetPermission, this ignores posModel and needs only the two connectivity
        // flags.
        if(GlobalDefines.netStatus && GlobalDefines.iscsStatus){
            // Each field becomes null when the config entry is absent, and the request is still
            // sent.
            reqGetUserInfo.terminalId = this.getConfig("terminalId")?.regValue
            reqGetUserInfo.storId = this.getConfig("comStoreId")?.regValue
            BaseApiClient.instance.baseApiService.login(reqGetUserInfo).compose(NetworkScheduler.compose<BLResponse<ResLogin>>()).subscribe(object : ApiServiceResponse<BLResponse<ResLogin>>(context = mContext) {
                override fun success(response: BLResponse<ResLogin>) {
                    if (response.resCode == "00100000") {
                        val data = response.obj
                        // A missing ssoId is passed on as an empty string and still goes through
                        // the local table check. GlobalDefines.ssoId is left unchanged.
                        val ssoId = data?.ssoId ?: ""
                        checkPermissionDBBySsoId(ssoId,permissionCode, successCallback, { failCallback("无权限") })
                    } else {
                        failCallback(response.resCode + ":" + response.msg)
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    failCallback(statusCode.toString() + ":" + apiErrorModel.message)
                }
            })
        }else{
            failCallback("无网络")
        }
    }
}
