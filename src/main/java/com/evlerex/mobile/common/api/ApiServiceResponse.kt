/*
 * An RxJava Observer base that passes each emitted value to success and turns any error into one
 * failure call carrying a status code and an ApiErrorModel built from an ApiErrorType. Subclasses
 * supply success and failure. onSubscribe stores a fresh random identifier for each subscription.
 * Errors are sorted by exception type and, for HTTP errors, by response code.
 */
package com.evlerex.mobile.common.api

import android.content.Context

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID

import retrofit2.HttpException

/**
 *
 * APIサービスレスポンス抽象クラス
 * @param<T> APIレスポンスのタイプ
 */
abstract class ApiServiceResponse<T>(private val context: Context) : Observer<T> {

    private val TAG = javaClass.simpleName
    private var uuid = ""

    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
        uuid = UUID.randomUUID().toString()
    }

    override fun onNext(t: T & Any) {
        success(t)
    }

    override fun onError(e: Throwable) {

        // Starts as UNEXPECTED_ERROR so the catch block below still has a type to report if
        // sorting the error or the first failure call throws.
        var errorType: ApiErrorType = ApiErrorType.UNEXPECTED_ERROR

        try {

            when (e) {
                is HttpException -> {
                    val code = e.code()
                    // Only the codes of INTERNAL_SERVER_ERROR, BAD_GATEWAY and NOT_FOUND are
                    // matched; any other HTTP status, for example 401, prints its stack trace and
                    // becomes UNEXPECTED_ERROR.
                    errorType = when (code) {
                        ApiErrorType.INTERNAL_SERVER_ERROR.code -> ApiErrorType.INTERNAL_SERVER_ERROR
                        ApiErrorType.BAD_GATEWAY.code -> ApiErrorType.BAD_GATEWAY
                        ApiErrorType.NOT_FOUND.code -> ApiErrorType.NOT_FOUND
                        else -> {
                            e.printStackTrace()
                            ApiErrorType.UNEXPECTED_ERROR
                        }
                    }
                }
                is UnknownHostException, is ConnectException -> errorType =
                    ApiErrorType.NETWORK_NOT_CONNECT
                is SocketTimeoutException -> errorType = ApiErrorType.CONNECTION_TIMEOUT
                else -> {
                    e.printStackTrace()
                    errorType = ApiErrorType.UNEXPECTED_ERROR
                }
            }

            failure(statusCode = errorType.code, apiErrorModel = errorType.getApiErrorModel(context))

        } catch (e: Exception) {
            e.printStackTrace()
            // If the first failure call throws, failure runs a second time with the same error
            // type.
            failure(statusCode = errorType.code, apiErrorModel = errorType.getApiErrorModel(context))
        }

    }

    /**
     * onNextメソッドのオーバーライドメソッド
     * @param data APIレスポンス
     */
    abstract fun success(data: T)

    /**
     * onErrorメソッドのオーバーライドメソッド
     * @param statusCode ステータスコード
     * @param apiErrorModel APIエラーモデル
     */
    abstract fun failure(statusCode: Int, apiErrorModel: ApiErrorModel)

}
