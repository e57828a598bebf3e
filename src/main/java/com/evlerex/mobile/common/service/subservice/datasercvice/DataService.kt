/*
 * Keeps local item master, item category code, promotion and promotion blacklist data in step with
 * a server. Entry methods start a background thread, check GlobalDefines.netStatus and iscsStatus,
 * and then call a req* method whose response subscriber is given this service and the caller's
 * callback. downLoadFile fetches each listed file, unzips it if needed, and imports CSV or JSON
 * rows. After the last file it records a temp version and, for items, moves temp rows into the
 * live master. Progress is reported as (code, message) pairs: 1 when a request starts, 2 and 5 for
 * progress, 3 when done, 4 on failure, and 0 when no fetch was made. Every database step is handed
 * to GlobalServiceDefines.db?.use as an action object, so a null db silently skips that step.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context
import android.os.Environment
import android.util.Log
import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.api.base.BaseApiClient
import com.evlerex.mobile.common.service.BaseService
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ReqDownLoadItem
import com.evlerex.mobile.common.service.model.ReqPosItemInfo
import com.evlerex.mobile.common.service.model.ResDownLoadFile
import com.evlerex.mobile.common.service.model.ResGetProm
import com.evlerex.mobile.common.service.model.ResGetVersion
import com.evlerex.mobile.common.service.model.db.DataVersion
import com.evlerex.mobile.common.service.model.db.PosItem
import com.evlerex.mobile.common.service.model.db.PosProm
import com.evlerex.mobile.common.service.util.FileUtils
import com.evlerex.mobile.common.util.NetworkScheduler
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.LineNumberReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

/**
 * mContext supplies the app files directory as a fallback download root and is passed to every API
 * response subscriber this service creates.
 */
class DataService(val mContext: Context) : BaseService() {

    /**
     * 通知更新数据版本号
     */
    fun upDateVersion(isInit: Boolean, storeId: String, successCallback: (String) -> Unit, failCallback: (String) -> Unit) {
        // Returns at once; the version request, and the fail callback when offline, run on the new
        // thread.
        thread {
            Log.d("${logTag}", "upDateVersion(isInit: $isInit,storeId:$storeId)")

            // Both flags must be true to make any request; if either is false the caller gets a
            // failure message that shows both values.
            if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
                reqDataVersion(storeId, isInit, successCallback, failCallback)
            } else {
                failCallback.invoke("未连接网络NET[${GlobalDefines.netStatus}]ISCS[${GlobalDefines.iscsStatus}][upDateVersion]")
            }
        }
    }

    /**
     * 请求数据版本号
     */
    fun reqDataVersion(storeId: String, isInit: Boolean, successCallback: (String) -> Unit, failCallback: (String) -> Unit) {
        Log.d("${logTag}", "reqDataVersion( storeId: $storeId, isInit: $isInit)")
        // The request carries the store id and a fixed app version string.
        var reqBody = ReqPosItemInfo().apply {
            this.storId = storeId
            this.appVersion = "1.0.0"
        }
        // The result is handled inside DataServiceReqDataVersionResponse, which receives isInit,
        // this service and both callbacks; this method itself returns nothing about the outcome.
        BaseApiClient.instance.baseApiService
                .getVersion(reqBody)
                .compose(NetworkScheduler.compose())
                .subscribe(DataServiceReqDataVersionResponse(isInit, this, storeId, successCallback, failCallback, mContext))
    }

    /**
     * 设置更新主档数据
     */
    fun settingReqGetItem(callback: (String, String) -> Unit) {
        thread {
            Log.d("${logTag}", "settingReqGetItem()")
            if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
                reqGetItem(GlobalDefines.comStoreId, callback)
                // The formula data request is issued right after reqGetItem subscribes and does
                // not wait for its callback; it is skipped when tzService or its itemService is
                // null.
                GlobalDefines.tzService?.itemService?.reqFormulaDataList(GlobalDefines.comStoreId)
            } else {
                // Code 4 is the failure code used throughout this service.
                callback.invoke("4", "未连接网络NET[${GlobalDefines.netStatus}]ISCS[${GlobalDefines.iscsStatus}][settingReqGetItem]")
            }
        }
    }

    /**
     * 设置 更新数据
     */
    fun settingReqGetProm(storeId: String, callback: (String, String) -> Unit) {
        thread {
            Log.d("${logTag}", "settingReqGetProm()")
            if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
                reqGetProm(storeId, callback)
            } else {
                callback.invoke("4", "未连接网络NET[${GlobalDefines.netStatus}]ISCS[${GlobalDefines.iscsStatus}][settingReqGetProm]")
            }
        }
    }

    /**
     * 设置 更新促销黑名单数据
     */
    fun settingReqGetPromBlackList(storeId: String, callback: (String, String) -> Unit) {
        thread {
            Log.d("${logTag}", "settingReqGetPromBlackList()")
            if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
                reqGetPromBackList(storeId, callback)
            } else {
                callback.invoke("4", "未连接网络NET[${GlobalDefines.netStatus}]ISCS[${GlobalDefines.iscsStatus}][settingReqGetProm]")
            }
        }
    }

    /**
     * 下载主档数据
     */
    fun upDataItem(storeId: String, isMast: Boolean, callback: (String, String) -> Unit) {
        thread {
            // This is a synchronous database read on this thread, done before the version
            // decision.
            var localDataItemVersion = getLocalItemDataVersion(storeId)
            Log.d("${logTag}", "主档版本：" + JSON.toJSONString(localDataItemVersion))
            // isMast forces a fetch and skips both the version comparison and the network flag
            // check.
            if (isMast) {
                reqGetItem(storeId, callback)
            } else {
                // The comparison uses the temp version, which is written only after every file of
                // a download has been imported. A download that stopped part way therefore still
                // differs from the remote version, so the next call fetches again.
                if (localDataItemVersion.tempLocalDataVersion != localDataItemVersion.remoteDataVersion) {
                    if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
                        reqGetItem(storeId, callback)
                    } else {
                        // Offline with a newer remote version still reports code 0 and the current
                        // local version, so the caller treats it as settled for now.
                        callback.invoke("0", "主档[${localDataItemVersion.localDataVersion}]")
                    }
                } else {
                    callback.invoke("0", "主档[${localDataItemVersion.localDataVersion}]")
                }
            }
        }
    }

    /**
     * 下载促销数据
     */
    fun upDataProm(callback: (String, String) -> Unit) {
        thread {
            var localPromDataVersion = getLocalPromDataVersion()
            Log.d("${logTag}", "促销版本：" + JSON.toJSONString(localPromDataVersion))
            // Unlike items, promotions compare the committed local version, and an empty remote
            // version also counts as nothing to fetch.
            if (localPromDataVersion.localDataVersion != localPromDataVersion.remoteDataVersion && localPromDataVersion.remoteDataVersion != "") {
                if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
                    reqGetProm(GlobalDefines.comStoreId, callback)
                } else {
                    callback.invoke("0", "促销[${localPromDataVersion.localDataVersion}]")
                }
            } else {
                callback.invoke("0", "促销[${localPromDataVersion.localDataVersion}]")
            }
        }
    }

    /**
     * 下载促销黑名单更新数据
     */
    fun upDataPromBackList(callback: (String, String) -> Unit) {
        thread {
            Log.d("${logTag}", "upDataPromBackList()")
            var localPromDataVersion = getLocalPromDataVersion()
            Log.d("${logTag}", "促销黑名单版本：" + JSON.toJSONString(localPromDataVersion))
            // The blacklist has no version check: when online it is always requested, and the
            // version read above is used only in the offline message.
            if (GlobalDefines.netStatus && GlobalDefines.iscsStatus) {
                reqGetPromBackList(GlobalDefines.comStoreId, callback)
            } else {
                callback.invoke("0", "促销黑名单[${localPromDataVersion.localDataVersion}]")
            }
        }
    }

    /**
     * 第一条版本号数据初始化
     */
    fun initDataVersion(data: ResGetVersion?, storeId: String) {
        // The action receives the server response and store id; when db is null nothing is
        // written.
        GlobalServiceDefines.db?.use(InitDataVersionAction(storeId, data))
    }

    /**
     * 更新数据版本号。
     */
    fun changeDataVersion(data: ResGetVersion?, versionInfo: ArrayList<DataVersion>, storeId: String) {
        // This service is passed into the action along with the already read versions and the new
        // response.
        GlobalServiceDefines.db?.use(ChangeDataVersionAction(storeId, versionInfo, this, data))
    }

    /**
     * 获取版本号。
     */
    fun getDataVersion(storeId: String): ArrayList<DataVersion> {
        var result = ArrayList<DataVersion>()
        // The list handed to the action is the one returned, so whatever the action adds to it is
        // the result; with no database it comes back empty.
        GlobalServiceDefines.db?.use(GetDataVersionAction(storeId, result))
        return result
    }

    /**
     * 更新文件
     */
    fun downLoadFile(resFile: ResDownLoadFile, type: String, storeId: String, callback: (String, String) -> Unit) {
        Log.d("${logTag}", "downLoadFile(resFile: $resFile, type: $type,storeId:$storeId,")

        thread {
            // External storage is used when it is mounted, otherwise the app's private files
            // directory.
            val downloadCacheDir =
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // 优先保存到SD卡中
                        Environment.getExternalStorageDirectory().absolutePath
                    } else {
                        // 如果SD卡不存在，就保存到本应用的目录下
                        mContext.filesDir.absolutePath
                    }
            // Files land in <root>/database/download/<storeId>/<type>/<version>, for example
            // .../download/S01/item/v5 for store S01, type item and version v5.
            var downloadDir = downloadCacheDir + File.separator + "database" + File.separator + "download" +
                    File.separator + storeId +
                    File.separator + type
            // The base URL comes from the store's filePath config entry, with a fixed default when
            // the config service, the entry or its value is missing.
            var fileUrlBase = GlobalDefines.tzService?.configService?.getConfig(storeId, "filePath")?.regValue ?: "https://download.example/"
            downloadDir = downloadDir + File.separator + "${resFile.version}"
            // A blank version reports code 3 with no download, so the caller sees completion
            // without any data change.
            if (resFile.version.isNullOrBlank()) {
                callback.invoke("3", "无文件下载")
            } else {
                var downTemp = 0
                // withIndex gives each file a zero-based position, used for the local file name
                // and passed to the item temp inserts.
                for (data in resFile.data.withIndex()) {
                    val downloadFileUrl = data.value
                    val currentExtension = downloadFileUrl.split(".")
                    // Only the text after the last dot counts as the extension. For example, entry
                    // "x/a.b.zip" at index 2 of version v5 becomes "v5_2.zip", and a path with no
                    // dot uses the whole path as its extension.
                    val fileName = "${resFile.version}_${data.index}." + currentExtension.last()
                    try {
                        Log.e("fileName", fileName)
                        // Each data entry is appended directly to the base URL, so the separator
                        // between them must already be present in one of the two.
                        val downloadPathUrl = "${fileUrlBase}$downloadFileUrl"
                        val url = URL(downloadPathUrl)
                        Log.d(logTag, "文件下载URL：$downloadPathUrl")
                        var conn = url.openConnection() as HttpURLConnection
                        conn.readTimeout = 60000 //设置读取超时时间
                        conn.connectTimeout = 60000 //设置连接超时时间
                        conn.setRequestProperty("Charset", "UTF-8")
                        conn.requestMethod = "GET"
                        // Any non-200 reply reports code 4 and ends the whole thread, so later
                        // files in the list are neither fetched nor counted.
                        if (conn.responseCode != 200) {
                            callback.invoke("4", "文件下载失败[${fileUrlBase}$downloadFileUrl]")
                            conn.disconnect()
                            return@thread
                        }
                        val stream = conn.inputStream
                        var fileOutputStream: FileOutputStream? = null
                        try {
                        // Copies the body in 1 KB chunks into a new file in downloadDir; a null
                        // stream leaves no file, and the later import step then finds nothing.
                        stream?.let { inputStream ->
                            val fileUtils = FileUtils(downloadDir) //创建一个文件专用的管理类
                            val file = fileUtils.createFile(fileName) //创建对应的文件
                            fileOutputStream = FileOutputStream(file) //创建一个写入文件的输出流
                            val buffer = ByteArray(1024) //创建缓冲区
                            var len = inputStream.read(buffer) //读取流，判断是否读取到了末尾
                            while (len != -1) { //调用输出流的写入方法写入文件
                                fileOutputStream!!.write(buffer, 0, len)
                                len = inputStream.read(buffer)
                            }
                        }
                            fileOutputStream?.flush()
                        } finally {
                            fileOutputStream?.close()
                            stream?.close()
                            conn.disconnect()
                        }

                        Log.e(logTag, "${type} step1:index[${data.index}]")
                        // Import is chosen by type and extension. An unmatched pair imports
                        // nothing but still counts as a finished file below.
                        when (type) {
                            "itemCateCode" -> {
                                when (currentExtension.last()) {
                                    "csv" -> {
                                        insertItemCodeCodeListCsvFile(downloadDir + File.separator + fileName, callback)
                                        Log.e(logTag, "${type} csv step2:index[${data.index}]")
                                    }
                                    "zip" -> {
                                        // Drops the last three characters and appends csv. For
                                        // example, "v5_2.zip" becomes "v5_2." and then "v5_2.csv",
                                        // which is the name unzipFile writes its output under.
                                        val baseName = fileName.substring(0, fileName.length - 3)
                                        val csvName = baseName + "csv"
                                        unzipFile(downloadDir + File.separator + fileName, downloadDir + File.separator, csvName)
                                        Log.e(logTag, "${type} zip step2:index[${data.index}]")
                                        insertItemCodeCodeListCsvFile(downloadDir + File.separator + csvName, callback)
                                        Log.e(logTag, "${type} zip step3:index[${data.index}]")
                                    }
                                }
                            }
                            "item" -> {
                                when (currentExtension.last()) {
                                    "json" -> {
                                        // readTxtFile returns only the first line, so the JSON
                                        // array must sit on a single line.
                                        var jsonData = readTxtFile(downloadDir + File.separator + fileName)
                                        Log.e(logTag, "${type} json step2:index[${data.index}]")
                                        var posItemList = JSON.parseArray(jsonData, PosItem::class.java) as ArrayList<PosItem>
                                        Log.e(logTag, "${type} json step3:index[${data.index}]")
                                        // Rows go to the temp item table tagged with the file
                                        // index and version; the live master is not touched until
                                        // every file is done.
                                        doInsertItemTemp(posItemList, data.index, resFile.version)
                                        Log.e(logTag, "${type} json step4:index[${data.index}]")
                                    }
                                    "zip" -> {
                                        val baseName = fileName.substring(0, fileName.length - 3)
                                        val csvName = baseName + "csv"
                                        // The unzip step is announced as progress before a
                                        // possibly long unpack.
                                        callback("2", "解压文件中")
                                        unzipFile(downloadDir + File.separator + fileName, downloadDir + File.separator, csvName)
                                        Log.e(logTag, "${type} zip step2:index[${data.index}]")
                                        val csvPath = downloadDir+ File.separator + csvName
                                        // The CSV is imported into the temp item table with its
                                        // version and index, and the callback is passed on for
                                        // progress.
                                        insertItemCsvToTemp(csvPath, resFile.version, data.index, callback)
                                        Log.e(logTag, "${type} zip step3:index[${data.index}]")
                                    }
                                    "csv" -> {
                                        insertItemCsvToTemp(downloadDir + File.separator + fileName, resFile.version, data.index, callback)
                                        Log.e(logTag, "${type} csv step2:index[${data.index}]")
                                    }
                                }
                            }
                            "prom" -> {
                                when (currentExtension.last()) {
                                    "csv" -> {
                                        // Promotion rows are imported straight from the CSV with
                                        // the store id and version, with no separate temp stage
                                        // here.
                                        insertPromCsvFile(storeId, downloadDir + File.separator + fileName, resFile.version, callback)
                                        Log.e(logTag, "${type} csv step2:index[${data.index}]")
                                    }
                                    "zip" -> {
                                        val baseName = fileName.substring(0, fileName.length - 3)
                                        val csvName = baseName + "csv"
                                        unzipFile(downloadDir + File.separator + fileName, downloadDir + File.separator, csvName)
                                        Log.e(logTag, "${type} zip step2:index[${data.index}]")
                                        insertPromCsvFile(storeId, downloadDir + File.separator + csvName, resFile.version, callback)
                                        Log.e(logTag, "${type} zip step3:index[${data.index}]")
                                    }
                                }
                            }
                            "backList" -> {
                                when (currentExtension.last()) {
                                    "csv" -> {
                                        // Only CSV is handled for the blacklist; a zip or json
                                        // file downloads and counts but imports nothing.
                                        insertPromBlackListCsvFile(downloadDir + File.separator + fileName, callback)
                                        Log.e(logTag, "${type} csv step2:index[${data.index}]")
                                    }
                                }
                            }
                        }

                        // Incremented only for files that got through download and import without
                        // throwing. A file that throws is not counted, so the finishing branch
                        // below runs only when every file succeeded.
                        downTemp++ // 用于比较，下载个数。
                        if (downTemp < resFile.data.size) {
                            // Before the last file, each finished file reports code 2 with a
                            // done/total count, for example 2/5 after the second of five files.
                            when (type) {
                                "itemCateCode" -> callback.invoke("2", "下载商品促销编码中：$downTemp/${resFile.data.size}")
                                "item" -> {
                                    callback.invoke("2", "下载主档中：$downTemp/${resFile.data.size}")
                                }
                                "prom" -> callback.invoke("2", "下载促销中：$downTemp/${resFile.data.size}")
                                "backList" -> callback.invoke("2", "下载促销黑名单中：$downTemp/${resFile.data.size}")
                            }
                        } else {
                            // The temp version is recorded once every file has been read and
                            // imported. upDataItem compares this temp value with the remote
                            // version to decide whether to fetch again.
                            changeTempDataVersion(storeId, type, resFile.version)
                            // The finishing work depends on the extension of the last file only.
                            when (type) {
                                "itemCateCode" -> {
                                    when (currentExtension.last()) {
                                        "csv", "zip" -> {
                                            // Category codes are applied from the imported CSV
                                            // rows for the store; a json last file leaves them
                                            // unapplied.
                                            updateItemCateCodeListCsv(storeId)
                                        }
                                        else -> {
                                            //json
                                        }
                                    }
                                    callback.invoke("3", "商品促销编码[${resFile.version}]")
                                }
                                "item" -> {
                                    // The same message is sent under both code 2 and code 5, so
                                    // listeners keyed to either code see the temp-to-live step.
                                    callback.invoke("2", "临时主档转正式主档中")
                                    callback.invoke("5", "临时主档转正式主档中")
                                    // JSON and CSV imports are promoted by different actions,
                                    // chosen by the last file's extension; any other extension
                                    // promotes nothing yet still reports code 3.
                                    when (currentExtension.last()) {
                                        "json" -> {
                                            insertDownloadItem(resFile.version, storeId)
                                        }
                                        "zip", "csv" -> {
                                            insertDownloadItemCsv(resFile.version, storeId)
                                        }
                                    }
                                    callback.invoke("3", "主档[${resFile.version}]")
                                }
                                "prom" -> {
                                    callback.invoke("3", "促销[${resFile.version}]")
                                }
                                "backList" -> {
                                    callback.invoke("3", "促销黑名单[${resFile.version}]")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failure reports code 4 with the exception message, and the loop moves
                        // on to the next file.
                        e.printStackTrace()
                        when (type) {
                            "item" -> callback.invoke("4", "更新主档失败：[${e.message}]")
                            "prom" -> callback.invoke("4", "下载促销失败：[${e.message}]")
                            "backList" -> callback.invoke("4", "下载促销黑名单失败：[${e.message}]")
                            "itemCateCode" -> callback.invoke("4", "下载商品促销编码失败：[${e.message}]")
                        }
                    }
                }
            }
        }
    }

    /**
     * 循环插入数据库。临时主档。
     */
    @Synchronized
    fun doInsertItemTemp(posItemList: ArrayList<PosItem>, index: Int, version: String) {
        // @Synchronized locks this DataService instance, so two JSON inserts cannot run through
        // this method at the same time.
        GlobalServiceDefines.db?.use(
                DoInsertItemTempAction(version, index, posItemList)
        )
    }

    /**
     * 获取主档数据
     */
    fun reqGetItem(storeId: String, callback: (String, String) -> Unit) {
        Log.d("${logTag}", "reqGetItem(storeId: $storeId")
        // Code 1 is sent before the request so the caller can show that fetching has started.
        callback.invoke("1", "获取远程主档信息")
        var reqBody = ReqDownLoadItem().apply {
            this.storId = storeId
            // The type "file" asks the server for a list of files rather than inline rows;
            // DataServiceReqGetItemResponse handles what comes back.
            this.type = "file"
        }
        BaseApiClient.instance.baseApiService
                .getItemInfo(reqBody)
                .compose(NetworkScheduler.compose())
                .subscribe(DataServiceReqGetItemResponse(callback, this, storeId, mContext))
    }

    /**
     * 获取促销数据
     */
    fun reqGetProm(storeId: String, callback: (String, String) -> Unit) {
        Log.d("${logTag}", "reqGetProm(storeId: $storeId")
        callback.invoke("1", "获取促销信息")
        // In file mode the response is handled by ReqGetPromResponse; any other mode uses getProm2
        // and applies the returned rows inline below.
        if (GlobalDefines.posPromType == "file") {
            var reqBody = ReqPosItemInfo().apply {
                this.storId = storeId
                this.type = GlobalDefines.posPromType
            }
            BaseApiClient.instance.baseApiService
                    .getProm(reqBody)
                    .compose(NetworkScheduler.compose())
                    .subscribe(ReqGetPromResponse(callback, this, storeId, mContext))
        } else {
            var reqBody = ReqPosItemInfo().apply {
                this.storId = storeId
            }
            BaseApiClient.instance.baseApiService
                    .getProm2(reqBody)
                    .compose(NetworkScheduler.compose())
                    .subscribe(object : ApiServiceResponse<BLResponse<ResGetProm>>(mContext) {
                        override fun success(data: BLResponse<ResGetProm>) {
                            // Only this exact result code counts as success; any other code
                            // reports 4 with the server's code and message.
                            if (data.resCode == "00100000") {
                                // A null list throws NullPointerException out of success, so
                                // neither updateProm nor the callback runs.
                                val list = data.obj?.posProm ?: throw NullPointerException()
                                val version = data.obj?.version ?: ""
                                // Rows are applied with isAll true before the version is recorded,
                                // so the stored version moves only after the update call returns.
                                updateProm(storeId, list, true)
                                upDateLocalDataVersion("prom", version)
                                callback.invoke("3", "促销[$version]")
                            } else {
                                callback.invoke("4", "获取促销信息失败：${data.resCode}:${data.msg}")
                            }
                        }

                        override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
                            callback.invoke("4", "获取促销信息失败：${JSON.toJSONString(apiErrorModel)}")
                        }
                    })
        }
    }

    /**
     * 获取促销黑名单数据
     */
    fun reqGetPromBackList(storeId: String, callback: (String, String) -> Unit) {
        // The blacklist request always starts with code 1; the subscriber receives this service,
        // the store id and the callback.
        callback.invoke("1", "获取促销黑名单信息")
        var reqBody = ReqPosItemInfo().apply {
            this.storId = storeId
        }
        BaseApiClient.instance.baseApiService
                .getPromBlackNameList(reqBody)
                .compose(NetworkScheduler.compose())
                .subscribe(ReqGetPromBackListResponse(callback, this, storeId, mContext))
    }

    /**
     * 获取商品促销编码数据
     */
    fun reqGetItemCateCodeList(storeId: String, callback: (String, String) -> Unit) {
        callback.invoke("1", "获取商品促销编码信息")
        var reqBody = ReqPosItemInfo().apply {
            this.storId = storeId
        }
        BaseApiClient.instance.baseApiService
                .getItemCateCodeList(reqBody)
                .compose(NetworkScheduler.compose())
                .subscribe(DataServiceReqGetItemCateCodeListResponse(callback, this, storeId, mContext))
    }

    /**
     * 更新为有效数据，更新为无效数据。
     */
    fun updateProm(storeId: String, proms: ArrayList<PosProm>, isAll: Boolean) {
        // isAll is passed through to the action unchanged; the inline promotion path calls this
        // with true.
        GlobalServiceDefines.db?.use(UpdatePromAction(isAll, storeId, proms))
    }

    /**
     * 更新本地数据版本
     */
    fun upDateLocalDataVersion(dataName: String, version: String) {
        // dataName picks which data kind's version is set, for example "prom" from the inline
        // promotion path.
        GlobalServiceDefines.db?.use(UpdateLocalDataVersionAction(version, dataName))
    }

    /**
     * 获取本地数据版本
     */
    fun getLocalDataVersion(successCallback: (String, String) -> Unit, failCallback: (String) -> Unit) {
        // The action object is itself the thread body, so both callbacks are invoked on that new
        // thread.
        thread(block = GetLocalDataVersionAction(failCallback, successCallback))
    }

    /**
     * 获取 主档本地数据版本
     */
    private fun getLocalItemDataVersion(storeId: String): DataVersion {
        // A fresh DataVersion is passed in for the action to fill; with no database it is returned
        // with its default values.
        var result: DataVersion = DataVersion()
        GlobalServiceDefines.db?.use(GetLocalItemDataVersionAction(storeId, result))
        return result
    }

    /**
     * 获取 促销本地数据版本
     */
    private fun getLocalPromDataVersion(): DataVersion {
        var result: DataVersion = DataVersion()
        GlobalServiceDefines.db?.use(GetLocalPromDataVersionAction(result))
        return result
    }

    /**
     * 修改 本地数据版本
     */
    private fun changeTempDataVersion(storeId: String, dataName: String, version: String) {
        // Writes the temp version that upDataItem compares with the remote version.
        GlobalServiceDefines.db?.use(ChangeTempDataVersionAction(version, dataName, storeId))
    }


    /**
     * 读取文本文件中的内容
     * @return String
     */
    private fun readTxtFile(strFilePath: String): String {

        //打开文件
        val file = File(strFilePath)
        // The result stays empty when the path is a directory or when opening or reading fails.
        var str = ""

        //如果strFilePath是传递过来的参数，可以做一个非目录的判断
        if (file.isDirectory) {
            Log.d("TestFile", "The File doesn't not exist.")
        } else {
            try {
                var fin = FileInputStream(file)
                try {
                var bufReader = BufferedReader(InputStreamReader(fin, "utf-8"))
                // Only the first line is read; the rest of the file is ignored.
                str = bufReader.readLine()
                } finally {
                    // Closing the underlying stream releases the file even when readLine throws.
                    fin.close()
                }
            } catch (e: FileNotFoundException) {
                Log.d("TestFile", "The File doesn't not exist.")
            } catch (e: IOException) {
                Log.d("TestFile", e.message.toString())
            }

        }
        return str

    }


    /**
     * 转正式主档。
     */
    private fun insertDownloadItem(version: String, storeId: String) {
        // Moves JSON-imported temp rows for this version into the live master for the store.
        GlobalServiceDefines.db?.use(InsertDownloadItemAction(storeId, version))
    }

    /**
     * 转正式主档。
     */
    private fun insertDownloadItemCsv(version: String, storeId: String) {
        Thread.sleep(100)
        GlobalServiceDefines.db?.use(InsertDownloadItemCsvAction(storeId, version))
    }

    /**
     * 循环插入数据库。
     */
    private fun updateItemCateCodeListCsv(storeId: String) {
        // Runs the category code update for the store through its action.
        GlobalServiceDefines.db?.use(UpdateItemCateCodeListCsvAction(storeId))
    }

    /**
     * Counts the file's lines, then imports it through PromBlackListCsvImport with that count
     * preset.
     */
    private fun insertPromBlackListCsvFile(strFilePath: String, callback: (String, String) -> Unit) {
        //循环读取插入
        var insertForCount = 0
        try {
            val currentFile = File(strFilePath)
            //方法一
            val startTime = System.currentTimeMillis()
            if (currentFile.exists()) {
                val fileLength = currentFile.length()
                val inputReader = LineNumberReader(FileReader(currentFile))
                // skip stops at end of file, so skipping the byte length reads everything and
                // lineNumber becomes the number of line breaks seen. For example, three
                // newline-terminated rows give 3, and a final row without a newline is not
                // counted.
                inputReader.skip(fileLength)
                insertForCount = inputReader.lineNumber
                inputReader.close()
            }
            val endTime = System.currentTimeMillis()
            Log.e(logTag, "此种方法所耗时间为：" + (endTime - startTime) + "ms,文件总条数为@：" + insertForCount + "条")

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The three ObjectRef holders start empty and the IntRef carries the line count; a missing
        // or unreadable file passes 0.
        GlobalServiceDefines.db?.use(PromBlackListCsvImport(strFilePath, Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), this, callback, Ref.IntRef().apply { element = insertForCount }))

    }

    private fun insertItemCodeCodeListCsvFile(strFilePath: String, callback: (String, String) -> Unit) {
        //循环读取插入
        var insertForCount = 0
        try {
            val currentFile = File(strFilePath)
            //方法一
            val startTime = System.currentTimeMillis()
            if (currentFile.exists()) {
                val fileLength = currentFile.length()
                val inputReader = LineNumberReader(FileReader(currentFile))
                inputReader.skip(fileLength)
                insertForCount = inputReader.lineNumber
                inputReader.close()
            }
            val endTime = System.currentTimeMillis()
            Log.e(logTag, "此种方法所耗时间为：" + (endTime - startTime) + "ms,文件总条数为@：" + insertForCount + "条")

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Same pattern as the blacklist import: empty holders, this service, the callback and the
        // preset line count.
        GlobalServiceDefines.db?.use(InsertItemCodeCodeListCsvFileAction(strFilePath, Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), this, callback, Ref.IntRef().apply { element = insertForCount }))

    }

    /**
     * 循环插入促销数据库。
     */
    private fun insertPromCsvFile(storeId: String, strFilePath: String, version: String, callback: (String, String) -> Unit) {
        // Same line-count step as the other CSV imports, followed by a promotion-specific action.
        Log.d("${logTag}", "insertPromCsvFile(storeId:$storeId,strFilePath: $strFilePath, version: $version)")
        //循环读取插入
        var insertForCount = 0
        try {
            val currentFile = File(strFilePath)
            //方法一
            val startTime = System.currentTimeMillis()
            if (currentFile.exists()) {
                val fileLength = currentFile.length()
                val inputReader = LineNumberReader(FileReader(currentFile))
                inputReader.skip(fileLength)
                insertForCount = inputReader.lineNumber
                inputReader.close()
            }
            val endTime = System.currentTimeMillis()

            Log.e(logTag, "此种方法所耗时间为：" + (endTime - startTime) + "ms,文件总条数为@：" + insertForCount + "条")

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Unlike the other CSV imports, this action also gets the store id and the data version.
        GlobalServiceDefines.db?.use(PromCsvInsertTransaction(strFilePath, Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), storeId, this, callback, Ref.IntRef().apply { element = insertForCount }, version))
    }

    /**
     * 循环插入数据库。临时主档。
     */
    private fun insertItemCsvToTemp(strFilePath: String, version: String, index: Int, callback: (String, String) -> Unit) {
        //循环读取插入
        var insertForCount = 1
        // Starts at 1 so the import action never receives 0, even when the file is missing or
        // counting throws.
        var reCount = 1
        try {
            val currentFile = File(strFilePath)
            //方法一
            val startTime = System.currentTimeMillis()
            if (currentFile.exists()) {
                val fileLength = currentFile.length()
                val inputReader = LineNumberReader(FileReader(currentFile))
                inputReader.skip(fileLength)
                insertForCount = inputReader.lineNumber
                // Only this hundredth is passed on, not the line count itself. For example, 250
                // lines give 2, and fewer than 200 lines give 1. If the file is missing, the count
                // keeps its starting value of 1.
                reCount = maxOf(insertForCount / 100, 1)
                inputReader.close()
            }
            val endTime = System.currentTimeMillis()
            Log.e(logTag, "此种方法所耗时间为：" + (endTime - startTime) + "ms,文件总条数为@：" + insertForCount + "条")

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The action gets the hundredth-based count rather than the line count, along with the
        // version and file index.
        GlobalServiceDefines.db?.use(ItemCsvToTempImport(strFilePath, Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), version, index, Ref.IntRef().apply { element = reCount }, callback, this))

    }


    /**
     * 解压缩功能.
     * 将zipPath文件解压到outputDirectory目录下
     */
    private fun unzipFile(zipPath: String, outputDirectory: String, outFileName: String) {
        // 创建解压目标目录

        Log.i(logTag, "开始解压的文件： $zipPath\n解压的目标路径：$outputDirectory")


        // The output directory is created if needed; mkdirs also creates any missing parents.
        val outputFolder = File(outputDirectory)
        if (!outputFolder.exists()) {
            outputFolder.mkdirs()
        }

        // 开始解压
        val zipFile = ZipInputStream(FileInputStream(zipPath))
        try {

        // A zip with no entries leaves the loop at once and writes nothing.
        var entry: ZipEntry? = zipFile.nextEntry

        var buf = ByteArray(1024)
        while (entry != null) {
            Log.i(logTag, "解压文件 入口 1： $entry")

            if (!entry.isDirectory) {
                // 如果是文件，就先创建一个文件，然后用io流把内容copy过去
                val targetFile = File(outputDirectory + File.separator + outFileName)
                targetFile.createNewFile()
                // 将文件内容写到这个文件中
                val fos = FileOutputStream(targetFile)
                try {

                var len = zipFile.read(buf);
                // ZipInputStream.read returns -1 at the end of the current entry, which ends this
                // copy.
                while (len > 0) {
                    fos.write(buf, 0, len);
                    len = zipFile.read(buf);
                }
                } finally {
                    fos.close()
                }
            }
            entry = zipFile.nextEntry
            Log.i(logTag, "解压文件 入口 2： $entry")

        }
        } finally {
            // The zip stream is closed even if copying an entry throws, and the exception then
            // reaches downLoadFile's catch.
            zipFile.close();
        }
        Log.i(logTag, "解压完成");


    }
}
