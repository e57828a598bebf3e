/*
 * Handles the server reply to a promotion request. On result code "00100000" the obj payload is
 * re-serialized to JSON, bound to ResDownLoadFile and passed to DataService.downLoadFile under the
 * "prom" name with the caller's callback. Status "2" with the JSON is reported before the download
 * starts, and any other code or a transport failure reports status "4".
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context

import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ResDownLoadFile

class ReqGetPromResponse(private val callback: (String, String) -> Unit,
                         private val dataService: DataService,
                         private val storeId: String,
                         context: Context) :
        ApiServiceResponse<BLResponse<Any>>(context) {

    override fun success(data: BLResponse<Any>) {
        if (data.resCode == "00100000") {
            // A null payload becomes "{}", which binds to a ResDownLoadFile that has only its
            // default field values.
            val promFileJson = data.obj?.let { JSON.toJSONString(it) } ?: "{}"
            val fileInfo = JSON.parseObject(promFileJson, ResDownLoadFile::class.java)
            this@ReqGetPromResponse.callback("2", "下载促销文件：[$promFileJson]")
            dataService.downLoadFile(fileInfo, "prom", storeId, this.callback)
        } else {
            this@ReqGetPromResponse.callback("4", "获取促销信息失败：${data.resCode}:${data.msg}")
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        this@ReqGetPromResponse.callback("4",
                "获取促销信息失败：${JSON.toJSONString(apiErrorModel)}")
    }
}
