// Stand-in for OkGo's com.lzy.okgo.callback.AbsCallback: a Callback whose hooks other than
// onSuccess and convertResponse do nothing (onError prints the failure).
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.OkLogger;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
        if (response != null && response.getException() != null) OkLogger.printStackTrace(response.getException());
    }

    @Override
    public void onFinish() {
    }
}
