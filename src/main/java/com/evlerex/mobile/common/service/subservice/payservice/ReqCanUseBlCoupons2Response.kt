/*
 * Handles the gateway reply to a request for usable Bl coupons and ends in exactly one of two
 * callbacks: successCallback with the parsed ResRuleCoupons, or failCallback with a message.
 */
package com.evlerex.mobile.common.service.subservice.payservice

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.api.ApiErrorModel
import com.evlerex.mobile.common.api.ApiServiceResponse
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.model.gateway.ResRuleCoupons

class ReqCanUseBlCoupons2Response(private val successCallback: (response: ResRuleCoupons)->Unit,
                                  private val failCallback: (message:String) -> Unit,
                                  private val service: BlCouponService,
                                  context: Context
) : ApiServiceResponse<V3Response<String>>(context) {
    override fun success(data: V3Response<String>) {
        // Two checks are needed. result reports the call as a whole, while resCode inside the JSON
        // in returnObject reports the query. Only '00100000' counts as success, and any other code
        // is shown in brackets in the failure message.
        if (data.result == "SUCCESS"){            //请求成功
            val response = JSONObject.parseObject(data.returnObject, ResRuleCoupons::class.java)
            if (response.resCode == "00100000") { //查询成功
                successCallback(response)
            } else {                              //查询失败
                failCallback("获取可用券异常[${response.resCode}]")
            }
        }
        else{
            failCallback("获取可用券异常[${JSON.toJSONString(data)}]")
        }
    }

    override fun failure(statusCode: Int, apiErrorModel: ApiErrorModel) {
        // Only transport failures are logged through the service before the callback; failures
        // reached through success are passed on without a log entry.
        service.saveLog("http<-", "gateway.CanUseBlCoupons",JSON.toJSONString(apiErrorModel))
        failCallback(JSON.toJSONString(apiErrorModel))
    }
}
