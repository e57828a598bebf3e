package com.evlerex.mobile.common.service.okgo.callback

import com.lzy.okgo.callback.AbsCallback

/**
 * OkGo callback base of TzJsonCallback.
 */
abstract class TzAbsCallBack<T> : AbsCallback<T>()
