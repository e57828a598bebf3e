/*
 * Turns an OkGo HTTP response into a typed object by reading its body as text and parsing it with
 * fastjson against the stored TypeReference.
 */
package com.evlerex.mobile.common.service.okgo.convert

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.convert.Converter
import okhttp3.Response

class TzJsonConvert<T>(type: TypeReference<T>) : Converter<T> {
    var type : TypeReference<T>

    init {
        this.type = type
    }
    override fun convertResponse(response: Response): T? {
        // A response without a body returns null without parsing.
        val responseBody = response.body() ?: return null
        val responseStr = responseBody.string()
        return JSON.parseObject(responseStr, type)
    }
}
