/*
 * Handles the server reply to a promotion blacklist request and turns it into a file download. On
 * result code "00100000" the obj payload is serialized to JSON and read for a version and a data
 * entry, which become a single-entry ResDownLoadFile passed to DataService.downLoadFile under the
 * "backList" name. The caller hears only through the (status, message) callback: "2" before the
 * download, "3" when either field is blank, and "4" on any other code, an exception or a transport
 * failure.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context

import com.alibaba.fastjson.JSON
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ResDownLoadFile

class ReqGetPromBackListResponse(private val callback: (String, String) -> Unit,
                                 private val dataService: DataService,
                                 private val storeId: String,
                                 context: Context) :
        ApiServiceResponse<BLResponse<Any>>(context) {

    override fun success(data: BLResponse<Any>) {
        if (data.resCode == "00100000") {
            val blackListJson = JSON.toJSONString(data.obj) ?: "{}"
            val fileInfo = JSON.parseObject(blackListJson)
            this@ReqGetPromBackListResponse.callback("2", "下载促销黑名单文件：[$blackListJson]")
            val downFileInfo = ResDownLoadFile()
            try {
                // A missing key and a blank value both end up blank, so either one sends status
                // "3" instead of starting a download.
                val version = fileInfo.get("version")?.toString() ?: ""
                val dataFile = fileInfo.get("data")?.toString() ?: ""
                if (version.isNotBlank() && dataFile.isNotBlank()) {
                    downFileInfo.version = version
                    downFileInfo.data.add(dataFile)
                    // The same callback is passed on, so the download reports through the channel
                    // the caller gave this handler.
                    dataService.downLoadFile(downFileInfo, "backList", storeId, this.callback)
                } else {
                    this@ReqGetPromBackListResponse.callback("3", "无促销黑名单信息")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                this@ReqGetPromBackListResponse.callback("4",
                        "获取促销黑名单信息失败：${data.resCode}:${data.msg}")
            }
        } else {
            this@ReqGetPromBackListResponse.callback("4",
                    "获取促销黑名单信息失败：${data.resCode}:${data.msg}")
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        this@ReqGetPromBackListResponse.callback("4",
                "获取促销黑名单信息失败：${JSON.toJSONString(apiErrorModel)}")
    }
}
