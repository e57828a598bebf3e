// Stands in for the Tencent IM SDK's V2TIMConversationManager: each user's conversations kept in process
// (one per friend and per joined group), newest first, pinned ones ahead of the rest.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    private final Map<String, List<V2TIMConversation>> mConversations = new HashMap<>();

    V2TIMConversationManager() {
    }

    void add(String owner, int type, String id) {
        V2TIMConversation conversation = new V2TIMConversation(type, id);
        if (find(owner, conversation.getConversationID()) == null) {
            of(owner).add(0, conversation);
        }
    }

    /**
     * This takes only a callback and hands back the whole list at once, while the SDK's
     * getConversationList pages by nextSeq and count and answers with a V2TIMConversationResult.
     */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        String self = V2TIMManager.loginUser(callback);
        if (self == null) {
            return;
        }
        List<V2TIMConversation> list = new ArrayList<>();
        for (V2TIMConversation conversation : of(self)) {
            if (conversation.isPinned()) {
                list.add(conversation);
            }
        }
        for (V2TIMConversation conversation : of(self)) {
            if (!conversation.isPinned()) {
                list.add(conversation);
            }
        }
        // The callback runs at once on the calling thread, while the SDK answers asynchronously.
        callback.onSuccess(list);
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        String self = V2TIMManager.loginUser(callback);
        if (self == null) {
            return;
        }
        V2TIMConversation conversation = find(self, conversationID);
        if (conversation == null) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
            return;
        }
        conversation.mPinned = isPinned;
        callback.onSuccess();
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String self = V2TIMManager.loginUser(callback);
        if (self == null) {
            return;
        }
        of(self).remove(find(self, conversationID));
        callback.onSuccess();
    }

    private V2TIMConversation find(String owner, String conversationID) {
        for (V2TIMConversation conversation : of(owner)) {
            if (conversation.getConversationID().equals(conversationID)) {
                return conversation;
            }
        }
        return null;
    }

    private List<V2TIMConversation> of(String owner) {
        return mConversations.computeIfAbsent(owner, id -> new ArrayList<>());
    }
}
