// Stands in for the Tencent IM SDK's V2TIMFriendInfo: one friend of the logged-in user.
package com.tencent.imsdk.v2;

public class V2TIMFriendInfo {
    private final String mUserID;

    V2TIMFriendInfo(String userID) {
        mUserID = userID;
    }

    public String getUserID() {
        return mUserID;
    }

    public V2TIMUserFullInfo getUserProfile() {
        return V2TIMManager.profile(mUserID);
    }
}
