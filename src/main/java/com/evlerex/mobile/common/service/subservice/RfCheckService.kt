/*
 * Keeps local data for stocktaking orders, including routes, order headers, item scope, items and
 * configuration dictionaries. Most public methods either start a new thread running an action
 * object, or pass a block to GlobalServiceDefines.db?.use and wait for it. Callers get results
 * through callbacks with status strings, or as a returned map or list that the block fills. The
 * download path fetches a zip over HTTP, unpacks it into a CSV, counts the CSV's lines and imports
 * it, sending progress codes "2" and "3", or "4" on failure.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context
import android.os.Environment
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.model.FieldBo
import com.evlerex.mobile.common.service.GlobalServiceDefines
import com.evlerex.mobile.common.service.model.checkv2.ItemBoV2
import com.evlerex.mobile.common.service.model.checkv2.OrderHeader
import com.evlerex.mobile.common.service.model.checkv2.StorageGroupBo
import com.evlerex.mobile.common.service.subservice.datasercvice.ConfigService
import com.evlerex.mobile.common.service.util.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.LineNumberReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref

open class RfCheckService(mContext: Context): ConfigService(mContext) {

    /**
     * 查询盘点路线
     */
    fun getLocCode(
        tackId: String,
        opId: String,
        callBack: (String) -> Unit
    ) {
        // The call runs synchronously inside the database block; when db is null nothing runs and
        // callBack is never invoked.
        GlobalServiceDefines.db?.use(RfCheckServiceLocCodeDbLambda(opId, tackId, callBack))
    }

    /** 保存或更新盘点路线 */
    fun saveOrUpdateLocCode(
        tackId: String,
        opId: String,
        locCode: String,
        callBack: () -> Unit
    ) {
        GlobalServiceDefines.db?.use(SaveOrUpdateLocCodeLambda(tackId, opId, locCode, callBack))
    }

    /** 盘点单据 更新单据头状态,获取盘点范围 */
    fun dbCheckLocalOrderItem (
        storeId: String,
        orderId: String,
        ssoId: String,
        operBatchId: String,
        callback: (String) -> Unit
    ) {
        // Runs on a new thread; this service is passed in so the action can call back into it.
        thread(block = DbCheckLocalOrderItemAction(storeId, orderId, this, operBatchId, ssoId, callback))
    }


    /**
     * 下载并更新盘点范围
     */
    fun downloadOrderItem(
        fileAddress: String,
        storeId: String,
        ssoId: String,
        type: String,
        operationId: String,
        callback: (String, String) -> Unit
    ) {
        Log.d(logTag, "downloadOrderItem(fileAddress:" + fileAddress + ", storeId: "+storeId+", ")
        thread {
            // The base directory depends on device state: external storage when mounted, otherwise
            // the app's private filesDir.
            val storagePath: String = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                Environment.getExternalStorageDirectory().absolutePath
            } else {
                mContext.filesDir.absolutePath
            }
            // For example, storeId "S1" gives <base>/database/download/S1/orderItem.
            val fileSavePath = (storagePath + File.separator + "database" + File.separator + "download"
                    + File.separator + storeId + File.separator + "orderItem")

            val fileNameZip = fileAddress.split("/").last()
            // Drops the first four and last four characters of the zip name, so "abcd1234.zip"
            // gives "1234". Names shorter than 8 characters throw here, and the outer catch
            // reports code "4".
            val filename = fileNameZip.substring(4,fileNameZip.length-4)
            try {
                Log.e("fileName", fileNameZip)
                val conn = URL(fileAddress).openConnection() as HttpURLConnection
                // Both connect and read time out after 60 seconds.
                conn.readTimeout = 60000
                conn.connectTimeout = 60000
                conn.setRequestProperty("Charset", "UTF-8")
                conn.requestMethod = "GET"
                //开始下载，访问不到时给出提示
                if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                    val `is` = conn.inputStream //获取输入流
                    var os: FileOutputStream? = null
                    try {
                    if (`is` != null) {
                        val fileUtils = FileUtils(fileSavePath)
                        //创建存储路径返回输出流
                        os = FileOutputStream(fileUtils.createFile(fileNameZip))
                        //定义缓冲区存储从输入流读取的数据
                        val buffer = ByteArray(1024)
                        // Copies in 1024-byte chunks until read returns -1.
                        var len = `is`.read(buffer)
                        while (len != -1) {
                            //从输入流读出数据，写入输出流
                            os.write(buffer, 0, len)
                            //读取数据
                            len = `is`.read(buffer)
                        }
                    }
                    } catch (e: Exception) {
                        // On a copy failure, the streams and connection are closed before
                        // rethrowing, so the outer catch still reports "4".
                        os?.close()
                        `is`?.close()
                        conn.disconnect()
                        throw e
                    }
                    //数据下载成功，释放资源，断开链接，
                    if (os != null) {
                        // Resources are released here only when the output stream was opened.
                        os.flush()
                        os.close()
                        `is`.close()
                        conn.disconnect()
                    }
                    //压缩包解压缩
                    val fileNameCsv = "$filename.csv"
                    // "2" is sent before unpacking. The same callback is also handed to the
                    // import, which may report on its own.
                    callback("2", "解压文件中")
                    // The zip's content is written under the CSV name that the import reads next.
                    unzipFile(fileSavePath + File.separator + fileNameZip, fileSavePath + File.separator,fileNameCsv)
                    //文件读取，保存需在子线程
                    insertOrderItemCsv(fileSavePath + File.separator + fileNameCsv,filename,operationId,storeId,ssoId,type,callback)
                    // "3" is sent only after insertOrderItemCsv returns without throwing.
                    callback("3", "更新盘点范围成功")
                } else {
                    conn.disconnect()
                    callback("4", "文件下载失败[$fileAddress]")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception in the download, unpack or import path ends here as code "4" with
                // its message.
                callback("4", "更新盘点范围失败："+"[${e.message}]")
            }
        }
    }

    /**
     * 获取本地单据明细
     */
    fun dbGetLocalDetail(
        orderId: String,
        operBatchId: String?,
        callback: (String, String?, OrderHeader?) -> Unit
    ) {
        // Both isUpload and isSimple default to false.
        dbGetLocalDetail(orderId, operBatchId, false, false, callback)
    }

    fun dbGetLocalDetail(
        orderId: String,
        operBatchId: String?,
        isUpload: Boolean,
        isSimple: Boolean,
        callback: (String, String?, OrderHeader?) -> Unit
    ) {
        thread(block = DbGetLocalDetailAction(orderId, operBatchId, isUpload, this, isSimple, callback))
    }

    fun dbGetLocalDetailSimple(
        orderId: String,
        operBatchId: String
    ): HashMap<String, String> {
        val result = HashMap<String, String>()
        // The transaction fills result in place, and result is returned afterwards; it stays empty
        // when db is null.
        GlobalServiceDefines.db?.use(DbGetLocalDetailSimpleTransaction(orderId, result, operBatchId))
        return result
    }

    /**
     * 获取本地商品信息
     */
    fun getLocalItem (
        orderId: String,
        operBatchId: String,
        code: String,
        callback: (String, String?, ItemBoV2?) -> Unit
    ) {
        // The lookup runs on a new thread, and its result comes back through callback.
        thread(block = LocalItemLookup(code, orderId, operBatchId, this, callback))
    }

    /**
     * 保存商品添加信息
     */
    fun saveItem (
        item: ItemBoV2,
        storage: StorageGroupBo,
        storeId: String,
        callback: (String, String) -> Unit
    ) {
        // The save runs on a new thread and reports through callback.
        thread(block = SaveItemLambda(item, this, storage, storeId, callback))
    }



    /**
     * 盘点单据  检查本地最新单据
     */
    fun dbCheckLocalOperBatchId (
        orderId: String,
        ssoId: String,
        type: String,
        callback: (String, String) -> Unit
    ) {
        // The check runs on a new thread and reports through callback.
        thread(block = DbCheckLocalOperBatchIdAction(orderId, ssoId, type, this, callback))
    }

    /*
     * 删除本地单据
     */
    fun deleteAll (
        orderId: String,
        operationId: String,
        isDeleteItem: Boolean,
        callback: (String, String) -> Unit
    ) {
        // isDeleteItem is passed to the action, which decides what is removed.
        thread(block = RfCheckServiceDeleteAllLambda(orderId, operationId, this, isDeleteItem, callback))
    }

    /** 解压缩功能.
     * 将zipFilePath文件解压到folderPath目录下.
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun unzipFile(zipFilePath: String, folderPath: String,fileNameCsv: String) {
        Log.i(logTag, "开始解压的文件： $zipFilePath\n解压的目标路径：$folderPath")
        val desDir = File(folderPath)
        if (!desDir.exists()) {
            desDir.mkdirs()
        }
        // Any exception from opening or reading propagates to downloadOrderItem after the finally
        // block closes the stream.
        val cis = ZipInputStream(FileInputStream(zipFilePath))
        try {
        var zipEntry = cis.nextEntry
        var catalogPath: String
        val buffer = ByteArray(1024)
        while (zipEntry != null) {
            Log.i(logTag, "解压文件 入口 1： $zipEntry")
            if (!zipEntry.isDirectory) {
                // Every non-directory entry is written to the same path folderPath/fileNameCsv,
                // ignoring entry names, so only the last file entry's content remains.
                catalogPath = "$folderPath${File.separator}$fileNameCsv"
                val newFile = File(catalogPath)
                // createNewFile has no effect when the file exists; FileOutputStream then
                // truncates it anyway.
                newFile.createNewFile()   //文件不存在时，才创建
                FileOutputStream(newFile).use { fos ->
                var len: Int = cis.read(buffer)
                // read returns -1 at the end of the current entry, which stops the copy.
                while (len > 0) {
                    fos.write(buffer, 0, len)
                    len = cis.read(buffer)
                }
                }
            }
            // nextEntry closes the current entry and returns null after the last one.
            zipEntry = cis.nextEntry
            Log.i(logTag, "解压文件 入口 2： $zipEntry")
        }
        } finally {
            cis.close()
        }
        Log.i(logTag, "解压完成")
    }

    /**
     * 读取csv文件，保存数据到数据库
     */
    private fun insertOrderItemCsv(
        strFilePath: String,
        orderId: String,
        operationId: String,
        storeId: String,
        ssoId: String,
        type: String,
        callback: (String, String) -> Unit
    ) {
        var lineNumber = 1
        // These defaults are kept when the file is missing or counting fails.
        var skip = 1
        try {
            val file = File(strFilePath)
            val start = System.currentTimeMillis() //获取开始时间
            if (file.exists()) {
                val fileLength = file.length()
                val lineNumberReader =
                    LineNumberReader(FileReader(file))
                // Skipping the byte length reads the whole file, since the character count never
                // exceeds it. LineNumberReader counts the line terminators it passes.
                lineNumberReader.skip(fileLength)
                lineNumber = lineNumberReader.lineNumber
                // skip is one percent of the line count, with a minimum of 1. For example, 2500
                // lines gives 25, and 50 lines gives 0, which becomes 1.
                skip = lineNumber/100
                if (skip == 0 ) skip =1
                lineNumberReader.close()
            }
            val end = System.currentTimeMillis() //获取结束时间
            Log.e(logTag, "此种方法所耗时间为：" + (end - start) + "ms,文件总条数为@：" + lineNumber + "条")
        } catch (e:Exception) {
            // A counting failure is only logged, and the import still runs with the default skip.
            e.printStackTrace()
        }
        // The import receives three empty references, skip wrapped in an IntRef, and this service.
        GlobalServiceDefines.db?.use(OrderItemCsvImport(strFilePath,Ref.ObjectRef(),Ref.ObjectRef(),Ref.ObjectRef(),storeId,orderId,ssoId,operationId,type,Ref.IntRef().apply { element = skip },callback,this))
    }

    /** 更新单据头表的状态码
     */
    fun changeStatus(
        status: String,
        orderId: String,
        operationId: String,
        callback: (String) -> Unit
    ) {
        // Runs on a new thread; when db is null no callback is sent.
        thread {
            GlobalServiceDefines.db?.use {
                try {
                    //start the transaction for the database operation
                    beginTransaction()
                    // Matches the order when operationId equals either the stored operationId or
                    // the stored localOperationId.
                    val sql = ("""
                        update rf_order_header set status = ? where orderId = ? and ( operationId = ? or localOperationId = ?)
                        """).trimIndent()
                    execSQL(sql, arrayOf(status, orderId, operationId, operationId))
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // setTransactionSuccessful was not reached, so ending the transaction discards
                    // the update. FAIL is sent before finally runs, and return@use skips SUCCESS.
                    callback("FAIL")
                    return@use
                } finally {
                    //end the transaction
                    endTransaction()
                }
                // SUCCESS is sent only after endTransaction commits.
                callback("SUCCESS")
            }
        }
    }

    fun deleteLocalHistory(
        operBatchIdList: List<String>,
        ssoId: String
    ) {
        // toMutableList hands the action a new list, separate from the caller's.
        thread(block = RfCheckServiceDeleteLocalHistoryLambda(operBatchIdList.toMutableList(),ssoId,this))
    }

    fun deleteOrderItem(storeId :String){
        thread(block = RfCheckServiceDeleteOrderItemLambda(storeId, this))
    }

    fun dbUpDateHeadOpId( storeId :String ,localOpId:String, remoteOpId:String){
        // The arguments are passed as remoteOpId, localOpId, storeId, an order different from the
        // method's parameters.
        thread(block = RfCheckServiceDbUpDateHeadOpIdLambda(remoteOpId, localOpId,storeId,this))
    }

    /**
     * 保存配置信息到数据库
     */
    fun saveConfig (config: JSONObject) {
        val dpromDcGradeIds = config.getJSONArray("dpromDcGradeId")
        // The array is read before the block runs, and is passed along with the whole config.
        GlobalServiceDefines.db?.use(SaveConfigTransaction(dpromDcGradeIds, config))
    }

    /**
     * 获取 省支库 字典   dpromDc 存入
     */
    fun getDPromDc(): LinkedHashMap<String, String> {
        val province = LinkedHashMap<String, String>()
        // The block fills province in place; a LinkedHashMap keeps the order in which rows are
        // put.
        GlobalServiceDefines.db?.use(RfCheckServiceDPromDcDbLambda(province))
        return province
    }

    /**
     * 获取 区支库 字典   dpromDcGrade 存入
     */
    fun getDPromDcGrade(dcId: String): LinkedHashMap<String, String>{
        val area = LinkedHashMap<String, String> ()
        // dcId selects which rows fill area; area stays empty when db is null.
        GlobalServiceDefines.db?.use(RfCheckServiceDPromDcGradeDbLambda(dcId, area))
        return area
    }

    /**
     * 获取原因代码
     */
    fun getDctReasonConfigDB(): ArrayList<FieldBo>{
        val fields = Ref.ObjectRef<ArrayList<FieldBo>?>().apply { element = ArrayList() }
        GlobalServiceDefines.db?.use(RfCheckServiceDctReasonConfigDbLambda(fields))
        // The block may replace element; !! throws if it leaves null, and the initial empty list
        // is returned when db is null.
        return fields.element!!
    }

    /**
     * 通过key获取配置信息，转换成字段实体列表返回
     */
    fun getConfigListByKeyDB(key: String): ArrayList<FieldBo> {
        val origins = Ref.ObjectRef<ArrayList<FieldBo>?>().apply { element = ArrayList() }
        GlobalServiceDefines.db?.use(RfCheckServiceConfigListByKeyDbLambda(key, origins))
        return origins.element!!
    }

    /**
     * 通过key获取配置信息，转换成LinkedHashMap返回
     */
    fun getConfigMapByKeyDB(key: String): LinkedHashMap<String, String>{
        var configMap = LinkedHashMap<String, String>()
        val dbFs = getConfigListByKeyDB(key)
        dbFs.forEach {
            // Keys are fieldValue and values are valueMean. A repeated fieldValue keeps its first
            // position but takes the last valueMean, so A→x, B→y, A→z gives {A=z, B=y}.
            configMap[it.fieldValue] = it.valueMean
        }
        return configMap
    }

}
