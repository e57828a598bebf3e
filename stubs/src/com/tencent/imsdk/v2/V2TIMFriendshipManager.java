// Stands in for the Tencent IM SDK's V2TIMFriendshipManager: friends and pending friend applications
// kept in process. Adding a friend records an application; accepting it makes the two friends.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class V2TIMFriendshipManager {
    private final Map<String, Set<String>> mFriends = new HashMap<>();
    /** Receiver -> (applicant -> add wording). */
    private final Map<String, Map<String, String>> mApplications = new LinkedHashMap<>();

    V2TIMFriendshipManager() {
    }

    /** An application the other user already sent to this one is taken as accepted. */
    public void addFriend(V2TIMFriendAddApplication application,
                          V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        // The callback runs at once on the calling thread, while the SDK answers asynchronously.
        String self = V2TIMManager.loginUser(callback);
        if (self == null) {
            return;
        }
        String other = application.getUserID();
        if (friends(self).contains(other)) {
            callback.onSuccess(new V2TIMFriendOperationResult(30001, "Err_SNS_FriendAdd_Friend_Exist"));
        } else if (applications(self).remove(other) != null) {
            befriend(self, other);
            callback.onSuccess(new V2TIMFriendOperationResult(0, "OK"));
        } else {
            applications(other).put(self, application.getAddWording());
            callback.onSuccess(new V2TIMFriendOperationResult(30539, "waiting for the user to accept"));
        }
    }

    /** Both response types make the two users friends of each other. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        String self = V2TIMManager.loginUser(callback);
        if (self == null) {
            return;
        }
        if (applications(self).remove(application.getUserID()) == null) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no application from " + application.getUserID());
            return;
        }
        // Both users become friends of each other whatever responseType says, while in the SDK
        // agreeing without adding back makes only a one-way friendship.
        befriend(self, application.getUserID());
        callback.onSuccess(new V2TIMFriendOperationResult(0, "OK"));
    }

    /** Received applications first, then the ones this user sent. */
    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        String self = V2TIMManager.loginUser(callback);
        if (self == null) {
            return;
        }
        List<V2TIMFriendApplication> list = new ArrayList<>();
        for (Map.Entry<String, String> in : applications(self).entrySet()) {
            list.add(new V2TIMFriendApplication(in.getKey(), in.getValue(),
                    V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN));
        }
        for (Map.Entry<String, Map<String, String>> receiver : mApplications.entrySet()) {
            if (receiver.getValue().containsKey(self)) {
                list.add(new V2TIMFriendApplication(receiver.getKey(), receiver.getValue().get(self),
                        V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT));
            }
        }
        callback.onSuccess(new V2TIMFriendApplicationResult(list));
    }

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        String self = V2TIMManager.loginUser(callback);
        if (self == null) {
            return;
        }
        List<V2TIMFriendInfo> list = new ArrayList<>();
        for (String friend : friends(self)) {
            list.add(new V2TIMFriendInfo(friend));
        }
        callback.onSuccess(list);
    }

    private void befriend(String a, String b) {
        friends(a).add(b);
        friends(b).add(a);
        V2TIMManager.getConversationManager().add(a, V2TIMConversation.V2TIM_C2C, b);
        V2TIMManager.getConversationManager().add(b, V2TIMConversation.V2TIM_C2C, a);
    }

    private Set<String> friends(String userID) {
        return mFriends.computeIfAbsent(userID, id -> new LinkedHashSet<>());
    }

    private Map<String, String> applications(String userID) {
        return mApplications.computeIfAbsent(userID, id -> new LinkedHashMap<>());
    }
}
