/*
 * Android bound service that opens the app database in onCreate, publishes itself as
 * GlobalDefines.tzService, and builds the sub-services that other code reaches through its public
 * fields; onBind gives clients a PosBinder wrapping it. It also runs three java.util.Timer jobs: a
 * sale countdown, a pay countdown, and a once-a-minute network check followed by a bill commit.
 * Each timer is created only while its field is null, and its clear method or onDestroy cancels
 * it. The network check writes netStatus, iscsStatus and tfbStatus into GlobalDefines, and
 * payCancel reads two of those flags before calling the payment service. Most public methods start
 * a new thread and report through success and fail callbacks instead of return values. The V3
 * request methods call HTTP endpoints with OkGo, save each reply through dbService.saveLog, and
 * parse JSON bodies whose "result" field decides success.
 */
package com.evlerex.mobile.common.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.IBinder
import android.util.Log

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.base.BaseApiClient
import com.evlerex.mobile.common.api.pay.TfbApiClient
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosPayType
import com.evlerex.mobile.common.service.model.db.StoreInfo
import com.evlerex.mobile.common.service.subservice.AddItemService
import com.evlerex.mobile.common.service.subservice.BillService
import com.evlerex.mobile.common.service.subservice.CalculatePromService
import com.evlerex.mobile.common.service.subservice.CartService
import com.evlerex.mobile.common.service.subservice.CommitService
import com.evlerex.mobile.common.service.subservice.DbService
import com.evlerex.mobile.common.service.subservice.DeleteService
import com.evlerex.mobile.common.service.subservice.InitService
import com.evlerex.mobile.common.service.subservice.LoginService
import com.evlerex.mobile.common.service.subservice.MemberService
import com.evlerex.mobile.common.service.subservice.PayService
import com.evlerex.mobile.common.service.subservice.PrintService
import com.evlerex.mobile.common.service.subservice.RfCheckService
import com.evlerex.mobile.common.service.subservice.SummaryService
import com.evlerex.mobile.common.service.subservice.datasercvice.ConfigService
import com.evlerex.mobile.common.service.subservice.datasercvice.DataService
import com.evlerex.mobile.common.service.subservice.datasercvice.EditService
import com.evlerex.mobile.common.service.subservice.datasercvice.ItemService
import com.evlerex.mobile.common.service.subservice.datasercvice.PayTypeService
import com.evlerex.mobile.common.service.subservice.datasercvice.PermissionService
import com.evlerex.mobile.common.service.subservice.datasercvice.PromService
import com.evlerex.mobile.common.service.subservice.datasercvice.StoreService
import com.evlerex.mobile.common.service.subservice.datasercvice.WarnItemService
import com.evlerex.mobile.common.service.subservice.payservice.BlCouponService
import com.evlerex.mobile.common.service.subservice.payservice.BlPlugService
import com.evlerex.mobile.common.service.subservice.payservice.KaGouService
import com.evlerex.mobile.common.service.subservice.payservice.KkGysyService
import com.evlerex.mobile.common.service.subservice.payservice.RedCardService
import com.evlerex.mobile.common.service.subservice.payservice.TfbPlugService
import com.evlerex.mobile.common.service.subservice.payservice.ZrxService
import com.evlerex.mobile.common.util.NetworkScheduler

import java.math.BigDecimal
import java.net.URLEncoder
import java.util.Timer
import java.util.TimerTask

import kotlin.concurrent.thread
import kotlin.concurrent.timerTask

/**
 * Service whose lifecycle drives everything here: fields are assigned in onCreate and the timers
 * are torn down in onDestroy.
 */
class TzService : Service() {
    val tag:String = javaClass.simpleName
    /**
     * Every lateinit sub-service below is assigned only in onCreate, so reading one before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var dbService:DbService
    lateinit var kaGouService:KaGouService
    lateinit var kkGysyService:KkGysyService
    lateinit var blCouponService:BlCouponService
    lateinit var initService:InitService
    lateinit var cartService:CartService
    lateinit var loginService:LoginService
    lateinit var deleteService:DeleteService
    lateinit var promService:PromService
    lateinit var redCardService:RedCardService
    lateinit var itemService:ItemService
    lateinit var billService:BillService
    lateinit var payTypeService:PayTypeService
    lateinit var summaryService:SummaryService
    lateinit var addItemService: AddItemService
    lateinit var warnItemService:WarnItemService
    lateinit var storeService:StoreService
    lateinit var permissionService:PermissionService
    lateinit var commitService:CommitService
    lateinit var payService:PayService
    lateinit var printService:PrintService
    lateinit var calculatePromService:CalculatePromService
    lateinit var zrxservice:ZrxService
    lateinit var configService:ConfigService
    lateinit var dataService: DataService
    lateinit var memberService: MemberService
    lateinit var blPlugService:BlPlugService
    lateinit var tfbPlugService:TfbPlugService
    lateinit var rfCheckService:RfCheckService
    lateinit var editService:EditService

    private fun getMyDatabaseName():String = dataBaseName

    /**
     * File name passed to MyDatabaseOpenHelper in onCreate together with schema version 28; it is
     * read only through getMyDatabaseName.
     */
    private val dataBaseName:String = "evlerex.db"

    /**
     * Non-null means the sale countdown is running; initSalesFinish will not start a second one
     * until clearSalesFinish sets this back to null.
     */
    private var saleTimeoutTimer: Timer? = null

    /**
     * Same guard for the pay countdown, managed by initPayFinish and clearPayFinish.
     */
    private var payTimeoutTimer: Timer? = null

    /**
     * The task is kept beside its timer so cancelNetCheckTask and onDestroy can cancel both and
     * let initNetCheckTask build a new pair.
     */
    private var netCheckTimer:Timer? = null
    private var netCheckTask:TimerTask? = null


    /**
     * Probes the ISCS server through the iscsTest call and reduces the outcome to a Boolean: a
     * successful reply gives true, and a failure reply or an exception thrown while subscribing
     * gives false.
     */
    private fun checkIscsStatus(callback: (result:Boolean) -> Unit){
        try {
            BaseApiClient.getInstance().getBaseApiService().iscsTest.compose(NetworkScheduler.compose()).subscribe(object : ApiServiceResponse<String>(this@TzService) {
                override fun success(data: String) {
                    callback(true)
                }
                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    callback(false)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            callback(false)
        }
    }

    /**
     * Same probe as checkIscsStatus, but against the TFB client's tfbTest call; netCheck runs it
     * only after the ISCS result arrives.
     */
    fun checkTfbStatus(callback: (result:Boolean) -> Unit){
        try {
            TfbApiClient.getInstance().getTfbApiService().tfbTest.compose(NetworkScheduler.compose()).subscribe(object : ApiServiceResponse<String>(this@TzService) {
                override fun success(data: String) {
                    callback(true)
                }
                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    callback(false)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            callback(false)
        }
    }

    /**
     * Each bind gets a new PosBinder holding this service, so bound clients call the methods below
     * directly.
     */
    override fun onBind(intent: Intent): IBinder {
        Log.d(tag, "onBind:" + tag)
        return PosBinder(this)
    }

    /**
     * Moves the WeChat smile auth request off the caller's thread; payService calls the callbacks
     * itself.
     */
    fun smileInit(rawData: String, successCallback: () -> Unit, failCallback: (error:String) -> Unit){
        thread {
            payService.reqGetWxSmileAuthInfo(rawData, successCallback, failCallback)
        }
    }

    /**
     * Starts a per-second sale countdown after a one-second delay. A tick decrements only while
     * GlobalDefines.isSaleTimeOut is true, and finishCallback fires when the counter equals
     * exactly zero. The counter is not reset here: with currentSaleTimeOut at 3, the third counted
     * tick fires the callback, and later ticks take it to -1, -2 and so on without firing again
     * unless other code raises it.
     */
    fun initSalesFinish(finishCallback:() -> Unit){
        thread {
            Log.d(tag, "initSalesFinish()")
            try {
                if(saleTimeoutTimer == null) {
                    saleTimeoutTimer = Timer()
                    saleTimeoutTimer!!.schedule(timerTask {
                        if (GlobalDefines.isSaleTimeOut)
                        {
                            GlobalDefines.currentSaleTimeOut --
                            if(GlobalDefines.currentSaleTimeOut == 0) {
                                finishCallback()
                            }
                        }
                    }, 1000, 1000)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on the caller's thread; nulling the field after cancel is what lets a later
     * initSalesFinish create a fresh timer, since a cancelled Timer cannot be rescheduled.
     */
    fun clearSalesFinish() {
        Log.d(tag, "clearSalesFinish()")
        if (saleTimeoutTimer != null) {
            saleTimeoutTimer!!.cancel()
            saleTimeoutTimer = null
        }
    }

    /**
     * Schedules the network job to run at once and then every 60,000 ms. Each run refreshes the
     * status flags and then asks commitService to commit bills with null arguments and no-op
     * callbacks. The finally block calls callback whether the timer was created, already existed,
     * or setup threw.
     */
    fun initNetCheckTask(callback:() -> Unit){
        thread {
            try {
                if(netCheckTimer == null) {
                    Log.d(tag, "initNetCheckTask()")
                    netCheckTimer = Timer()
                    netCheckTask = timerTask {
                        Log.d(tag, "netCheck {}")
                        netCheck {}
                        // netCheck returns at once because it works on its own thread, so this
                        // pause only gives it time to set netStatus before commitBill runs; it
                        // does not wait for the ISCS and TFB probes to finish.
                        Thread.sleep(300)
                        commitService.commitBill(null, true, null, { _, _ -> }, { })
                    }
                    netCheckTimer!!.schedule(netCheckTask, 0, 60 * 1000)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
            finally {
                Log.d("PosService", "initNetCheckTask(callback")
                callback()
            }
        }
    }

    /**
     * Cancels the task and then the timer, and nulls both so initNetCheckTask's null check lets a
     * new schedule start.
     */
    fun cancelNetCheckTask() {
        try {
            if(netCheckTask != null) {
                netCheckTask!!.cancel()
                netCheckTask = null
            }
            if(netCheckTimer != null){
                netCheckTimer!!.cancel()
                netCheckTimer = null
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Sets netStatus from the local connectivity check first, then chains the probes: the TFB
     * check starts only inside the ISCS callback, and callback runs after the TFB result is
     * stored. Probe failures arrive as false rather than as exceptions, so the catch branch covers
     * errors thrown before or while the probes start.
     */
    fun netCheck(callback: () -> Unit) {
        thread {
            try {
                GlobalDefines.netStatus = isNetworkConnected()
                checkIscsStatus() {
                    result ->
                    GlobalDefines.iscsStatus = result
                    checkTfbStatus {
                        result ->
                        GlobalDefines.tfbStatus = result
                        Log.d(tag, "NetCheckTask "
                                + "GlobalDefines.netStatus[" + GlobalDefines.netStatus + "]  "
                                + "GlobalDefines.iscsStatus[" + GlobalDefines.iscsStatus + "]  "
                                + "GlobalDefines.tfbStatus[" + GlobalDefines.tfbStatus  + "]")
                        callback()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback()
            }
        }
    }

    /**
     * Reloads currentPayTimeOut from payTimeOut only when a new timer is created. Each tick then
     * calls doingCallback while time remains, or calls finishCallback and reloads the counter, so
     * the cycle repeats until clearPayFinish. With payTimeOut 3, the ticks at 1 s and 2 s leave 2
     * and 1 and call doingCallback, and the tick at 3 s reaches 0, calls finishCallback and
     * restores 3.
     */
    fun initPayFinish(finishCallback: () -> Unit, doingCallback: () -> Unit) {
        thread {
            Log.d(tag, "initPayFinish()")
            try {
                if (payTimeoutTimer == null) {
                    payTimeoutTimer = Timer()
                    GlobalDefines.currentPayTimeOut = GlobalDefines.payTimeOut
                    // Count the pay timeout down once per second
                    payTimeoutTimer!!.schedule(timerTask {
                        GlobalDefines.currentPayTimeOut--

                        if (GlobalDefines.currentPayTimeOut <= 0) {
                            finishCallback()
                            GlobalDefines.currentPayTimeOut = GlobalDefines.payTimeOut
                        } else
                            doingCallback()
                    }, 1000, 1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The from argument appears only in the log line, to show which caller stopped the pay
     * countdown.
     */
    fun clearPayFinish(from: String) {
        Log.d(tag, "clearPayFinish(from:" + from + ")")
        if (payTimeoutTimer != null) {
            payTimeoutTimer!!.cancel()
            payTimeoutTimer = null
        }
    }

    /**
     * Cancels or refunds a payment only when the last netCheck left both netStatus and tfbStatus
     * true. Pay type code "02" goes to reqRefundCardPay with a zero amount and the fixed mode "4".
     * Every other type looks up the cart to pass its ticket number to reqCancelPay.
     */
    fun payCancel(
        cartId: String,
        payId: String,
        payType: PosPayType,
        successCallback: (cartInfo: PosCartH) -> Unit,
        failCallback: (error:String) -> Unit) {
        thread {
            Log.d(tag, "payCancel(cartId: " + cartId + ", payId: " + payId + ")")
            if (GlobalDefines.netStatus && GlobalDefines.tfbStatus) {
                if (payType.payTypeCode == "02") {
                    val pay_money = BigDecimal.ZERO
                    payService.reqRefundCardPay(
                        cartId,
                        payId,
                        pay_money,
                        "4",
                        successCallback,
                        failCallback
                    )
                } else {
                    // getCartInfo's result is dereferenced with !! on the next call, so the cart
                    // must exist for this path to reach payService.
                    val cartInfo = GlobalDefines.tzService?.cartService?.getCartInfo(cartId, "payCancel")
                    payService.reqCancelPay(
                        cartId,
                        payId,
                        cartInfo!!.ticketNo,
                        successCallback,
                        failCallback
                    )
                }
            }
            else {
                // The failure text includes both flags and the method name, so the log shows which
                // check blocked the cancel.
                failCallback("未连接网络" + "NET[" + GlobalDefines.netStatus + "]TFB[" + GlobalDefines.tfbStatus + "][payCancel]")
            }
        }
    }

    /**
     * Fetches a V3 token with the user name and password sent as URL-encoded query parameters. The
     * "returnObject" field goes to successCallback when "result" is "SUCCESS" and to failCallback
     * otherwise. An exception while building or sending the request is reported through
     * failCallback with its message.
     */
    fun reqV3GetToken(
        userName: String,
        password: String,
        successCallback: (token:String) -> Unit,
        failCallback: (error:String) -> Unit) {
        thread {
            Log.d(tag, "reqV3GetToken(userName:" + userName + ",password:***)")
            try {
                val loginUrl =
                    "http://dm.vendor.example:8888/v3dm/cas/jwtloginformal/?user=" + URLEncoder.encode(userName, "UTF-8")
                var url = loginUrl + "&password=" + URLEncoder.encode(password, "UTF-8")
                // Copy of the URL with the password masked, so the request log saved below never
                // stores the real password.
                val logUrl = loginUrl + "&password=***"
                OkGo.get<String>(url)
                    .tag(this@TzService).execute(object : StringCallback() {
                        override fun onSuccess(response: Response<String>?) {
                            GlobalDefines.tzService?.dbService?.saveLog("http<-", logUrl, response?.body()?:"")
                            Log.d(tag, response?.body() ?: "")
                            // A null body is parsed as "{}", whose missing "result" sends the
                            // reply down the failure branch.
                            val result = JSONObject.parseObject(response?.body() ?: "{}")
                            if (result.get("result") == "SUCCESS") {
                                successCallback(
                                    result.get("returnObject").toString()
                                )
                            } else {
                                failCallback(
                                    result.get("returnObject").toString()
                                )
                            }
                        }

                        override fun onError(response: Response<String>?) {
                            super.onError(response)
                            GlobalDefines.tzService?.dbService?.saveLog("http<-", logUrl, response?.body()?:"")
                            failCallback("请求失败[" + response?.body() + "]")
                        }
                    })

            } catch (e: Exception) {
                e.printStackTrace()
                failCallback("请求失败[" + e.message + "]")
            }
        }
    }

    /**
     * Looks up a store by orgId, sending GlobalDefines.token as the Authorization header. The
     * reply is parsed into V3Response, and its returnObject is turned back into text and parsed
     * again as a list of StoreInfo. A non-SUCCESS result reports the whole response object, not
     * only its body.
     */
    fun reqV3GetStoreInfo(
        storeId: String,
        successCallback: (stores:ArrayList<StoreInfo>) -> Unit,
        failCallback: (error:String) -> Unit) {
        thread {
            Log.d(tag, "reqV3GetStoreInfo(storeId:" + storeId + ")")
            val url1 = "https://api.vendor.example/bs-orgs?orgId=" + storeId
            Log.d(tag, "url1:" + url1)
            OkGo.get<String>(url1)
                .tag(this@TzService).headers("Authorization", GlobalDefines.token)
                .headers("Accept", "*/*")
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        GlobalDefines.tzService?.dbService?.saveLog("http<-", url1, response?.body()?:"")
                        val responseEx = JSONObject.parseObject(response?.body() ?: "{}", V3Response::class.java)
                        if (responseEx.result == "SUCCESS") {
                            val data = JSONArray.parseArray(responseEx.returnObject.toString(), StoreInfo::class.java) as ArrayList<StoreInfo>
                            successCallback(data)
                        } else
                            failCallback("请求失败[" + response + "]")
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        GlobalDefines.tzService?.dbService?.saveLog("http<-", url1, response?.body()?:"")
                        failCallback("请求失败[" + response?.body() + "]")
                    }
                })
        }
    }


    /**
     * Asks for the app URI of one store, using the store's bgId and orgId concatenated into the
     * query without URL encoding. On SUCCESS the returnObject's text is handed back as the URL.
     */
    fun reqV3GetStoreURL(storeInfo: StoreInfo, successCallback: (url:String) -> Unit, failCallback: (error:String) -> Unit){
        thread {
            Log.d(tag, "reqV3GetStoreURL(storeInfo:" + storeInfo + ")")
            val url1 = "https://api.vendor.example/bs-app-uri?appId=com.peldevia.v3.apps.iscs.IscsApplication&bgId=" + storeInfo.bgId + "&orgId=" + storeInfo.orgId
            OkGo.get<String>(url1)
                .tag(this@TzService).headers("Authorization", GlobalDefines.token)
                .headers("Accept", "*/*")
                .execute(object : StringCallback() {
                    override fun onSuccess(response: Response<String>?) {
                        GlobalDefines.tzService?.dbService?.saveLog("http<-", url1, response?.body()?:"")
                        val responseEx = JSONObject.parseObject(response?.body() ?: "{}", V3Response::class.java)
                        if (responseEx.result == "SUCCESS") {
                            successCallback(responseEx.returnObject.toString())
                        } else
                            failCallback("请求失败[" + response + "]")
                    }

                    override fun onError(response: Response<String>?) {
                        super.onError(response)
                        GlobalDefines.tzService?.dbService?.saveLog("http<-", url1, response?.body()?:"")
                        failCallback("请求失败[" + response?.body() + "]")
                    }
                })
        }
    }

    /**
     * Reads the "printConfig" entry for the current store from configService and returns an empty
     * string when the row or its value is missing.
     */
    fun getPrintConfig(): String {
        Log.d(tag, "getPrintConfig()")
        val config = configService.getConfig(GlobalDefines.comStoreId, "printConfig")
        if (config == null)
            return ""
        if (config.regValue == null)
            return ""
        return config.regValue!!
    }

    /**
     * Same lookup as getPrintConfig, for the "printConfigRefund" entry.
     */
    fun getPrintConfigRefund(): String {
        Log.d(tag, "getPrintConfigRefund()")
        val config = configService.getConfig(GlobalDefines.comStoreId, "printConfigRefund")
        if (config == null)
            return ""
        if (config.regValue == null)
            return ""
        return config.regValue!!
    }

    fun setCartTableRemark(cartId: String, tableNo: String, remark: String) {
        Log.d(tag, "setCartTableRemark(tableNo: " + tableNo + ", remark: " + remark + ")")
        // dbService takes the table number, remark and cart id in a different order from this
        // method's parameters.
        dbService.saveTableNoRemark(tableNo, remark, cartId)
    }

    /**
     * Prints the formal order for the cart only when it has items; an empty order skips the
     * printer and reports step 5 straight to printCallback.
     */
    fun printChuDa(cartId:String, printCallback: (printStep: Int) -> Unit) {
        Log.d(tag, "printChuDa()")

        val orderInfo = printService.getFormalOrder(cartId)
        if (orderInfo.items.isNotEmpty()) {
            printService.printOrder(orderInfo){ printStep -> printCallback(printStep)}
        } else
            printCallback(5)
    }

    /**
     * True only when an active network exists, reports isConnected, and is in state CONNECTED; a
     * missing service or any exception gives false.
     */
    private fun isNetworkConnected(): Boolean {
        try {
            val connectivity = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (connectivity != null) {
                val info = connectivity.activeNetworkInfo
                if (info != null && info.isConnected) {
                    if (info.state == NetworkInfo.State.CONNECTED) {
                        return true
                    }
                }
            }

        } catch (e: java.lang.Exception) {
        }
        return false
    }


    /**
     * GlobalDefines.tzService and the database globals are set before any sub-service is built, so
     * they are already in place when the sub-service constructors run.
     */
    override fun onCreate() {
        super.onCreate()
        Log.d(tag, "onCreate:" + tag)
        val context = this
        GlobalDefines.tzService = this
        // Opens the shared database helper at schema version 28 and keeps a writable handle in
        // GlobalServiceDefines for the sub-services to use.
        GlobalServiceDefines.db = MyDatabaseOpenHelper.getInstance(context, getMyDatabaseName(), 28)
        GlobalServiceDefines.database = GlobalServiceDefines.db?.writableDatabase

        dbService = DbService()
        kaGouService = KaGouService(context)
        kkGysyService = KkGysyService(context)
        blCouponService = BlCouponService(context)
        initService = InitService(context)
        cartService = CartService(context)
        loginService = LoginService(context)
        deleteService = DeleteService(context)
        promService = PromService(context)
        redCardService = RedCardService(context)
        itemService = ItemService(context)
        billService = BillService(context)
        payTypeService = PayTypeService(context)
        summaryService = SummaryService(context)
        addItemService = AddItemService(context)
        warnItemService = WarnItemService(context)
        storeService = StoreService()
        permissionService = PermissionService(context)
        commitService = CommitService(context)
        payService = PayService(context)
        printService = PrintService(context)
        calculatePromService = CalculatePromService(context)
        zrxservice = ZrxService(context)
        configService = ConfigService(context)
        dataService = DataService(context)
        memberService = MemberService(context)
        blPlugService = BlPlugService(context)
        tfbPlugService = TfbPlugService(context)
        rfCheckService = RfCheckService(context)
        editService = EditService(context)
        Log.d(tag, GlobalServiceDefines.db?.databaseName)
    }

    /**
     * Does the same teardown as cancelNetCheckTask, then stops both countdowns. The whole teardown
     * sits in try/catch so an exception cannot skip super.onDestroy.
     */
    override fun onDestroy() {
        try {
        Log.d(tag, "onDestroy:" + tag)
        if (netCheckTask != null)
        {
            netCheckTask!!.cancel()
            netCheckTask = null
        }
        if(netCheckTimer != null){
            netCheckTimer!!.cancel()
            netCheckTimer = null
        }
        clearSalesFinish()
        clearPayFinish("onDestroy")
        }catch (e:Exception){
            e.printStackTrace()
        }

        super.onDestroy()
    }
}
