// Stands in for the Tencent IM SDK's V2TIMGroupManager: the groups each user joined, kept in process.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMGroupManager {
    private final Map<String, Set<String>> mJoined = new HashMap<>();

    V2TIMGroupManager() {
    }

    void join(String userID, String groupID) {
        mJoined.computeIfAbsent(userID, id -> new LinkedHashSet<>()).add(groupID);
        V2TIMManager.getConversationManager().add(userID, V2TIMConversation.V2TIM_GROUP, groupID);
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        String self = V2TIMManager.loginUser(callback);
        if (self == null) {
            return;
        }
        List<V2TIMGroupInfo> list = new ArrayList<>();
        Set<String> joined = mJoined.get(self);
        if (joined != null) {
            for (String groupID : joined) {
                // Only the group ID is filled in, while the SDK's group info also carries the
                // name, type and more.
                list.add(new V2TIMGroupInfo(groupID));
            }
        }
        callback.onSuccess(list);
    }
}
