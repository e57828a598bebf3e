// Stands in for the Tencent IM SDK's V2TIMMessageManager: the messages of each conversation kept in process
// (one list for each pair of users, one for each group), read back newest first as the SDK's history is.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2TIMMessageManager {
    private final Map<String, List<V2TIMMessage>> mMessages = new HashMap<>();
    private int mLastID;

    V2TIMMessageManager() {
    }

    /** Keeps a text from [sender] in the conversation [key]: the message. */
    V2TIMMessage keep(String key, String sender, String text) {
        V2TIMMessage message = new V2TIMMessage(String.valueOf(++mLastID), sender, text);
        of(key).add(message);
        return message;
    }

    static String c2cKey(String a, String b) {
        return a.compareTo(b) < 0 ? "c2c_" + a + "_" + b : "c2c_" + b + "_" + a;
    }

    static String groupKey(String groupID) {
        return "group_" + groupID;
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        String self = V2TIMManager.loginUser(callback);
        if (self != null) {
            callback.onSuccess(history(c2cKey(self, userID), count, lastMsg));
        }
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (V2TIMManager.loginUser(callback) != null) {
            callback.onSuccess(history(groupKey(groupID), count, lastMsg));
        }
    }

    /** At most [count] messages older than [lastMsg] (all when it is null), newest first. */
    private List<V2TIMMessage> history(String key, int count, V2TIMMessage lastMsg) {
        List<V2TIMMessage> all = of(key);
        List<V2TIMMessage> list = new ArrayList<>();
        for (int i = (lastMsg == null ? all.size() : all.indexOf(lastMsg)) - 1; i >= 0 && list.size() < count; i--) {
            list.add(all.get(i));
        }
        return list;
    }

    private List<V2TIMMessage> of(String key) {
        return mMessages.computeIfAbsent(key, id -> new ArrayList<>());
    }
}
