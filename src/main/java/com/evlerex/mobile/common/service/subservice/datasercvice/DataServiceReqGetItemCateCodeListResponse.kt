/*
 * Handles the reply that points to the item category code file. A successful reply's object is
 * turned back into JSON, reported as status "2" and mapped onto ResDownLoadFile. The file is then
 * passed to DataService.downLoadFile with the same callback, and every other outcome reports
 * status "3".
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context

import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ResDownLoadFile

class DataServiceReqGetItemCateCodeListResponse (
        private val callback: (String, String)->Unit,
        private val service: DataService,
        private val storeId: String,
        context: Context
): ApiServiceResponse<BLResponse<Any>>(context) {
    override fun success(data: BLResponse<Any>) {
        if (data.resCode == "00100000") {
            // A null object becomes an empty JSON object, so the parse below still yields a
            // ResDownLoadFile.
            val dataRtn = data.obj?.let { JSON.toJSONString(it) } ?: "{}"
            callback("2", "下载商品促销编码文件：[$dataRtn]")
            val file: ResDownLoadFile = JSON.parseObject(dataRtn, ResDownLoadFile::class.java)
            try {
                // A blank version is taken to mean there is nothing to download.
                if (file.version.isNotBlank() && file.version.isNotBlank())
                    service.downLoadFile(file, "itemCateCode", storeId, callback)
               else {
                    callback("3", "无商品促销编码信息")
            }}
            catch (e: Exception) {
                e.printStackTrace()
                callback("3", "获取商品促销编码信息失败：${data.resCode}:${data.msg}")
            }
        }
        else {
            callback("3", "获取商品促销编码信息失败：${data.resCode}:${data.msg}")
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        callback("3", "获取商品促销编码信息失败：${JSON.toJSONString(apiErrorModel)}")
    }
}
