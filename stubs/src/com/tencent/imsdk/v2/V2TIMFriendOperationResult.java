// Stands in for the Tencent IM SDK's V2TIMFriendOperationResult: the outcome of a friend operation.
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    private final int mResultCode;
    private final String mResultInfo;

    V2TIMFriendOperationResult(int resultCode, String resultInfo) {
        mResultCode = resultCode;
        mResultInfo = resultInfo;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getResultInfo() {
        return mResultInfo;
    }
}
