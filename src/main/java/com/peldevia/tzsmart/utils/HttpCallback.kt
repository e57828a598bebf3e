/*
 * Callback that parses a JSON response string with Gson into T and passes the result to the typed
 * onSuccess.
 */
package com.peldevia.tzsmart.utils

import com.google.gson.Gson

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class HttpCallback<T> :HttpUtils.ICallBack{

    companion object {
        fun analysisClazzInfo(`object`: Any): Type? {
            // T comes from the runtime class's generic superclass, so the callback must directly
            // extend a concrete type, e.g. object : HttpCallback<User>(); otherwise the cast
            // fails.
            var type: ParameterizedType = `object`.javaClass.genericSuperclass as ParameterizedType

            return type.actualTypeArguments[0]
        }
    }

    abstract fun onSuccess(result: T)
    override fun onSuccess(response: String?) {

        var type = analysisClazzInfo(this)

        val obj=Gson().fromJson<T>(response,type)

        onSuccess(obj)
    }
}
