// Stands in for the Tencent IM SDK's V2TIMFriendAddApplication: a request to add a friend.
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    private final String mUserID;
    private String mAddWording;
    private String mAddSource;

    public V2TIMFriendAddApplication(String userID) {
        mUserID = userID;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getAddWording() {
        return mAddWording;
    }

    public void setAddWording(String addWording) {
        mAddWording = addWording;
    }

    public String getAddSource() {
        return mAddSource;
    }

    public void setAddSource(String addSource) {
        mAddSource = addSource;
    }
}
