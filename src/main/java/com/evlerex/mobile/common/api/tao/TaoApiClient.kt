package com.evlerex.mobile.common.api.tao

import com.evlerex.mobile.common.service.BaseService
import com.evlerex.mobile.common.service.GlobalDefines
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Promotion client. Until init (after login) it uses the stored iscsUrl of the current store.
 */
class TaoApiClient private constructor() {
    @JvmField
    var taoApiService: TaoApiService = create(null, null, null)

    fun init(baseUrl: String, token: String, ssoId: String) {
        taoApiService = create(baseUrl, token, ssoId)
    }

    private fun create(baseUrl: String?, token: String?, ssoId: String?): TaoApiService {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().apply {
                    if (token != null) header("Authorization", token)
                    if (ssoId != null) header("ssoId", ssoId)
                }.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl ?: BaseService().getBaseUrl(GlobalDefines.comStoreId))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(TaoApiService::class.java)
    }

    companion object {
        @JvmField
        val instance = TaoApiClient()

        fun getInstance() = instance
    }
}
