package com.evlerex.mobile.common.util

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The one setting that sends every request to another server: the system property "tz.server"
 * (for example http://127.0.0.1:8089). The path and query stay as the code wrote them and the
 * host it named travels in X-Forwarded-Host. Unset, the code's own URLs stand.
 */
object ServerOverride : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = System.getProperty("tz.server")?.let { HttpUrl.parse(it) } ?: return chain.proceed(request)
        val url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()
        return chain.proceed(request.newBuilder().url(url).header("X-Forwarded-Host", request.url().host()).build())
    }
}
