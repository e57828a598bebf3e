/*
 * Sets up process-wide services at startup. It stores itself in customApplication, initializes
 * ARouter, then configures OkGo with a shared OkHttp client for requests. It also switches Glide's
 * URL loading to a separate OkHttp client. Both clients carry the ServerOverride interceptor, so
 * API calls and image loads are redirected the same way. Display metrics are exposed through dm
 * for BaseActivity.getDm.
 */
package com.evlerex.mobile.common.base

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpHeaders
import com.lzy.okgo.model.HttpParams
import com.evlerex.mobile.common.util.ServerOverride
import com.evlerex.mobile.service.okgo.interceptor.TzLoggingInterceptor
import java.io.InputStream
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import okhttp3.OkHttpClient

open class BaseApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        // Assigned first so other code can reach the application early; reading the lateinit field
        // before this throws.
        customApplication = this
        ARouter.init(this)
        // Any exception is only printed, so startup continues. If OkGo setup throws, the Glide
        // loader replacement after it is skipped too.
        try {
            initReadyOkGo()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun initReadyOkGo() {
        val headers = HttpHeaders()

        val params = HttpParams()
        val builder = OkHttpClient.Builder()
        //log相关
        val loggingInterceptor = TzLoggingInterceptor("OkGo")
        loggingInterceptor.setPrintLevel(TzLoggingInterceptor.Level.BODY)
        loggingInterceptor.setColorLevel(Level.INFO)

        // OkHttp runs application interceptors in the order they are added. The logger therefore
        // sees each request after ServerOverride has rewritten it.
        builder.addInterceptor(ServerOverride)
        builder.addInterceptor(loggingInterceptor)

        //超时时间设置
        builder.readTimeout(60000, TimeUnit.MILLISECONDS)      //全局的读取超时时间
        builder.writeTimeout(600000, TimeUnit.MILLISECONDS)     //全局的写入超时时间
        builder.connectTimeout(600000, TimeUnit.MILLISECONDS) //全局的连接超时时间
        //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
        //好处是全局参数统一,特定请求可以特别定制参数

        OkGo.getInstance().init(this)                            //必须调用初始化
                .setOkHttpClient(builder.build())                     //建议设置OkHttpClient,不设置将使用默认的
                .setRetryCount(0)                                  //全局统一默认重试次数
                .addCommonHeaders(headers)                      //全局公共头
                .addCommonParams(params);                       //全局公共参数
        // Images are fetched over OkHttp too, so the server setting reaches them.
        Glide.get(this).registry.replace(GlideUrl::class.java, InputStream::class.java,
                OkHttpUrlLoader.Factory(OkHttpClient.Builder().addInterceptor(ServerOverride).build()))

    }

    /**
     * Builds a new DisplayMetrics from the default display on every read, so each result reflects
     * the current display state.
     */
    val dm: DisplayMetrics
        get() {
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            return outMetrics
        }
    companion object {
        /**
         * Holds the running instance once onCreate has run.
         */
        lateinit var customApplication: BaseApplication
    }
}
