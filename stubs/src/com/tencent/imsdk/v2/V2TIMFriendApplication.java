// Stands in for the Tencent IM SDK's V2TIMFriendApplication: a pending friend application as one side sees it.
package com.tencent.imsdk.v2;

public class V2TIMFriendApplication {
    public static final int V2TIM_FRIEND_APPLICATION_COME_IN = 1;
    public static final int V2TIM_FRIEND_APPLICATION_SEND_OUT = 2;
    public static final int V2TIM_FRIEND_APPLICATION_BOTH = 3;

    private final String mUserID;
    private final String mAddWording;
    private final int mType;

    V2TIMFriendApplication(String userID, String addWording, int type) {
        mUserID = userID;
        mAddWording = addWording;
        mType = type;
    }

    /** The other side of the application. */
    public String getUserID() {
        return mUserID;
    }

    public String getNickname() {
        return V2TIMManager.profile(mUserID).getNickname();
    }

    public String getAddWording() {
        return mAddWording;
    }

    public int getType() {
        return mType;
    }
}
