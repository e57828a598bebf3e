// Stands in for the Tencent IM SDK's V2TIMManager: the IM cloud is replaced by one in-process state
// (who is logged in and each user's profile here; friends, groups, conversations and messages in the managers).
// Callbacks answer synchronously on the calling thread.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    private final Map<String, V2TIMUserFullInfo> mProfiles = new HashMap<>();
    private String mLoginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    /** Without the cloud no signature can be checked: any non-empty user ID logs in. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (userID == null || userID.isEmpty()) {
            callback.onError(ERR_INVALID_PARAMETERS, "userID is empty");
            return;
        }
        mLoginUser = userID;
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        mLoginUser = null;
        callback.onSuccess();
    }

    public String getLoginUser() {
        return mLoginUser;
    }

    public int getLoginStatus() {
        return mLoginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    /** Only the fields that were set are changed. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String self = loginUser(callback);
        if (self == null) {
            return;
        }
        V2TIMUserFullInfo profile = profile(self);
        if (info.getNickname() != null) {
            profile.setNickname(info.getNickname());
        }
        if (info.getFaceUrl() != null) {
            profile.setFaceUrl(info.getFaceUrl());
        }
        callback.onSuccess();
    }

    /** Groups are open: joining one adds it to the user's groups and conversations. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String self = loginUser(callback);
        if (self == null) {
            return;
        }
        GROUP_MANAGER.join(self, groupID);
        callback.onSuccess();
    }

    /** Kept in the conversation of the two users: the message's ID. */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        String self = loginUser(callback);
        if (self == null) {
            return null;
        }
        V2TIMMessage message = MESSAGE_MANAGER.keep(V2TIMMessageManager.c2cKey(self, userID), self, text);
        callback.onSuccess(message);
        return message.mMsgID;
    }

    /** Kept in the group's conversation: the message's ID. */
    public String sendGroupTextMessage(String text, String groupID, int priority,
                                       V2TIMValueCallback<V2TIMMessage> callback) {
        String self = loginUser(callback);
        if (self == null) {
            return null;
        }
        V2TIMMessage message = MESSAGE_MANAGER.keep(V2TIMMessageManager.groupKey(groupID), self, text);
        callback.onSuccess(message);
        return message.mMsgID;
    }

    static V2TIMUserFullInfo profile(String userID) {
        return INSTANCE.mProfiles.computeIfAbsent(userID, id -> new V2TIMUserFullInfo());
    }

    static String loginUser(V2TIMCallback callback) {
        if (INSTANCE.mLoginUser == null) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        }
        return INSTANCE.mLoginUser;
    }

    static String loginUser(V2TIMValueCallback<?> callback) {
        if (INSTANCE.mLoginUser == null) {
            callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        }
        return INSTANCE.mLoginUser;
    }
}
