/*
 * Wraps an OkGo callback so that a typed body is parsed from the raw OkHttp response by a
 * TzJsonConvert built in the init block from the TypeReference. An optional MaterialDialog is
 * shown in onStart and dismissed in onFinish. Successful and cached results both end in onSuccess,
 * which does nothing here and is meant to be overridden. Failures branch on HTTP 401, which goes
 * to onTokenError, and every other failure goes to onMyError with an exception whose message is
 * rewritten from known network error texts.
 */
package com.evlerex.mobile.common.service.okgo.callback

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.okgo.convert.TzJsonConvert
import es.dmoral.toasty.Toasty
import okhttp3.Response

open class TzJsonCallback<T>(val mContext: Context, var type: TypeReference<T>) :
    TzAbsCallBack<T>() {
    /**
     * Assigned in the init block, which runs after the primary constructor has set type, so it is
     * ready before any callback runs.
     */
    private var jsonConvert: TzJsonConvert<T>
    /**
     * Null means no dialog, and both onStart and onFinish skip it. Only the secondary constructor
     * sets it.
     */
    var mLoadingDialog: MaterialDialog? = null

    constructor(mContext: Context, type: TypeReference<T>, loadingDialog: MaterialDialog?) : this(
        mContext,
        type
    ) {
        this.mLoadingDialog = loadingDialog
    }

    /**
     * The body is read inside jsonConvert, so the close must come after it. A null response skips
     * both steps and the unchecked cast returns null.
     */
    override fun convertResponse(response: Response?): T {
        var body: T? = null
        if (response != null) {
            val result = jsonConvert.convertResponse(response)
            response.close()
            body = result
        }
        @Suppress("UNCHECKED_CAST")
        return body as T
    }

    /**
     * Left empty so subclasses can receive the parsed body. onCacheSuccess forwards cache hits
     * here as well.
     */
    override fun onSuccess(response: com.lzy.okgo.model.Response<T>?) {
    }

    override fun onCacheSuccess(response: com.lzy.okgo.model.Response<T>?) {
        Log.d("OKGO", "---------onCacheSuccess----------")
        onSuccess(response)
    }

    /**
     * Any exception from the superclass or from show() is swallowed, so a dialog failure does not
     * break the request.
     */
    override fun onStart(request: Request<T, out Request<Any, Request<*, *>>>?) {
        try {
            super.onStart(request)
            if (mLoadingDialog != null) {
                mLoadingDialog?.show()
            }
        } catch (e: Exception) {

        }
    }

    override fun onError(response: com.lzy.okgo.model.Response<T>?) {
        super.onError(response)
        // Only a non-null response with code 401 reaches onTokenError. On every other path the
        // response and its exception must be non-null, or the !! throws NullPointerException.
        if (response != null
            && response.code() == 401
        ) {
            onTokenError(response)
        } else {
            // The first test is an exact match and the rest are substring tests. For example,
            // "Unable to resolve host \"x\"" becomes the fixed no-network text, and an unmatched
            // message is kept as its toString(), so the result's message is never null.
            val exception =
                if (response?.exception!!.message == "Socket closed") {
                    Exception("连接已关闭")
                } else if (response?.exception!!.message.toString()
                        .contains("Unable to resolve host")
                ) {
                    Exception("没有网络连接")
                } else if (response?.exception!!.message.toString() == "Software caused connection abort") {
                    Exception("网络连接中断")
                } else if (response?.exception!!.message.toString().contains("服务器数据异常")) {
                    Exception("不能从服务器获取到数据或服务器数据异常")
                } else if (response?.exception!!.message.toString()
                        .contains("Failed to connect to")
                ) {
                    Exception("请求链接服务器失败")
                } else Exception(response?.exception!!.message.toString())
            onMyError(response, exception)
        }
    }

    /**
     * The default casts the context to Activity, so a non-Activity context throws
     * ClassCastException after the toast.
     */
    open fun onTokenError(response: com.lzy.okgo.model.Response<T>?) {
        Toasty.error(mContext, "登录过期,请重新登录").show()
        (mContext as Activity).finish()
    }

    open fun onMyError(response: com.lzy.okgo.model.Response<T>?, e: Exception) {
        // The message is non-null for every exception built in onError, so the !! holds on that
        // path.
        Toasty.error(mContext, e.message!!, Toast.LENGTH_LONG).show()
    }

    override fun onFinish() {
        try {
            super.onFinish()
            if (mLoadingDialog != null) {
                mLoadingDialog?.dismiss()
            }
        } catch (e: Exception) {

        }
    }

    init {
        jsonConvert = TzJsonConvert(type)
    }
}
