/*
 * Uploads locally stored POS carts (bills) and diagnostic archives to a server, and records the
 * results in the local database. The public commitBill checks the network flags on a new thread
 * and then calls the full overload. That overload claims the shared GlobalDefines.isCommit flag,
 * picks a batch of PosCartH records and copies each cart with its discounts, items and pays into
 * BillInfo request objects. It posts the batch and updates cart status according to the response
 * code; with isTask set it then queries bill status for ready-done tickets. sendVipPoint posts one
 * cart and stores the reply in the cart's sendTimes/sendMessage, while the log and database
 * uploads zip a folder and send it as a multipart POST. Database writes go through
 * GlobalServiceDefines.db and are skipped when that is null.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import android.os.Environment
import android.util.Log

import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.base.BaseApiClient
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.BillInfo
import com.evlerex.mobile.common.service.model.BillInfoCartH
import com.evlerex.mobile.common.service.model.BillInfoDiscounts
import com.evlerex.mobile.common.service.model.BillInfoItems
import com.evlerex.mobile.common.service.model.BillInfoPays
import com.evlerex.mobile.common.service.model.CommitReadyCart
import com.evlerex.mobile.common.service.model.ReqGetBillStatus
import com.evlerex.mobile.common.service.model.ReqReceiveCartInfo
import com.evlerex.mobile.common.service.model.ResGetBillStatus
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.UnFinishCarts
import com.evlerex.mobile.common.service.util.FileUtils
import com.evlerex.mobile.common.util.MyDate
import com.evlerex.mobile.common.util.NetworkScheduler
import com.evlerex.mobile.common.util.ZipUtil

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

import kotlin.concurrent.thread

import okhttp3.MediaType
import okhttp3.MultipartBody
import com.evlerex.mobile.common.util.ServerOverride
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Declares no fields of its own. It uses logTag, getReadyCart, getCartInfo and getBaseUrl from
 * CartService, and shares GlobalDefines.isCommit, netStatus, iscsStatus, comStoreId and token with
 * the rest of the app.
 */
class CommitService(mContext: Context) : CartService(mContext) {
    fun updateBillStatus3(ticketNo: String) {
        // When GlobalServiceDefines.db is null the safe call skips the transaction, nothing is
        // written and no error is raised; the same holds for every db?.use call in this class.
        GlobalServiceDefines.db?.use(UpdateBillStatus3Transaction(ticketNo))
    }

    fun setCurrentPoint(cartId: String, point: String) {
        // SetCurrentPointTransaction takes point before cartId, the reverse of this method's
        // parameter order, so keep the two in step when editing either side.
        GlobalServiceDefines.db?.use(SetCurrentPointTransaction(point, cartId))
    }
    fun sendVipPoint(cartId: String, successCallback: (sendTimes: String) -> Unit) {
        // Returns at once; the cart lookup, request build and upload run on a new thread.
        // successCallback is not called at all when the cart has no member raw code.
        thread {
            Log.d(logTag, "sendVipPoint()")
            sendVipPointHttp(cartId, successCallback)
        }
    }

    //落盘
    fun commitBill(
        status: String?,
        singlePosCartH: PosCartH?,
        successCallback: (success: String, total: String) -> Unit,
        failCallback: (errorMsg: String) -> Unit
    ) {
        // All work runs on a new thread, so the caller learns the outcome only through the
        // callbacks. This entry always passes isTask=false, and both netStatus and iscsStatus must
        // be true before the overload is reached.
        thread {
            Log.d(logTag, "commitBill()")
            try {
                if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
                    commitBill(status, false, singlePosCartH, successCallback, failCallback)
                } else {
                    failCallback("未连接网络NET[${GlobalDefines.netStatus}]ISCS[${GlobalDefines.iscsStatus}][commitBill]")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Receives what the overload rethrows after releasing isCommit, such as a failure
                // while reading or mapping the batch. If the exception has no message, the
                // callback gets the text "null".
                failCallback(e.message.toString())
            }
        }

    }

    fun upLoadLogStep1(callback: (result: String, remark: String) -> Unit) {
        thread {
            Log.d(logTag, "upLoadLog()")
            // When external storage is not mounted, both the log folder and the zip directory fall
            // back to the app's internal files directory.
            if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
                val fileDir =
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        (Environment.getExternalStorageDirectory().absolutePath
                                + File.separator + "miniGPS")
                    } else {
                        (mContext.filesDir.absolutePath
                                + File.separator + "miniGPS")
                    }
                // The whole miniGPS folder is zipped, not a selection of its files.
                val folder = File(fileDir)
                //生成zip文件
                val fileDirStr =
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        (Environment.getExternalStorageDirectory().absolutePath
                                + File.separator + "zipFile")
                    } else {
                        (mContext.filesDir.absolutePath
                                + File.separator + "zipFile")
                    }
                // The zip target is log.zip in the zipFile directory; ZipFolder fills it before
                // step 2 uploads that same File.
                val zipFile = FileUtils(fileDirStr).createFile("log.zip")
                ZipUtil.ZipFolder(folder, zipFile)
                // upLoadLogStep2 starts its own thread, so this worker thread ends right after
                // handing the zip over.
                upLoadLogStep2(zipFile, callback)
            } else {
                callback(
                    "fail",
                    "未连接网络NET[${GlobalDefines.netStatus}]ISCS[${GlobalDefines.iscsStatus}][upLoadLog]"
                )
            }
        }
    }

    //生成数据库压缩包
    fun upLoadDBStep1(callback: (result: String, remark: String) -> Unit) {
        thread {
            Log.d(logTag, "upLoadDBStep1()")
            if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
                // The folder of the open POS database, whatever the app's package. Only the zip
                // location depends on mounting.
                var folder =  File(GlobalServiceDefines.database!!.path).parentFile!!
                //生成zip文件
                var fileDirStr =
                    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        (Environment.getExternalStorageDirectory().absolutePath
                                + File.separator + "zipFile")
                    } else {
                        (mContext.filesDir.absolutePath
                                + File.separator + "zipFile")
                    }
                // evlerex.zip keeps the database archive apart from log.zip in the same zipFile
                // directory.
                val zipFile = FileUtils(fileDirStr).createFile("evlerex.zip")
                // The entire directory holding the database file is archived, so any other file
                // kept beside it is uploaded too. The !! calls above require
                // GlobalServiceDefines.database to be set and its path to have a parent; otherwise
                // this worker thread throws before the callback runs.
                ZipUtil.ZipFolder(folder, zipFile)
                upLoadDBStep2(zipFile, callback)
            } else {
                callback(
                    "fail",
                    "未连接网络NET[${GlobalDefines.netStatus}]ISCS[${GlobalDefines.iscsStatus}][upLoadDB]"
                )
            }
        }
    }

    /**
     * Builds one upload batch from local carts and posts it, running on the caller's thread until
     * the request is subscribed. With isTask=true, bill status is queried once the server returns
     * a parsed response.
     */
    fun commitBill(
        status: String?, isTask: Boolean, singlePosCartH: PosCartH?,
        successCallback: (success: String, total: String) -> Unit,
        failCallback: (errorMsg: String) -> Unit
    ) {
        Log.d(
            logTag,
            "commitBill(status:$status,isTask:$isTask,isCommit:${GlobalDefines.isCommit}"
        )
        // isCommit is a process-wide guard that lets only one upload run at a time. It is claimed
        // atomically before any work and cleared in the response handlers, the empty-batch branch,
        // or when building the batch throws. Any
        // new exit after this line must clear it too, or every later commit is turned away with
        // 正在落盘中.
        if (claimCommit()) {
            try {
            // Sources are tried in order: a non-null singlePosCartH wins, then a non-null status,
            // then isTask, then the default query. For example, a status together with a
            // singlePosCartH sends only that one cart, with total 1.
            val commitReadyCart: CommitReadyCart = if (singlePosCartH != null) {
                val commitReadyCart = CommitReadyCart()
                commitReadyCart.readyCarts.add(singlePosCartH)
                // total counts the carts eligible for upload and readyCarts holds the ones sent
                // now, so the success log reads "1 of 1" for a single cart.
                commitReadyCart.total = 1
                commitReadyCart
            } else if (status != null) {
                getReadyCart(status)
            } else if (isTask) {
                getReadyCartTask()
            } else {
                getReadyCart()
            }
            // 组织上传数据
            val reqCartInfo = ReqReceiveCartInfo()
            // The request's storId comes from GlobalDefines.comStoreId; each cart header still
            // carries its own storId copied below.
            reqCartInfo.storId = GlobalDefines.comStoreId
            val billInfos = ArrayList<BillInfo>()
            // A null readyCarts list leaves billInfos empty, so the code takes the empty-batch
            // branch and reports 0/0 without a request.
            if (commitReadyCart.readyCarts != null) {
                // Each cart becomes one BillInfo: the header fields are copied one by one, then
                // discounts, items and pays. A field added to PosCartH or its child rows reaches
                // the server only if it is copied here, and for the point upload also in
                // sendVipPointHttp.
                for (cartH in commitReadyCart.readyCarts) {
                    val billInfo = BillInfo()
                    val billHInfo = BillInfoCartH()
                    billHInfo.status = cartH.status
                    billHInfo.terminalId = cartH.terminalId
                    billHInfo.beId = cartH!!.beId
                    billHInfo.storId = cartH.storId
                    billHInfo.mealNo = cartH.mealNo
                    billHInfo.posNo = cartH.posNo
                    billHInfo.remark = cartH.remark
                    billHInfo.cashierId = cartH.cashierId
                    billHInfo.cartType = cartH.cartType
                    billHInfo.cartId = cartH.cartId
                    billHInfo.realAmt = cartH.realAmt
                    billHInfo.channelCode = cartH.channelCode
                    billHInfo.memberName = cartH.memberName
                    billHInfo.changeAmt = cartH.changeAmt
                    billHInfo.origAmt = cartH.origAmt
                    billHInfo.overpayAmt = cartH.overpayAmt
                    billHInfo.createUser = cartH.createUser
                    billHInfo.createDate = cartH.createDate
                    billHInfo.updateDate = cartH.updateDate
                    billHInfo.memberLevel = cartH.memberLevel
                    billHInfo.ticketNo = cartH.ticketNo
                    billHInfo.memberMobile = cartH.memberMobile
                    billHInfo.invoiceNo = cartH.invoiceNo
                    billHInfo.memberCardNo = cartH.memberCardNo
                    billHInfo.memberRawCode = cartH.memberRawCode
                    billHInfo.memberId = cartH.memberId
                    billHInfo.memberPlus = cartH.memberPlus
                    billHInfo.origCartId = cartH.origCartId
                    billHInfo.memberChannel = cartH.memberChannel
                    billHInfo.origTicketNo = cartH.origTicketNo
                    billHInfo.tableNo = cartH.tableNo
                    billHInfo.activityNo = cartH.activityNo
                    billHInfo.payAmt = cartH.payAmt
                    billHInfo.updateUser = cartH.updateUser
                    billHInfo.memberPoint = cartH.memberPoint
                    billHInfo.beginTime = cartH.beginTime
                    billHInfo.memberType = cartH.memberType
                    billHInfo.sendMessage = cartH.sendMessage
                    billHInfo.subCartId = cartH.subCartId
                    billHInfo.sendTimes = cartH.sendTimes
                    billHInfo.memberLevelName = cartH.memberLevelName
                    billHInfo.memberPointAmt = cartH.memberPointAmt
                    billHInfo.currentOrderPoint = cartH.currentOrderPoint
                    billHInfo.dispatchStatus = cartH.dispatchStatus
                    billHInfo.saleNo = cartH.saleNo
                    billHInfo.billSubSource = cartH.billSubSource
                    billInfo.cartH = billHInfo
                    val fullDiscs = ArrayList<BillInfoDiscounts>()
                    for (disc in cartH.posCartDiscounts) {
                        val fullDisc = BillInfoDiscounts()
                        fullDisc.beId = disc.beId
                        fullDisc.itemId = disc.itemId
                        fullDisc.itemName = disc.itemName
                        fullDisc.storId = disc.storId
                        fullDisc.cartId = disc.cartId
                        fullDisc.seq = disc.seq
                        fullDisc.detailId = disc.detailId
                        fullDisc.preferRebate = disc.preferRebate
                        fullDisc.createUser = disc.createUser
                        fullDisc.createDate = disc.createDate
                        fullDisc.updateDate = disc.updateDate
                        fullDisc.updateUser = disc.updateUser
                        fullDisc.discType = disc.discType
                        fullDisc.discName = disc.discName
                        fullDisc.preferNum = disc.preferNum
                        fullDisc.discountId = disc.discountId
                        fullDisc.preferType = disc.preferType
                        fullDisc.preferDiscount = disc.preferDiscount

                        fullDisc.beforeRebateAmt = disc.beforeRebateAmt
                        fullDisc.afterRebateAmt = disc.afterRebateAmt
                        fullDisc.payRowNo = disc.payRowNo
                        fullDisc.ruleId = disc.ruleId
                        fullDisc.couponGroup = disc.couponGroup
                        fullDisc.groupFlag = disc.groupFlag
                        fullDisc.couponType = disc.couponType
                        fullDisc.tagType = disc.tagType
                        fullDisc.couponCode = disc.couponCode
                        fullDisc.amount = disc.amount
                        fullDisc.activityId = disc.activityId

                        fullDisc.discountRuleList = disc.discountRuleList
                        fullDisc.discountApportionList = disc.discountApportionList
                        fullDiscs.add(fullDisc)
                    }
                    billInfo.discounts = fullDiscs

                    val fullItems = ArrayList<BillInfoItems>()
                    for (item in cartH.posCartDS) {
                        val fullItem = BillInfoItems()
                        fullItem.unit = item.unit
                        fullItem.beId = item.beId
                        fullItem.barCode = item.barCode
                        fullItem.itemId = item.itemId
                        fullItem.itemCode = item.itemCode
                        fullItem.itemName = item.itemName
                        fullItem.cateCode = item.cateCode
                        fullItem.pointInc = item.pointInc
                        fullItem.storId = item.storId
                        fullItem.cartId = item.cartId
                        fullItem.realAmt = item.realAmt
                        fullItem.vendrCode = item.vendrCode
                        fullItem.brandCode = item.brandCode
                        fullItem.origAmt = item.origAmt
                        fullItem.isOpenPrice = item.isOpenPrice
                        fullItem.isAllowDel = item.isAllowDel
                        fullItem.seq = item.seq
                        fullItem.rebate = item.rebate
                        fullItem.plusRebate = item.plusRebate
                        fullItem.detailId = item.detailId
                        fullItem.pointDec = item.pointDec
                        // The request's isWeight is filled from the row's bWeight.
                        fullItem.isWeight = item.bWeight
                        fullItem.qty = item.qty
                        fullItem.price = item.price
                        fullItem.isAllowUpdQty = item.isAllowUpdQty
                        fullItem.normPrice = item.normPrice
                        fullItem.weight = item.weight
                        fullItem.vipPrice = item.vipPrice
                        fullItem.itemRawCode = item.itemRawCode
                        fullItem.discount = item.discount
                        fullItem.createUser = item.createUser
                        fullItem.createDate = item.createDate
                        fullItem.updateDate = item.updateDate
                        fullItem.pointAdd = item.pointAdd
                        fullItem.updateUser = item.updateUser
                        fullItem.isAllowUpdPrice = item.isAllowUpdPrice
                        fullItem.isAllowUpdDiscount = item.isAllowUpdDiscount
                        fullItem.execRemark = item.execRemark
                        fullItem.isFormula = item.isFormula
                        fullItem.itemImgUrl = item.itemImgUrl
                        fullItem.formulaId = item.formulaId
                        fullItem.status = item.status
                        fullItem.bonusFlag = item.bonusFlag
                        fullItem.origDetailId = item.origDetailId
                        fullItem.categoryId = item.categoryId
                        fullItem.price0 = item.price0
                        fullItem.rebate0 = item.rebate0
                        fullItem.traceCode = item.traceCode
                        fullItem.traceRef = item.traceRef
                        // The request's lateFee is filled from the row's otherPrice.
                        fullItem.lateFee = item.otherPrice
                        fullItem.itemType=item.itemType
                        fullItems.add(fullItem)
                    }
                    billInfo.items = fullItems

                    val fullPays = ArrayList<BillInfoPays>()
                    for (pay in cartH.posCartPays) {
                        val fullPay = BillInfoPays()
                        fullPay.startTime = pay.startTime
                        fullPay.endTime = pay.endTime
                        fullPay.beId = pay.beId
                        fullPay.storId = pay.storId
                        fullPay.storeCode = pay.storeCode
                        fullPay.remark = pay.remark
                        fullPay.cartId = pay.cartId
                        fullPay.realAmt = pay.realAmt
                        fullPay.requestId = pay.requestId
                        fullPay.payTypeCode = pay.payTypeCode
                        fullPay.createUser = pay.createUser
                        fullPay.createDate = pay.createDate
                        fullPay.balance = pay.balance
                        fullPay.updateDate = pay.updateDate
                        fullPay.tranType = pay.tranType
                        fullPay.tranId = pay.tranId
                        fullPay.tranDate = pay.tranDate
                        fullPay.payTypeName = pay.payTypeName
                        fullPay.updateUser = pay.updateUser
                        fullPay.payChannel = pay.payChannel
                        fullPay.payTypeId = pay.payTypeId
                        fullPay.isPrint = pay.isPrint
                        fullPay.payId = pay.payId

                        fullPay.otherDiscAmt = pay.otherDiscAmt
                        fullPay.applyAmt = pay.applyAmt
                        fullPay.storeDiscAmt = pay.storeDiscAmt
                        fullPay.parentPayId = pay.parentPayId
                        fullPay.subChannel = pay.subChannel
                        fullPay.isChange = pay.isChange
                        fullPay.channelDiscAmt = pay.channelDiscAmt
                        fullPay.accountNo = pay.accountNo
                        fullPay.payUserId = pay.payUserId
                        fullPay.thirdTranId = pay.thirdTranId
                        fullPay.merchantNo = pay.merchantNo
                        fullPay.subMerchantNo = pay.subMerchantNo
                        fullPays.add(fullPay)
                    }
                    billInfo.pays = fullPays
                    billInfos.add(billInfo)
                }
            }
            reqCartInfo.carts = billInfos
            // Only a non-empty batch is posted; the else branch releases the flag without any
            // network call.
            if (billInfos.size > 0) {
                BaseApiClient.getInstance().getBaseApiService().receiveCartInfo(reqCartInfo)
                    .compose(NetworkScheduler.compose())
                    .subscribe(object : ApiServiceResponse<BLResponse<Any>>(mContext) {

                        override fun success(data: BLResponse<Any>) {
                            // For this code, updateBillStatus2 runs on every cart in
                            // commitReadyCart.readyCarts, the same list the batch was built from.
                            // The callback then gets (sent, total); for example, 100 carts sent
                            // out of 250 eligible gives ("100", "250").
                            if (data.resCode == "00100000") {
                                updateBillStatus2(commitReadyCart.readyCarts)
                                Log.d(
                                    logTag,
                                    "上传成功 [" + billInfos.size + "]条 /共 [" + commitReadyCart.total + "] 条"
                                )
                                successCallback(
                                    billInfos.size.toString(),
                                    commitReadyCart.total.toString()
                                )
                            } else if (data.resCode == "01100012") {
                                Log.d(logTag, "上传失败DATA_ERROR")
                                try {
                                    // For this code, the response msg is what reaches
                                    // commitBillDataError as its cartId argument, or an empty
                                    // string when msg is null. An exception there is only printed,
                                    // so failCallback and the flag reset still run.
                                    commitBillDataError(data.msg ?: "")
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                failCallback("上传失败DATA_ERROR")
                            } else {
                                Log.d(logTag, "上传失败")
                                try {
                                    // For any other code, only the last cart of the batch is
                                    // passed to commitBillFail; in a batch of 3, only the third
                                    // cart's id is used. Exceptions are printed and ignored.
                                    val index = reqCartInfo.carts.lastIndex
                                    commitBillFail(reqCartInfo.carts[index].cartH.cartId)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                failCallback("上传失败")
                            }
                            // The status query follows every parsed response, whatever its code,
                            // but failure() below never triggers it.
                            if (isTask) {
                                getBillStatus()
                            }
                            // The flag is released after the callbacks and the status query have
                            // been started, which lets the next commitBill claim it.
                            GlobalDefines.isCommit = false
                        }

                        // Transport or API errors change no local cart status. failCallback
                        // receives the error model serialised as JSON.
                        override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                            Log.d(logTag, "上传失败")
                            failCallback(JSON.toJSONString(apiErrorModel))
                            GlobalDefines.isCommit = false
                        }
                    })
            } else {
                // An empty batch counts as a successful commit of zero carts out of zero.
                successCallback("0", "0")
                GlobalDefines.isCommit = false
            }
            } catch (e: Exception) {
                // Releases the flag on any exception thrown while building or sending the batch,
                // then rethrows. On the wrapper path, the outer catch turns it into failCallback.
                GlobalDefines.isCommit = false
                throw e
            }
        } else {
            // Another commit holds the flag, so this request is dropped rather than queued.
            failCallback("正在落盘中，忽略此次落盘请求")
        }
    }

    fun getBillStatus() {
        // getReadyDoneCartCount runs on a new thread with the count "100". When its list is empty,
        // no request is sent.
        getReadyDoneCartCount("100") { ticketNos ->
            if (ticketNos.size != 0) {
                val reqBillStatus = ReqGetBillStatus()
                reqBillStatus.storId = GlobalDefines.comStoreId
                // The ticket numbers travel as one JSON array string; for example, T1 and T2
                // become ["T1","T2"] in ticketNos.
                val sTicketNos = JSON.toJSONString(ticketNos)
                reqBillStatus.ticketNos = sTicketNos
                // The response is handled by GetBillStatusResponse, which is given this service
                // and the context.
                BaseApiClient.getInstance().getBaseApiService().getBillStatus(reqBillStatus)
                    .compose(NetworkScheduler.compose())
                    .subscribe(GetBillStatusResponse(this, mContext))
            }

        }

    }

    fun reqGetBillStatus(
        reqGetBillStatus: ReqGetBillStatus,
        callback: (result: String, remark: String) -> Unit
    ) {
        // Returns immediately; BillStatusRequest runs on a new thread with this service and the
        // caller's callback.
        thread(block = BillStatusRequest(reqGetBillStatus, this, callback))
    }

    /**
     * The three lists are filled by the transaction on the caller's thread. If db is null, the
     * result holds three empty lists.
     */
    fun getUnFinishCart(): UnFinishCarts {
        val readCarts = ArrayList<PosCartH>()
        val readCartsDone = ArrayList<PosCartH>()
        val finishCarts = ArrayList<PosCartH>()
        GlobalServiceDefines.db?.use(UnFinishCartTransaction(readCarts, readCartsDone, finishCarts))
        val unFinishCarts = UnFinishCarts()
        unFinishCarts.readCarts = readCarts
        unFinishCarts.readDoneCarts = readCartsDone
        unFinishCarts.finishCarts = finishCarts
        return unFinishCarts
    }


    fun upDateBillStatus(billStatuses: ArrayList<ResGetBillStatus>?) {
        // This overload has no callback; the one below passes a callback to its transaction.
        GlobalServiceDefines.db?.use(UpdateBillStatusTransaction(billStatuses))
    }

    fun upDateBillStatus(
        billStatuses: ArrayList<ResGetBillStatus>?,
        callback: (result: String, remark: String) -> Unit
    ) {
        GlobalServiceDefines.db?.use(UpdateBillStatusCallbackTransaction(billStatuses, callback))
    }

    fun commitBillFail(cartId: String) {
        // commitBillFail and commitBillDataError are thin wrappers over their transactions and
        // take the id exactly as given.
        GlobalServiceDefines.db?.use(CommitBillFailTransaction(cartId))
    }

    fun commitBillDataError(cartId: String) {
        GlobalServiceDefines.db?.use(CommitBillDataErrorTransaction(cartId))
    }

    fun updateBillStatus2(posCartHs: ArrayList<PosCartH>) {
        // commitBill passes the full list of carts it uploaded.
        GlobalServiceDefines.db?.use(UpdateBillStatus2Transaction(posCartHs))
    }


    private fun getReadyCartTask(): CommitReadyCart {
        val readyCarts = ArrayList<PosCartH>()
        val total = ArrayList<String>()
        // total is the number of entries the transaction adds to the total list, which need not
        // match readyCarts.size; commitBill reports both numbers.
        GlobalServiceDefines.db?.use(ReadyCartTaskTransaction(total, readyCarts, this))
        val commitReadyCart = CommitReadyCart()
        commitReadyCart.total = total.size
        commitReadyCart.readyCarts = readyCarts
        return commitReadyCart
    }


    /**
     * Runs on the thread started by sendVipPoint. It sends a single cart with a narrower field set
     * than commitBill.
     */
    private fun sendVipPointHttp(cartId: String, successCallback: (sendTimes: String) -> Unit) {
        Log.d(logTag, "sendVipPoint(cartId: $cartId")
        // 组织上传数据
        val cartInfo=getCartInfo(cartId,"sendVipPoint")
        // A null or blank memberRawCode ends the call with no request and no callback.
        if(cartInfo.memberRawCode.isNullOrBlank()){
            return
        }
        val reqCartInfo = ReqReceiveCartInfo()
        reqCartInfo.storId = GlobalDefines.comStoreId
        val billInfos = ArrayList<BillInfo>()
        val billInfo = BillInfo()
        // Unlike commitBill, the header here omits memberPlus, currentOrderPoint, dispatchStatus,
        // saleNo and billSubSource.
        val billHInfo = BillInfoCartH()
        billHInfo.status = cartInfo.status
        billHInfo.terminalId = cartInfo.terminalId
        billHInfo.beId = cartInfo.beId
        billHInfo.storId = cartInfo.storId
        billHInfo.mealNo = cartInfo.mealNo
        billHInfo.posNo = cartInfo.posNo
        billHInfo.remark = cartInfo.remark
        billHInfo.cashierId = cartInfo.cashierId
        billHInfo.cartType = cartInfo.cartType
        billHInfo.cartId = cartInfo.cartId
        billHInfo.realAmt = cartInfo.realAmt
        billHInfo.channelCode = cartInfo.channelCode
        billHInfo.memberName = cartInfo.memberName
        billHInfo.changeAmt = cartInfo.changeAmt
        billHInfo.origAmt = cartInfo.origAmt
        billHInfo.overpayAmt = cartInfo.overpayAmt
        billHInfo.createUser = cartInfo.createUser
        billHInfo.createDate = cartInfo.createDate
        billHInfo.updateDate = cartInfo.updateDate
        billHInfo.memberLevel = cartInfo.memberLevel
        billHInfo.ticketNo = cartInfo.ticketNo
        billHInfo.memberMobile = cartInfo.memberMobile
        billHInfo.invoiceNo = cartInfo.invoiceNo
        billHInfo.memberCardNo = cartInfo.memberCardNo
        billHInfo.memberRawCode = cartInfo.memberRawCode
        billHInfo.memberId = cartInfo.memberId
        billHInfo.origCartId = cartInfo.origCartId
        billHInfo.memberChannel = cartInfo.memberChannel
        billHInfo.origTicketNo = cartInfo.origTicketNo
        billHInfo.tableNo = cartInfo.tableNo
        billHInfo.activityNo = cartInfo.activityNo
        billHInfo.payAmt = cartInfo.payAmt
        billHInfo.updateUser = cartInfo.updateUser
        billHInfo.memberPoint = cartInfo.memberPoint
        billHInfo.beginTime = cartInfo.beginTime
        billHInfo.memberType = cartInfo.memberType
        billHInfo.sendMessage = cartInfo.sendMessage
        billHInfo.subCartId = cartInfo.subCartId
        billHInfo.sendTimes = cartInfo.sendTimes
        billHInfo.memberLevelName = cartInfo.memberLevelName
        billHInfo.memberPointAmt = cartInfo.memberPointAmt
        billInfo.cartH = billHInfo

        // Unlike commitBill, discounts here omit beforeRebateAmt, afterRebateAmt, payRowNo,
        // ruleId, couponGroup, groupFlag, couponType, tagType, couponCode, amount and activityId.
        val fullDiscs = ArrayList<BillInfoDiscounts>()
        for (disc in cartInfo.posCartDiscounts) {
            val fullDisc = BillInfoDiscounts()
            fullDisc.beId = disc.beId
            fullDisc.itemId = disc.itemId
            fullDisc.itemName = disc.itemName
            fullDisc.storId = disc.storId
            fullDisc.cartId = disc.cartId
            fullDisc.seq = disc.seq
            fullDisc.detailId = disc.detailId
            fullDisc.preferRebate = disc.preferRebate
            fullDisc.createUser = disc.createUser
            fullDisc.createDate = disc.createDate
            fullDisc.updateDate = disc.updateDate
            fullDisc.updateUser = disc.updateUser
            fullDisc.discType = disc.discType
            fullDisc.discName = disc.discName
            fullDisc.preferNum = disc.preferNum
            fullDisc.discountId = disc.discountId
            fullDisc.preferType = disc.preferType
            fullDisc.preferDiscount = disc.preferDiscount

            fullDisc.discountRuleList = disc.discountRuleList
            fullDisc.discountApportionList = disc.discountApportionList
            fullDiscs.add(fullDisc)
        }
        billInfo.discounts = fullDiscs

        val fullItems = ArrayList<BillInfoItems>()
        for (item in cartInfo.posCartDS) {
            // Only items whose status is exactly "add" are sent; a null status compares false and
            // is skipped. These rows also leave out price0, rebate0, traceCode, traceRef, lateFee
            // and itemType.
            if ("add".equals(item.status)) {
                val fullItem = BillInfoItems()
                fullItem.unit = item.unit
                fullItem.beId = item.beId
                fullItem.barCode = item.barCode
                fullItem.itemId = item.itemId
                fullItem.itemCode = item.itemCode
                fullItem.itemName = item.itemName
                fullItem.cateCode = item.cateCode
                fullItem.pointInc = item.pointInc
                fullItem.storId = item.storId
                fullItem.cartId = item.cartId
                fullItem.realAmt = item.realAmt
                fullItem.vendrCode = item.vendrCode
                fullItem.brandCode = item.brandCode
                fullItem.origAmt = item.origAmt
                fullItem.isOpenPrice = item.isOpenPrice
                fullItem.isAllowDel = item.isAllowDel
                fullItem.seq = item.seq
                fullItem.rebate = item.rebate
                fullItem.plusRebate = item.plusRebate
                fullItem.detailId = item.detailId
                fullItem.pointDec = item.pointDec
                fullItem.isWeight = item.bWeight
                fullItem.qty = item.qty
                fullItem.price = item.price
                fullItem.isAllowUpdQty = item.isAllowUpdQty
                fullItem.normPrice = item.normPrice
                fullItem.weight = item.weight
                fullItem.vipPrice = item.vipPrice
                fullItem.itemRawCode = item.itemRawCode
                fullItem.discount = item.discount
                fullItem.createUser = item.createUser
                fullItem.createDate = item.createDate
                fullItem.updateDate = item.updateDate
                fullItem.pointAdd = item.pointAdd
                fullItem.updateUser = item.updateUser
                fullItem.isAllowUpdPrice = item.isAllowUpdPrice
                fullItem.isAllowUpdDiscount = item.isAllowUpdDiscount
                fullItem.execRemark = item.execRemark
                fullItem.isFormula = item.isFormula
                fullItem.itemImgUrl = item.itemImgUrl
                fullItem.formulaId = item.formulaId
                fullItem.status = item.status
                fullItem.bonusFlag = item.bonusFlag
                fullItem.origDetailId = item.origDetailId
                fullItem.categoryId = item.categoryId
                fullItems.add(fullItem)
            }
        }
        billInfo.items = fullItems

        // Unlike commitBill, pays here omit payUserId, thirdTranId, merchantNo and subMerchantNo.
        val fullPays = ArrayList<BillInfoPays>()
        for (pay in cartInfo.posCartPays) {
            val fullPay = BillInfoPays()
            fullPay.startTime = pay.startTime
            fullPay.endTime = pay.endTime
            fullPay.beId = pay.beId
            fullPay.storId = pay.storId
            fullPay.storeCode = pay.storeCode
            fullPay.remark = pay.remark
            fullPay.cartId = pay.cartId
            fullPay.realAmt = pay.realAmt
            fullPay.requestId = pay.requestId
            fullPay.payTypeCode = pay.payTypeCode
            fullPay.createUser = pay.createUser
            fullPay.createDate = pay.createDate
            fullPay.accountNo = pay.accountNo
            fullPay.balance = pay.balance
            fullPay.updateDate = pay.updateDate
            fullPay.tranType = pay.tranType
            fullPay.tranId = pay.tranId
            fullPay.tranDate = pay.tranDate
            fullPay.payTypeName = pay.payTypeName
            fullPay.updateUser = pay.updateUser
            fullPay.payChannel = pay.payChannel
            fullPay.payTypeId = pay.payTypeId
            fullPay.isPrint = pay.isPrint
            fullPay.payId = pay.payId

            fullPay.otherDiscAmt = pay.otherDiscAmt
            fullPay.applyAmt = pay.applyAmt
            fullPay.storeDiscAmt = pay.storeDiscAmt
            fullPay.parentPayId = pay.parentPayId
            fullPay.subChannel = pay.subChannel
            fullPay.isChange = pay.isChange
            fullPay.channelDiscAmt = pay.channelDiscAmt
            fullPays.add(fullPay)
        }
        billInfo.pays = fullPays
        billInfos.add(billInfo)
        reqCartInfo.carts = billInfos
        var message = ""
        BaseApiClient.getInstance().getBaseApiService().sendVipPoint(reqCartInfo)
            .compose(NetworkScheduler.compose())
            .subscribe(object : ApiServiceResponse<BLResponse<Any>>(mContext) {
                override fun success(data: BLResponse<Any>) {
                    try {
                        // For code "00100000", orderPoint is used unless it is null, in which case
                        // sendTimes is used; for example, orderPoint null and sendTimes 2 give
                        // "2". Code "01104004" maps to 无会员卡号 (no member card number), and any
                        // other code to 网络原因 (network reason).
                        message = if (data.resCode == "00100000") if (data.orderPoint == null) data.sendTimes.toString() else data.orderPoint.toString() else if (data.resCode == "01104004") "无会员卡号" else "网络原因"
                        // The text is stored by updateMember and setCurrentPoint before the
                        // callback. If either write throws, the callback receives 数据库更新异常 instead.
                        updateMember(cartId, message)
                        setCurrentPoint(cartId, message)
                        successCallback(message)
                    } catch (e: Exception) {
                        successCallback("数据库更新异常")
                        e.printStackTrace()
                    }
                }

                override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                    try {
                        // On failure, sendTimes is still incremented and sendMessage set, but the
                        // current point is left unchanged. The caller is told through
                        // successCallback; this method has no failure callback.
                        message = "网络原因"
                        updateMember(cartId, message)
                        successCallback(message)
                    } catch (e: Exception) {
                        successCallback("数据库更新异常")
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * The check and the set happen under one lock on the GlobalDefines class, so two concurrent
     * commitBill calls cannot both get true.
     */
    private fun claimCommit(): Boolean = synchronized(GlobalDefines::class.java) {
        if (GlobalDefines.isCommit) false else { GlobalDefines.isCommit = true; true }
    }

    private fun updateMember(cartId: String, msg: String) {
        GlobalServiceDefines.db?.use {
            // ifnull treats a missing count as 0, so null becomes 1 and 2 becomes 3. Both values
            // are bound as parameters rather than spliced into the SQL.
            execSQL("update pos_cart_h set sendTimes = ifnull(sendTimes, 0) + 1, sendMessage = ? where cartId = ?", arrayOf(msg, cartId))
        }
    }

    private fun upLoadLogStep2(
        file: File,
        callback: (result: String, remark: String) -> Unit
    ) {
        // Runs on its own thread and blocks it during the upload; the callback is invoked from
        // that thread.
        thread {
            //上传地址
            val url = getBaseUrl(GlobalDefines.comStoreId) + "offline/uploadLogFile"
            val mOkHttpClient = OkHttpClient.Builder().addInterceptor(ServerOverride).build()//创建okHttpClient对象
            val mediaType = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8")
            val fileBody = RequestBody.create(mediaType, file)//创建RequestBody把上传的文件放入
            // For example, store code S01 and posNo 3 give "S01-3-" + MyDate.getFileName() +
            // "-log.zip". If URL encoding throws, the raw name is used.
            var fileName = (GlobalDefines.comStoreCode + "-"
                    + GlobalDefines.posNo + "-" + MyDate.getFileName() + "-log.zip")
            try {
                fileName = URLEncoder.encode(fileName, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)//表单类型
                .addFormDataPart(
                    "file",
                    fileName,
                    fileBody
                )
                .build()
            val request = Request.Builder()
                .url(url)
                .header("Authorization", GlobalDefines.token ?: "")
                .post(requestBody).build()
            try {
                val response = mOkHttpClient.newCall(request).execute()
                if (response.isSuccessful) {
                    // The body is read once, and its text becomes the success remark; the remark
                    // is empty when there is no body.
                    var string = response.body()?.string()
                    System.out.println("获取到的响应信息为： $string")
                    callback("success", string ?: "")
                } else {
                    callback("fail", "上传失败")
                }
                // Releases the response body on both the success and failure branches.
                response.body()?.close()
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including a network error, reports a plain failure.
                callback("fail", "上传失败")
            }
        }
    }

    private fun upLoadDBStep2(
        file: File,
        callback: (result: String, remark: String) -> Unit
    ) {
        thread {
            //上传地址
            val url = getBaseUrl(GlobalDefines.comStoreId) + "offline/uploadLogFile"
            val mOkHttpClient = OkHttpClient.Builder().addInterceptor(ServerOverride).build()//创建okHttpClient对象
            val mediaType = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8")
            val fileBody = RequestBody.create(mediaType, file)//创建RequestBody把上传的文件放入
            // Same naming as the log upload but ending in ".zip" without the "-log" part.
            var fileName = (GlobalDefines.comStoreCode + "-"
                    + GlobalDefines.posNo + "-" + MyDate.getFileName() + ".zip")
            try {
                fileName = URLEncoder.encode(fileName, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            val requestBody = MultipartBody.Builder().setType(MultipartBody.FORM)//表单类型
                .addFormDataPart(
                    "file",
                    fileName,
                    fileBody
                )
                .build()
            val request = Request.Builder()
                .url(url)
                .header("Authorization", GlobalDefines.token ?: "")
                .post(requestBody).build()
            try {
                val response = mOkHttpClient.newCall(request).execute()
                if (response.isSuccessful) {
                    var string = response.body()?.string()
                    System.out.println("获取到的响应信息为： $string")
                    callback("success", string ?: "")
                } else {
                    callback("fail", "上传失败")
                }
                response.body()?.close()
            } catch (e: Exception) {
                e.printStackTrace()
                // Unlike the log upload, the failure remark includes the exception message.
                callback("fail", "上传失败[${e.message}]")
            }
        }
    }

    private fun getReadyDoneCart(callback: (finishCarts: ArrayList<PosCartH>) -> Unit) {
        // ReadyDoneCartLoader runs on a new thread with the callback and this service.
        thread(block = ReadyDoneCartLoader(callback, this))
    }

    fun getReadyDoneCartCount(
        count: String,
        finishCallback: (ticketNos: ArrayList<String>) -> Unit
    ) {
        // The count is passed as a string, as getBillStatus does with "100". The loader runs on a
        // new thread, so finishCallback is called from there.
        thread(block = ReadyDoneCartCountLoader(finishCallback, count))
    }

    fun getReadyDoneCartAll(finishCallback: (ticketNos: ArrayList<String>) -> Unit) {
        // Same as above but with no count; ReadyDoneCartAllLoader gets only the callback.
        thread(block = ReadyDoneCartAllLoader(finishCallback))
    }
}
