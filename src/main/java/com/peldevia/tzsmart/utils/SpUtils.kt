package com.peldevia.tzsmart.utils

import android.content.Context

/**
 * Works on the common SpUtils store (same preferences file and editor), so a key written here,
 * such as the token, is read and cleared there too.
 */
class SpUtils private constructor(private val store: com.evlerex.mobile.common.util.SpUtils) {

    fun put(key: String?, `object`: Any) = store.put(key, `object`)

    fun getSharedPreference(key: String?, defaultObject: Any?): Any? = store.getSharedPreference(key, defaultObject)

    fun remove(key: String?) = store.remove(key)

    companion object StaticParams {
        private var sp: SpUtils? = null

        fun getInstance(context: Context): SpUtils = synchronized(SpUtils::class.java) {
            sp ?: SpUtils(com.evlerex.mobile.common.util.SpUtils.getInstance(context)!!).also { sp = it }
        }
    }
}
