// Stands in for the Tencent IM SDK's V2TIMMessage: one text message, its sender and ID.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_NORMAL = 2;

    final String mMsgID;
    private final String mSender;
    private final V2TIMTextElem mTextElem;

    V2TIMMessage(String msgID, String sender, String text) {
        mMsgID = msgID;
        mSender = sender;
        mTextElem = new V2TIMTextElem(text);
    }

    /** Whether the logged-in user sent it. */
    public boolean isSelf() {
        return mSender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public V2TIMTextElem getTextElem() {
        return mTextElem;
    }
}
