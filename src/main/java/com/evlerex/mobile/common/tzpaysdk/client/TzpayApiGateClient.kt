package com.evlerex.mobile.common.tzpaysdk.client

import com.evlerex.mobile.common.api.pay.TfbApiClient
import com.evlerex.mobile.common.tzpaysdk.requestbo.GateWayRequestBo
import com.evlerex.mobile.common.tzpaysdk.rsponsebo.GateWayResponseBo
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import java.io.IOException

/**
 * Pay gateway client of the TFB plug-in pay types; gateway() blocks until the answer arrives.
 */
class TzpayApiGateClient {
    private interface GateWayService {
        @POST("tzpay/gateway")
        fun gateway(@Body request: GateWayRequestBo): Call<GateWayResponseBo>
    }

    private val service = Retrofit.Builder()
        .baseUrl(TfbApiClient.BASE_URL)
        .client(OkHttpClient.Builder().build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(GateWayService::class.java)

    fun gateway(request: GateWayRequestBo): GateWayResponseBo {
        val response = service.gateway(request).execute()
        return response.body() ?: throw IOException("HTTP ${response.code()} ${response.message()}")
    }
}
