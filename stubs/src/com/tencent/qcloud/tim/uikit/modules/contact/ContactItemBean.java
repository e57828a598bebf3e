// Stands in for TUIKit's ContactItemBean: one row of the contact list (a friend, or a fixed entry with no ID).
package com.tencent.qcloud.tim.uikit.modules.contact;

import java.io.Serializable;

public class ContactItemBean implements Serializable {
    private final String mId;
    private final String mNickname;

    ContactItemBean(String id, String nickname) {
        mId = id;
        mNickname = nickname;
    }

    public String getId() {
        return mId;
    }

    public String getNickname() {
        return mNickname;
    }
}
