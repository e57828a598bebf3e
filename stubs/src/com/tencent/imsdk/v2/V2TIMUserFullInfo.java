// Stands in for the Tencent IM SDK's V2TIMUserFullInfo: a user's profile (nickname, avatar URL).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    private String mNickname;
    private String mFaceUrl;

    public String getNickname() {
        return mNickname;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public String getFaceUrl() {
        return mFaceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        mFaceUrl = faceUrl;
    }
}
