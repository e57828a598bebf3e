// Stands in for the Tencent IM SDK's V2TIMTextElem: the text of a text message.
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    private final String mText;

    V2TIMTextElem(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
