// Stands in for the Tencent IM SDK's V2TIMFriendApplicationResult: the pending friend applications.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMFriendApplicationResult {
    private final List<V2TIMFriendApplication> mList;

    V2TIMFriendApplicationResult(List<V2TIMFriendApplication> list) {
        mList = list;
    }

    public List<V2TIMFriendApplication> getFriendApplicationList() {
        return mList;
    }
}
