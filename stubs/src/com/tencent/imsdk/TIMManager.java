// Stands in for the Tencent IM SDK's TIMManager (V1 API): autoLogin over the in-process V2TIMManager.
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** The stand-in keeps no login ticket to check, so this logs the user in as login does. */
    public void autoLogin(String identifier, final TIMCallBack callback) {
        V2TIMManager.getInstance().login(identifier, null, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }
}
