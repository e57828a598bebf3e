// Stands in for TUIKit's ConversationInfo: one row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

public class ConversationInfo {
    private final String mConversationId;
    private final String mId;
    private final String mTitle;
    private final boolean mGroup;
    private final boolean mTop;

    public ConversationInfo(String conversationId, String id, String title, boolean group, boolean top) {
        mConversationId = conversationId;
        mId = id;
        mTitle = title;
        mGroup = group;
        mTop = top;
    }

    public String getConversationId() {
        return mConversationId;
    }

    /** The friend's user ID or the group ID. */
    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isGroup() {
        return mGroup;
    }

    public boolean isTop() {
        return mTop;
    }
}
