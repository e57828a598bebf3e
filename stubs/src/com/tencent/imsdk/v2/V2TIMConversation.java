// Stands in for the Tencent IM SDK's V2TIMConversation: a one-to-one or group conversation.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final int mType;
    private final String mId;
    boolean mPinned;

    V2TIMConversation(int type, String id) {
        mType = type;
        mId = id;
    }

    public String getConversationID() {
        return (mType == V2TIM_C2C ? "c2c_" : "group_") + mId;
    }

    public int getType() {
        return mType;
    }

    public String getUserID() {
        return mType == V2TIM_C2C ? mId : null;
    }

    public String getGroupID() {
        return mType == V2TIM_GROUP ? mId : null;
    }

    /** A friend's nickname when set, else the ID. */
    public String getShowName() {
        String nickname = mType == V2TIM_C2C ? V2TIMManager.profile(mId).getNickname() : null;
        return nickname == null || nickname.isEmpty() ? mId : nickname;
    }

    public boolean isPinned() {
        return mPinned;
    }
}
