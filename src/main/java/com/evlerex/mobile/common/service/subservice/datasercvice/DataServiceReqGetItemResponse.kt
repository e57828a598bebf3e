/*
 * Handles the reply that points to the item master file. On the success result code the reply
 * object is turned back into JSON and mapped onto ResDownLoadFile. It is echoed through the
 * callback as status "2" and passed to DataService.downLoadFile under the name "item"; any other
 * code or a transport failure reports status "4".
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ResDownLoadFile

class DataServiceReqGetItemResponse (
        private val callback: (String, String)->Unit,
        private val service: DataService,
        private val storeId: String,
        context: Context
): ApiServiceResponse<BLResponse<Any>>(context) {
    override fun success(data: BLResponse<Any>) {
        if (data.resCode == "00100000") {
            val dataRtn = data.obj?.let { JSON.toJSONString(it) } ?: "{}"
            val file: ResDownLoadFile = JSON.parseObject(dataRtn, ResDownLoadFile::class.java)
            callback("2", "下载主档文件：[${JSONObject.toJSONString(file)}]")
            // The download starts without any version check, and its progress and result reach the
            // same callback.
            service.downLoadFile(file, "item", storeId, callback)
        }
        else {
            callback("4","获取远程主档信息失败[${data.msg}]")
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        callback("4","获取远程主档信息失败")
    }
}
