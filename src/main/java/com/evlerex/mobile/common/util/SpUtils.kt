/*
 * Reads and writes key-value pairs in the private SharedPreferences file named cache. getInstance
 * must be called first, because it creates the singleton and runs init, which sets the shared
 * preferences and editor fields. Every instance method works through those companion fields. The
 * write methods dereference editor with !!, so they throw before init has run, while the read
 * methods return null instead. Every write commits at once.
 */
package com.evlerex.mobile.common.util

import android.content.Context
import android.content.SharedPreferences

class SpUtils {
    /**
     * put数据到sp
     */
    fun put(key: String?, `object`: Any) {

        // The runtime type picks the typed setter, and anything else is stored as its string: a
        // Double 1.5 becomes "1.5".
        when (`object`) {
            is String -> {
                StaticParams.editor!!.putString(key, `object`)
            }
            is Int -> {
                StaticParams.editor!!.putInt(key, `object`)
            }
            is Boolean -> {
                StaticParams.editor!!.putBoolean(key, `object`)
            }
            is Float -> {
                StaticParams.editor!!.putFloat(key, `object`)
            }
            is Long -> {
                StaticParams.editor!!.putLong(key, `object`)
            }
            else -> {
                StaticParams.editor!!.putString(key, `object`.toString())
            }

        }

        // commit() writes synchronously on the calling thread, and its boolean result is ignored.
        StaticParams.editor!!.commit()
    }

    /**
     * 获取默认值
     */
    fun getSharedPreference(key: String?, defaultObject: Any?): Any? {
        // The default's type selects the getter and is returned when the key is missing. A null or
        // unlisted default reads a string with null as the fallback. A stored value of another
        // type makes the typed getter throw ClassCastException.
        when (defaultObject) {
            is String -> {
                return StaticParams.preferences?.getString(key, defaultObject)
            }

            is Int -> {
                return StaticParams.preferences?.getInt(key, defaultObject)
            }
            is Boolean -> {
                return StaticParams.preferences?.getBoolean(key, defaultObject)
            }
            is Float -> {
                return StaticParams.preferences?.getFloat(key, defaultObject)
            }
            is Long -> {
                return StaticParams.preferences?.getLong(key, defaultObject)
            }
            else -> return StaticParams.preferences?.getString(key, null)
        }
    }

    /**
     * 清除指定key的缓存
     */
    fun remove(key: String?) {
        StaticParams.editor!!.remove(key)
        StaticParams.editor!!.commit()
    }

    /**
     * 清空缓存
     */
    fun clear() {
        StaticParams.editor!!.clear()
        StaticParams.editor!!.commit()
    }

    /**
     * 判断缓存是否通过指定key存在
     */
    fun contain(key: String?): Boolean? {
        return StaticParams.preferences?.contains(key)
    }

    /**
     * 获取所有键值对
     */
    fun getAll(): Map<String, *>? {
        return StaticParams.preferences?.all
    }

    companion object StaticParams {
        val FILE_NAME = "cache"
        var sp: SpUtils? = null
        var preferences: SharedPreferences? = null
        var editor: SharedPreferences.Editor? = null

        fun getInstance(context: Context): SpUtils? {
            // The check is repeated inside the lock, so two threads racing here create only one
            // instance.
            if (sp == null) {
                synchronized(SpUtils::class.java) {
                    if (sp == null) {
                        sp = SpUtils()
                        init(context)
                    }
                }
            }
            return sp
        }

        /**
         * Calling this again rebinds both fields to the same cache file through the given context.
         */
        fun init(context: Context) {
            StaticParams.preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            editor = StaticParams.preferences?.edit()
        }
    }
}
