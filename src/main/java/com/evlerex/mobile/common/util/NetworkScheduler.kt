/*
 * Gives a reusable RxJava transformer that subscribes upstream work on the IO scheduler and
 * delivers emissions on the Android main thread.
 */
package com.evlerex.mobile.common.util

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object NetworkScheduler {

    fun <T> compose(): ObservableTransformer<T, T> {
        return ObservableTransformer<T, T> {
            return@ObservableTransformer it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

}
