/*
 * Writes an OkHttp call's request and response to the log as two text blocks, each sent in one log
 * call, while passing the call through unchanged. The two setters change fields that intercept
 * reads on every call, so a change applies to the calls made after it. isPlaintext decides for
 * each body whether its text is printed, and charset picks the encoding for the request text.
 */
package com.evlerex.mobile.service.okgo.interceptor

import java.nio.charset.Charset
import java.util.logging.Logger
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okio.Buffer

/**
 * Logs each call through a java.util.logging logger named tag, at the colour level set. At print
 * level BODY it writes the request line, headers and text body, then the status line, headers and
 * text body of the answer; NONE (the default) writes nothing.
 */
class TzLoggingInterceptor(tag: String) : Interceptor {
    enum class Level { NONE, BODY }

    private val logger = Logger.getLogger(tag)
    private var printLevel = Level.NONE
    private var colorLevel = java.util.logging.Level.INFO

    fun setPrintLevel(level: Level) {
        printLevel = level
    }

    fun setColorLevel(level: java.util.logging.Level) {
        colorLevel = level
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // At NONE the request goes on untouched, with no buffering or timing.
        if (printLevel == Level.NONE) return chain.proceed(request)

        val sb = StringBuilder("--> ${request.method()} ${request.url()}\n")
        sb.append(request.headers())
        val body = request.body()
        if (body != null) {
            if (isPlaintext(body.contentType())) {
                val buffer = Buffer()
                // The body is written into a separate buffer only to read its text for the log.
                body.writeTo(buffer)
                sb.append("\tbody:").append(buffer.readString(charset(body.contentType()))).append('\n')
            } else {
                sb.append("\tbody: maybe [binary body], omitted!\n")
            }
        }
        log(sb.append("--> END ${request.method()}").toString())

        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            log("<-- HTTP FAILED: $e")
            // The failure is logged and rethrown, so callers see the same exception.
            throw e
        }
        // Integer division truncates, e.g. 2,600,000 ns logs as 2ms; the time covers later
        // interceptors and the network.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        val rb = StringBuilder("<-- ${response.code()} ${response.message()} ${response.request().url()} (${tookMs}ms)\n")
        rb.append(response.headers())
        val responseBody = response.body()
        if (responseBody != null && isPlaintext(responseBody.contentType())) {
            // peekBody copies the whole body without consuming it, so the caller can still read
            // the response.
            rb.append("\tbody:").append(response.peekBody(Long.MAX_VALUE).string()).append('\n')
        } else if (responseBody != null) {
            rb.append("\tbody: maybe [binary body], omitted!\n")
        }
        log(rb.append("<-- END HTTP").toString())
        return response
    }

    private fun log(message: String) = logger.log(colorLevel, message)

    /**
     * Falls back to UTF-8 when there is no content type or it names no charset.
     */
    private fun charset(type: MediaType?): Charset = type?.charset(Charsets.UTF_8) ?: Charsets.UTF_8

    private fun isPlaintext(type: MediaType?): Boolean {
        if (type == null) return false
        if (type.type() == "text") return true
        val subtype = type.subtype().lowercase()
        // E.g. application/json and application/x-www-form-urlencoded count as text;
        // multipart/form-data or a missing content type do not.
        return listOf("x-www-form-urlencoded", "json", "xml", "html").any { subtype.contains(it) }
    }
}
