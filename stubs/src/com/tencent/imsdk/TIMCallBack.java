// Stands in for the Tencent IM SDK's TIMCallBack (V1 API callback).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
