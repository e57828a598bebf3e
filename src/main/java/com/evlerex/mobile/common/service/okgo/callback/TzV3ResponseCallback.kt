/*
 * Handles OkGo requests whose body is read as a plain String and parsed as a JSON envelope. The
 * envelope's "result" field picks one of the onTz* handlers, and for "SUCCESS" its "returnObject"
 * is parsed into T2 through the TypeReference. Live and cached responses share this dispatch, but
 * the cache path also clears the OkGo cache after any non-success result or error. A non-null
 * message turns on a loading dialog that onStart shows and onFinish hides. The default handlers
 * only show toasts, and onError reports 404, 5xx and socket timeouts. The context and type fields
 * are lateinit and must be set before any response arrives.
 */
package com.evlerex.mobile.common.service.okgo.callback

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.convert.StringConvert
import com.lzy.okgo.db.CacheManager
import com.lzy.okgo.utils.IOUtils
import com.lzy.okgo.utils.OkLogger
import com.evlerex.mobile.common.service.GlobalDefines
import es.dmoral.toasty.Toasty
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.util.Locale
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

abstract class TzV3ResponseCallback<T2> : TzAbsCallBack2<String, T2> {

    /**
     * Leaves context and type unset. The caller must assign both before a response arrives, or
     * reading them throws UninitializedPropertyAccessException.
     */
    constructor()

    constructor(type: TypeReference<T2>, context: Context) {
        this.type = type
        this.context = context
        message = null
    }

    /**
     * A non-null message enables the loading dialog and becomes its text.
     */
    constructor(type: TypeReference<T2>, context: Context, message: String?) {
        this.type = type
        this.context = context
        this.message = message
    }

    /**
     * Fallback charset for getCharset whenever the content type gives none.
     */
    private val UTF8 = Charset.forName("UTF-8")
    private var convert = StringConvert()
    /**
     * Also acts as the switch for showLoading and hideLoading, which both do nothing while it is
     * null.
     */
    var message: String? = null
    lateinit var context: Context
    lateinit var type: TypeReference<T2>
    /**
     * Created on the first showLoading call and reused after that, with its content replaced on
     * later calls.
     */
    private var loading: MaterialDialog? = null

    /**
     * Reads the whole body into a String and then closes the response. The dispatch in onSuccess
     * parses only this String.
     */
    override fun convertResponse(response: Response): String {
        val s = convert.convertResponse(response)
        response.close()
        return s
    }

    /**
     * A null or unknown "result" matches no branch, so no handler runs. Parse failures and
     * exceptions thrown by any handler land in the catch and are shown as a toast.
     */
    override fun onSuccess(response: com.lzy.okgo.model.Response<String>?) {
        try {
            if (response != null) {
                val returnJson = response?.body()
                val jsonObject = JSONObject.parseObject(returnJson)
                when (jsonObject.getString("result")) {
                    "SUCCESS" -> {
                        // getString returns the field as text, and its first character picks the
                        // parse route. For example, {"id":1} goes through getJSONObject, [1,2]
                        // goes through getJSONArray, and a scalar such as 5 or a missing field
                        // yields onTzSuccess(null).
                        val returnObjectStr = jsonObject.getString("returnObject")
                        if (returnObjectStr != null) {
                            if (returnObjectStr.startsWith("{")) {
                                // Re-serializing and parsing with type lets T2 be either a bean
                                // type or a List type.
                                onTzSuccess(
                                    JSONObject.parseObject(
                                        jsonObject.getJSONObject("returnObject").toJSONString(),
                                        type
                                    )
                                )
                            } else if (returnObjectStr.startsWith("[")) {
                                onTzSuccess(
                                    JSONObject.parseObject(
                                        jsonObject.getJSONArray("returnObject").toJSONString(),
                                        type
                                    )
                                )
                            } else {
                                onTzSuccess(null)
                            }
                        } else {
                            onTzSuccess(null)
                        }
                    }
                    "FAIL" -> {
                        val msg = getErrorMsg(jsonObject)
                        onTzFail(msg)
                    }
                    "EXCEPTION" -> {
                        // The second argument true makes fastjson pretty-print the envelope for
                        // the exception report.
                        val requestMsg = logForRequest(response.rawResponse.request())
                        val responseMsg = JSONObject.toJSONString(
                            jsonObject,
                            true
                        )
                        onTzException(requestMsg, responseMsg)
                    }
                    "SESSIONTIMEOUT" -> {
                        val msg = getErrorMsg(jsonObject)
                        onTzSessionTimeOut(msg)
                    }
                    "PENDING" -> {
                        val msg = getErrorMsg(jsonObject)
                        onTzPending(msg)
                    }
                    "DESTROY" -> {
                        val msg = getErrorMsg(jsonObject)
                        onTzDestroy(msg)
                    }
                }
            } else {
                onTzFail("response is null")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toasty.error(context, e.message.toString()).show()
        }
    }

    /**
     * Runs the same dispatch as onSuccess. Every non-success branch clears the whole OkGo cache
     * store after its handler runs, not only this request's entry, so a cached error is not
     * replayed. The catch clears it too, but unlike onSuccess it does not print the stack trace.
     */
    override fun onCacheSuccess(response: com.lzy.okgo.model.Response<String>?) {
        Log.d("OKGO", "---------onCacheSuccess------------")
        try {
            if (response != null) {
                val returnJson = response?.body()
                val jsonObject = JSONObject.parseObject(returnJson)
                val cache = CacheManager.getInstance()
                when (jsonObject.getString("result")) {
                    "SUCCESS" -> {
                        val returnObjectStr = jsonObject.getString("returnObject")
                        if (returnObjectStr != null) {
                            if (returnObjectStr.startsWith("{")) {
                                onTzSuccess(
                                    JSONObject.parseObject(
                                        jsonObject.getJSONObject("returnObject").toJSONString(),
                                        type
                                    )
                                )
                            } else if (returnObjectStr.startsWith("[")) {
                                onTzSuccess(
                                    JSONObject.parseObject(
                                        jsonObject.getJSONArray("returnObject").toJSONString(),
                                        type
                                    )
                                )
                            } else {
                                onTzSuccess(null)
                            }
                        } else {
                            onTzSuccess(null)
                        }
                    }
                    "FAIL" -> {
                        val msg = getErrorMsg(jsonObject)
                        onTzFail(msg)
                        cache.clear()
                    }
                    "EXCEPTION" -> {
                        val requestMsg = logForRequest(response.rawResponse.request())
                        val responseMsg = JSONObject.toJSONString(
                            jsonObject,
                            true
                        )
                        onTzException(requestMsg, responseMsg)
                        cache.clear()
                    }
                    "SESSIONTIMEOUT" -> {
                        val msg = getErrorMsg(jsonObject)
                        onTzSessionTimeOut(msg)
                        cache.clear()
                    }
                    "PENDING" -> {
                        val msg = getErrorMsg(jsonObject)
                        onTzPending(msg)
                        cache.clear()
                    }
                    "DESTROY" -> {
                        val msg = getErrorMsg(jsonObject)
                        onTzDestroy(msg)
                        cache.clear()
                    }
                }
            } else {
                onTzFail("response is null")
            }
        } catch (e: Exception) {
            Toasty.error(context, e.message.toString()).show()
            CacheManager.getInstance().clear()
        }
    }

    /**
     * Formats the request line and decoded body. It returns an empty string when there is no
     * response or raw response, and a bodyless request gets an empty body part.
     */
    private fun getRequestBody(response: com.lzy.okgo.model.Response<String>?): String {
        var request: Request? = null
        if (response != null) {
            val rawResponse = response?.rawResponse
            if (rawResponse != null) {
                request = rawResponse.request()
            }
        }
        return if (request != null) {
            var logString = "--> ${request.method()} ${request.url()}"
            logString += "\n${bodyToString(request)}"
            logString
        } else ""
    }

    /**
     * An object-valued returnObject is re-serialized compactly. A null or blank message falls back
     * to returnTag, or to "" when that is also missing, so the !! cannot fail. For example,
     * {"returnObject":"","returnTag":"E01"} gives "E01".
     */
    private fun getErrorMsg(jsonObject: JSONObject): String {
        var msg = jsonObject.getString("returnObject")
        if (msg != null) {
            if (msg.startsWith("{")) {
                val jobj = jsonObject.getJSONObject("returnObject")
                msg = JSONObject.toJSONString(jobj)
            }
        }
        val tag = jsonObject.getString("returnTag") ?: ""
        if (msg.isNullOrBlank()) {
            msg = tag
        }
        return msg!!
    }

    /**
     * Builds an indeterminate progress dialog, using progress(true, -1), that cannot be cancelled
     * by back or an outside touch. Errors while building or showing it are only printed.
     */
    private fun showLoading() {
        if (message != null) {
            try {
                if (loading == null) {
                    loading = MaterialDialog.Builder(context)
                        .content(message!!)
                        .progress(true, -1)
                        .build()
                    loading?.setCancelable(false)
                    loading?.setCanceledOnTouchOutside(false)
                } else {
                    loading?.setContent(message)
                }
                loading?.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Dismisses only when the dialog exists and is showing, so repeated calls do nothing.
     */
    open fun hideLoading() {
        if (message != null) {
            try {
                if (loading != null
                    && loading?.isShowing!!
                ) {
                    loading?.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The superclass runs first, then the dialog, which is shown only when message is set.
     */
    override fun onStart(request: com.lzy.okgo.request.base.Request<String, out com.lzy.okgo.request.base.Request<Any, com.lzy.okgo.request.base.Request<*, *>>>?) {
        super.onStart(request)
        showLoading()
    }

    /**
     * Each default handler wraps its toast in a try, so a toast failure stays inside the handler
     * instead of reaching the dispatch's catch.
     */
    override fun onTzFail(msg: String?) {
        try {
            Toasty.warning(context, "FAIL $msg").show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The default shows only the pretty-printed envelope. requestMsg is passed so overrides can
     * use it.
     */
    override fun onTzException(requestMsg: String, responseMsg: String) {
        try {
            Toasty.error(context, responseMsg, Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTzSessionTimeOut(msg: String?) {
        try {
            Toasty.error(context, "SESSIONTIMEOUT 登录超时，请重新登录 [$msg]").show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTzPending(msg: String?) {
        try {
            Toasty.error(context, "PENDING $msg").show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onTzDestroy(msg: String?) {
        try {
            Toasty.error(context, "DESTROY $msg").show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog is hidden after the superclass has finished its own cleanup.
     */
    override fun onFinish() {
        super.onFinish()
        hideLoading()
    }

    override fun onError(response: com.lzy.okgo.model.Response<String>?) {
        try {
            super.onError(response)
            // A null response gives code 0, which falls through to the timeout check and shows
            // nothing.
            val erroCode = response?.code() ?: 0
            // For example, a 503 shows "503 " followed by the request URL. A non-null response is
            // implied here because the code is non-zero.
            if (erroCode == 404
                || erroCode >= 500
            ) {
                val url = response!!.rawResponse.request().url().url().toString()
                Toasty.error(context, "$erroCode $url", Toast.LENGTH_LONG)
                    .show()
            } else {
                // Any other code or exception type gets no message from this method.
                if (response?.exception is SocketTimeoutException) {
                    Toasty.error(
                        context,
                        "请求地址不存在:${response.exception!!.message}",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A request without a body makes requestBody!! throw, and a plaintext body that is not a JSON
     * object makes parseObject throw. Both are caught and logged, and the finally block still
     * appends the END line.
     */
    private fun logForRequest(request: Request): String {
        val requestBody = request.body()
        val sb = StringBuffer()
        try {
            sb.append("--> " + request.method() + " " + request.url())
                .append("\n")
            if (isPlaintext(requestBody!!.contentType())) {
                sb.append(
                    "\tbody:" + JSONObject.toJSONString(
                        JSONObject.parseObject(bodyToString(request)),
                        true
                    )
                ).append("\n")
            } else {
                sb.append("\tbody: maybe [binary body], omitted!").append("\n")
            }
        } catch (e: Exception) {
            OkLogger.printStackTrace(e)
        } finally {
            sb.append("--> END " + request.method()).append("\n")
        }
        return sb.toString()
    }

    /**
     * Builds its report from a rebuilt copy of the response, and reading the plaintext body
     * consumes that body's stream.
     */
    private fun logForResponse(response: Response): String {
        val builder = response.newBuilder()
        val clone = builder.build()
        val responseBody = clone.body()
        val sb = StringBuffer()
        try {
            val status = "<-- " + clone.code() + ' ' + clone.message() + ' ' + clone.request().url()
            sb.append(status)
                .append("\n")
            // Returned before the end marker is appended
            if (responseBody == null) {
                return sb.toString()
            }
            // A return inside try evaluates sb.toString() before the finally appends, so the
            // plaintext path also returns without the END line. Only the binary path and a caught
            // exception include it.
            if (isPlaintext(responseBody.contentType())) {
                val bytes = IOUtils.toByteArray(responseBody.byteStream())
                val contentType = responseBody.contentType()
                val content = String(bytes, getCharset(contentType)!!)
                sb.append("\tbody:" + content).append("\n")
                return sb.toString()
            } else {
                sb.append("\tbody: maybe [binary body], omitted!").append("\n")
                // Only binary responses are written to the app's log store, with the status line
                // and an empty detail.
                GlobalDefines.tzService?.dbService?.saveLog("http<-", status, "")
            }
        } catch (e: Exception) {
            OkLogger.printStackTrace(e)
        } finally {
            sb.append("<-- END HTTP").append("\n")
        }
        return sb.toString()
    }

    /**
     * Writes the request body into an okio Buffer and decodes it with the content-type charset. It
     * returns "" when there is no body or when anything throws.
     */
    private fun bodyToString(request: Request): String {
        return try {
            val copy = request.newBuilder().build()
            val body = copy.body() ?: return ""
            val buffer = Buffer()
            body!!.writeTo(buffer)
            val contentType = body!!.contentType()
            val charset: Charset = getCharset(contentType)!!
            buffer.readString(charset)
        } catch (e: Exception) {
            OkLogger.printStackTrace(e)
            ""
        }
    }

    /**
     * Uses the media type's declared charset, or UTF-8 otherwise. For example, "application/json;
     * charset=GBK" gives GBK and "application/json" gives UTF-8, so the result is never null.
     */
    private fun getCharset(contentType: MediaType?): Charset? {
        var charset = if (contentType != null) contentType.charset(UTF8) else UTF8
        if (charset == null) charset = UTF8
        return charset
    }

    private fun isPlaintext(mediaType: MediaType?): Boolean {
        if (mediaType == null) {
            return false
        }
        if (mediaType.type() == "text") {
            return true
        }
        var subtype = mediaType.subtype()
        if (subtype != null) {
            subtype = subtype.lowercase(Locale.ROOT)
            if (subtype.contains("x-www-form-urlencoded") ||
                subtype.contains("json") ||
                subtype.contains("xml") ||
                subtype.contains("html")
            )
                return true
        }
        return false
    }
}
