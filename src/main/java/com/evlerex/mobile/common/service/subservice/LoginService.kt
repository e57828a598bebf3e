/*
 * Logs a point-of-sale user in, either against the server or offline against the cached local
 * pos_person table. loginStep1 starts a background thread and chooses the path. When the network,
 * iscs status and online mode all hold, it calls login2 (when isCheck is true) or loginStep2;
 * otherwise it calls offlineLogin. A successful login writes the user fields into GlobalDefines.
 * loginStep2 and offlineLogin also reinitialise BaseApiClient and TaoApiClient with the current
 * store's iscsUrl and token, and rebuild GlobalDefines.printIps from config. updatePerson caches
 * the credentials, with the password passed through encodeMD5, so that later offline logins can
 * match them; initCheck2 separately checks that a usable store exists.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import android.util.Log

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.base.BaseApiClient
import com.evlerex.mobile.common.api.tao.TaoApiClient
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.PrintIp
import com.evlerex.mobile.common.service.model.ReqGetUserInfo
import com.evlerex.mobile.common.service.model.ResLogin
import com.evlerex.mobile.common.service.model.register.MemType
import com.evlerex.mobile.common.service.subservice.datasercvice.ConfigService
import com.evlerex.mobile.common.util.NetworkScheduler

import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select

import kotlin.concurrent.thread

/**
 * Inherits getConfig from ConfigService; each setting is read through its regValue, with a default
 * when the key is absent.
 */
class LoginService(mContext: Context) : ConfigService(mContext) {
    /**
     * 初始化检查
     */
    fun initCheck2(successCallback: (() -> Unit), failCallback: ((errorCode: String, errorMsg: String) -> Unit)) {
        // Both callbacks are invoked on this new thread, not the main thread, so callers must
        // switch threads before touching UI.
        thread {
            Log.d(logTag, "initCheck2()")
            GlobalDefines.shortKey = getConfig("shortKey")?.regValue ?: ""
            // The !! throws inside the thread if tzService or storeService is null, and then
            // neither callback runs.
            val stores = GlobalDefines.tzService?.storeService?.getStoreList()!!
            if (stores.isNotEmpty()) {
                var checked = false
                // The loop does not break; any one store with status "1" is enough. Statuses
                // ["0","1"] give success, ["0"] gives code "2", and an empty list gives code "1".
                for (store in stores) {
                    if (store.status == "1") {
                        checked = true
                    }
                }
                if (checked.not()) {
                    failCallback("2", "请选择门店")
                } else {
                    successCallback()
                }
            } else {
                failCallback("1", "请注册门店")
            }
        }
    }

    /**
     * 登录 第一步
     */
    fun loginStep1(
        reqGetUserInfo: ReqGetUserInfo,
        isCheck: Boolean,
        successCallback: (() -> Unit),
        failCallback: ((errorMsg: String) -> Unit)
    ) {
        thread {
            Log.d(logTag, "login(userName: ${reqGetUserInfo.userName})")
            //线上模式登录，离线模式登录
            if (GlobalDefines.netStatus && GlobalDefines.iscsStatus && GlobalDefines.posModel == "online") {
                // terminalId is attached only on the online path.
                reqGetUserInfo.terminalId = getConfig("terminalId")?.regValue
                if (isCheck) login2(reqGetUserInfo, successCallback, failCallback)
                else {
                    loginStep2(reqGetUserInfo, successCallback, failCallback)
                }
            } else {
                val resLogin = offlineLogin(reqGetUserInfo)
                // A null token means offlineLogin found no single matching cached user.
                if (resLogin.token != null) successCallback()
                else failCallback("离线模式：当前用户无法登陆")
            }
        }
    }

    /**
     * 登录 第二步
     */
    fun loginStep2(
        reqGetUserInfo: ReqGetUserInfo,
        successCallback: (() -> Unit),
        failCallback: ((errorMsg: String) -> Unit)
    ) {
        // Starts no thread of its own; the request is scheduled by NetworkScheduler.compose and
        // the result arrives through the ApiServiceResponse callbacks.
        BaseApiClient.getInstance().baseApiService
            .login(reqGetUserInfo)
            .compose(NetworkScheduler.compose())
            .subscribe(object : ApiServiceResponse<BLResponse<ResLogin>>(mContext) {

                override fun success(data: BLResponse<ResLogin>) {
                    // Only resCode "00100000" counts as success; any other code reaches
                    // failCallback as "resCode:msg".
                    if ("00100000" == data.resCode) {
                        //登录成功，记录人员信息并初始化 API 信息
                        GlobalDefines.token = data.obj?.token
                        GlobalDefines.userCode = data.obj?.userCode ?: ""
                        GlobalDefines.userName = data.obj?.userName ?: ""
                        GlobalDefines.beId = data.obj?.beId ?: ""
                        GlobalDefines.ssoId = data.obj?.ssoId ?: ""
                        //获取会员类型
                        val memType = getConfig("memType")?.regValue ?: "[]"
                        // The default "[]" parses to an empty list, which leaves
                        // GlobalDefines.memType unchanged.
                        val memTypeList = JSONObject.parseArray(memType, MemType::class.java)
                        if (memTypeList.size > 0) GlobalDefines.memType = memTypeList[0]
                        //获取企业ID
                        GlobalDefines.comStoreId =
                            getConfig("comStoreId")?.regValue ?: ""
                        // The current store's iscsUrl becomes the base URL for both clients;
                        // TaoApiClient takes iscsUrl!!, so a null URL throws here.
                        val store = GlobalDefines.tzService?.storeService?.getCurrentStoreInfo()!!
                        BaseApiClient.getInstance()
                            .init(store.iscsUrl, GlobalDefines.token ?: "")
                        TaoApiClient.getInstance()
                            .init(store.iscsUrl!!, GlobalDefines.token ?: "", GlobalDefines.ssoId)
                        //登陆成功后,记录登录信息
                        updatePerson(reqGetUserInfo.userName!!,reqGetUserInfo.password!!,data.obj)
                        //获取打印机信息
                        GlobalDefines.printIps = arrayListOf()
                        // Expects an object that maps each storage key to an object holding
                        // printerIp and printTimes; {"A":{"printerIp":"x","printTimes":"2"}}
                        // yields one PrintIp for storage A, printed 2 times.
                        try {
                            var storageToPrinter =
                                getConfig("storageGroupToPrinter")?.regValue ?: "{}"
                            val jsonObject = JSON.parseObject(storageToPrinter)
                            val keys = jsonObject.keys
                            for (key in keys) {
                                val printIp = PrintIp()
                                printIp.storage = key
                                printIp.printerIp = (jsonObject.get(key) as JSONObject).get("printerIp").toString()
                                printIp.printTimes =
                                    (jsonObject.get(key) as JSONObject).get("printTimes").toString().toInt()
                                GlobalDefines.printIps.add(printIp)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Any malformed entry clears the whole list, so printIps ends either
                            // complete or empty, never partial.
                            GlobalDefines.printIps.clear()
                        }
                        successCallback()
                    } else {
                        failCallback("${data.resCode}:${data.msg}")
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    // Transport and HTTP errors are reported as "statusCode:message".
                    failCallback("${statusCode}:${apiErrorModel.message}")
                }
            })
    }

    /**
     * Replaces the cached row for this ssoId in one transaction. A null resLogin deletes by an
     * empty ssoId and inserts null user fields. Exceptions are only printed, and the transaction
     * then ends without being marked successful.
     */
    fun updatePerson(username:String,password:String,resLogin:ResLogin?) {
        // When db is null, nothing is cached, and a later offline login for this user cannot
        // match.
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                delete("pos_person", "ssoId = ?", arrayOf(resLogin?.ssoId?:""))
                insert("pos_person",
                    "ssoId" to resLogin?.ssoId,
                    "loginName" to username,
                    "password" to encodeMD5(password),
                    "userCode" to resLogin?.userCode,
                    "userName" to resLogin?.userName,
                    "beId" to resLogin?.beId,
                    "token" to resLogin?.token
                )
                // Without this mark, endTransaction rolls back both the delete and the insert.
                setTransactionSuccessful()
            }catch (e : Exception){
                e.printStackTrace()
            }finally {
                endTransaction()
            }
        }
    }

    /**
     * 二次登录
     */
    private fun login2(
        reqGetUserInfo: ReqGetUserInfo,
        successCallback: (() -> Unit),
        failCallback: ((errorMsg: String) -> Unit)
    ) {
        BaseApiClient.getInstance().baseApiService
            .login(reqGetUserInfo)
            .compose(NetworkScheduler.compose())
            .subscribe(object : ApiServiceResponse<BLResponse<ResLogin>>(mContext) {

                // Unlike loginStep2, this path does not reinitialise the API clients, memType,
                // comStoreId or printers; it only sets the user globals and caches the
                // credentials.
                override fun success(data: BLResponse<ResLogin>) {
                    if ("00100000" == data.resCode) {
                        GlobalDefines.token = data.obj?.token
                        GlobalDefines.userCode = data.obj?.userCode ?: ""
                        GlobalDefines.userName = data.obj?.userName ?: ""
                        GlobalDefines.beId = data.obj?.beId ?: ""
                        GlobalDefines.ssoId = data.obj?.ssoId ?: ""
                        //登陆成功后,记录登录信息
                        updatePerson(reqGetUserInfo.userName!!,reqGetUserInfo.password!!,data.obj)
                        successCallback()
                    } else {
                        failCallback("${data.resCode}:${data.msg}")
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    failCallback("${statusCode}:${apiErrorModel.message}")
                }
            })
    }

    private fun offlineLogin(reqGetUserInfo: ReqGetUserInfo): ResLogin {
        val resLogin = ResLogin()
        GlobalServiceDefines.db?.use {
            try{
                beginTransaction()
                // The password is matched in the same encodeMD5 form that updatePerson stores.
                this.select("pos_person")
                    .whereSimple("loginName = ? and password = ?",
                            "${reqGetUserInfo.userName}", encodeMD5(reqGetUserInfo.password))
                    .exec {
                        // Exactly one matching row is required; zero or several matches leave
                        // every resLogin field null, which loginStep1 reports as failure.
                        if(count==1){
                            moveToNext()
                            resLogin.token = getString(getColumnIndex("token"))
                            resLogin.userCode = getString(getColumnIndex("userCode"))
                            resLogin.userName = getString(getColumnIndex("userName"))
                            resLogin.beId = getString(getColumnIndex("beId"))
                            resLogin.ssoId = getString(getColumnIndex("ssoId"))
                        }
                    }
                setTransactionSuccessful()
            }catch (e : Exception){
                e.printStackTrace()
            }finally {
                endTransaction()
            }
        }
        // These assignments run even when nothing matched, replacing any previous user's token
        // with null and the other fields with empty strings.
        GlobalDefines.token = resLogin.token
        GlobalDefines.userCode = resLogin.userCode ?: ""
        GlobalDefines.userName = resLogin.userName ?: ""
        GlobalDefines.beId = resLogin.beId ?: ""
        GlobalDefines.ssoId = resLogin.ssoId ?: ""
        // Runs whether or not the match succeeded, so the clients may be reinitialised with an
        // empty token; a missing store or null iscsUrl throws here.
        val store = GlobalDefines.tzService?.storeService?.getCurrentStoreInfo()!!
        BaseApiClient.getInstance()
            .init(store.iscsUrl, GlobalDefines.token ?: "")
        TaoApiClient.getInstance()
            .init(store.iscsUrl!!, GlobalDefines.token ?: "", GlobalDefines.ssoId)
        // The permission request's result callback ignores both values.
        GlobalDefines.tzService?.permissionService?.reqGetPermission { _: String, _: String -> }
        //获取打印机信息
        GlobalDefines.printIps = arrayListOf()
        // Parses the printer config the same way as loginStep2, with the same all-or-nothing
        // handling on error.
        try {
            var storageToPrinter = getConfig("storageGroupToPrinter")?.regValue ?: "{}"
            val jsonObject = JSON.parseObject(storageToPrinter)
            val keys = jsonObject.keys
            for (key in keys) {
                val printIp = PrintIp()
                printIp.storage = key
                printIp.printerIp = (jsonObject.get(key) as JSONObject).get("printerIp").toString()
                printIp.printTimes = (jsonObject.get(key) as JSONObject).get("printTimes").toString().toInt()
                GlobalDefines.printIps.add(printIp)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            GlobalDefines.printIps.clear()
        }
        // Callers decide success only from the returned token.
        return resLogin
    }
}
