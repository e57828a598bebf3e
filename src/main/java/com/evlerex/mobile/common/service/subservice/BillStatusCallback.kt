/*
 * Handles the answer to a bill status request. Only the response code "00100000" passes the
 * returned status list and the callback on to CommitService.upDateBillStatus. Any other code
 * reports "fail" with that code, or an empty string if it is null. A failed request reports "fail"
 * with a fixed message.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.Context

import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.BLResponse
import com.evlerex.mobile.common.service.model.ResGetBillStatus

class BillStatusCallback(private val commitService: CommitService,
                         private val callback: (String, String) -> Unit,
                         context: Context) : ApiServiceResponse<BLResponse<ArrayList<ResGetBillStatus>>>(context) {

    override fun success(data: BLResponse<ArrayList<ResGetBillStatus>>) {
        if (data.resCode == "00100000") {
            commitService.upDateBillStatus(data.obj, callback)
        } else {
            callback.invoke("fail", data.resCode ?: "")
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        callback.invoke("fail", "请求失败")
    }
}
