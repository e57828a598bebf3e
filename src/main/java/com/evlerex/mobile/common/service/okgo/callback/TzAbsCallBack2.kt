package com.evlerex.mobile.common.service.okgo.callback

import com.lzy.okgo.callback.AbsCallback

/**
 * OkGo callback base of TzV3ResponseCallback: the body arrives as T and is dispatched on its
 * "result" to one hook per outcome, with the returnObject typed as T2 on success.
 */
abstract class TzAbsCallBack2<T, T2> : AbsCallback<T>() {
    abstract fun onTzSuccess(obj: T2?)

    abstract fun onTzFail(msg: String?)

    abstract fun onTzException(requestMsg: String, responseMsg: String)

    abstract fun onTzSessionTimeOut(msg: String?)

    abstract fun onTzPending(msg: String?)

    abstract fun onTzDestroy(msg: String?)
}
