// Stands in for TUIKit's GeneralConfig: the logged-in user's avatar URL and nickname.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
    private String mUserFaceUrl;
    private String mUserNickname;

    public String getUserFaceUrl() {
        return mUserFaceUrl;
    }

    public void setUserFaceUrl(String userFaceUrl) {
        mUserFaceUrl = userFaceUrl;
    }

    public String getUserNickname() {
        return mUserNickname;
    }

    public void setUserNickname(String userNickname) {
        mUserNickname = userNickname;
    }
}
