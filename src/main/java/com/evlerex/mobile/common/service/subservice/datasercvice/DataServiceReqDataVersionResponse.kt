/*
 * Handles the reply to a data-version request for one store. On the success result code, isInit
 * picks between seeding local versions from the reply and handing item and prom versions to
 * DataService for comparison, after which successCallback fires. Any other code, or a transport
 * failure, goes to failCallback with the server or error text.
 */
package com.evlerex.mobile.common.service.subservice.datasercvice

import android.content.Context

import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ResGetVersion
import com.evlerex.mobile.common.service.model.db.DataVersion

class DataServiceReqDataVersionResponse (
        private val isInit : Boolean,
        private val service: DataService,
        private val storeId: String,
        private val successCallback: (String)->Unit,
        private val failCallback: (String)->Unit,
        context: Context
): ApiServiceResponse<BLResponse<ResGetVersion>>(context) {
    override fun success(data: BLResponse<ResGetVersion>) {
        if (data.resCode == "00100000") {
            if (isInit) {
                // version init
                service.initDataVersion(data.obj, storeId)
            }
            else {
                // version check
                val versionList = arrayListOf<DataVersion>()
                // Only the item and prom versions are put up for comparison. When data.obj is null
                // both entries carry a null version.
                versionList.add(DataVersion("item",data.obj?.tPosItemVersion,null,null))
                versionList.add(DataVersion("prom",data.obj?.posPromVersion,null,null))
                service.changeDataVersion(data.obj,versionList,storeId)
            }

            // Runs only after the chosen service call returns, so an exception thrown there skips
            // it.
            successCallback("")
        }
        else {
            failCallback("获取版本信息失败[${data.msg}]")
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        failCallback("获取版本信息失败[$statusCode:${apiErrorModel.message}]")
    }
}
