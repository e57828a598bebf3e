package com.evlerex.mobile.common.api.pay

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * TFB payment gateway client.
 */
class TfbApiClient private constructor() {
    @JvmField
    val tfbApiService: TfbApiService = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(OkHttpClient.Builder().build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(TfbApiService::class.java)

    fun getTfbApiService() = tfbApiService

    companion object {
        const val BASE_URL = "http://tfb.vendor.example/"

        @JvmField
        val instance = TfbApiClient()

        fun getInstance() = instance
    }
}
