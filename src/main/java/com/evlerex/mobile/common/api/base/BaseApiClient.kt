package com.evlerex.mobile.common.api.base

import com.evlerex.mobile.common.service.BaseService
import com.evlerex.mobile.common.service.GlobalDefines
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * ISCS client. Until init (after login) it uses the stored iscsUrl of the current store.
 */
class BaseApiClient private constructor() {
    @JvmField
    var baseApiService: BaseApiService = create(null, null)

    fun getBaseApiService() = baseApiService

    fun init(baseUrl: String?, token: String) {
        baseApiService = create(baseUrl, token)
    }

    private fun create(baseUrl: String?, token: String?): BaseApiService {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().apply { if (token != null) header("Authorization", token) }.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl ?: BaseService().getBaseUrl(GlobalDefines.comStoreId))
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(BaseApiService::class.java)
    }

    companion object {
        @JvmField
        val instance = BaseApiClient()

        fun getInstance() = instance
    }
}
