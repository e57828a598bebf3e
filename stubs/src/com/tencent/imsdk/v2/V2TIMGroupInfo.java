// Stands in for the Tencent IM SDK's V2TIMGroupInfo: one joined group.
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    private final String mGroupID;

    V2TIMGroupInfo(String groupID) {
        mGroupID = groupID;
    }

    public String getGroupID() {
        return mGroupID;
    }
}
