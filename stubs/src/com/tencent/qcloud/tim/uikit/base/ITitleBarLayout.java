// Stands in for TUIKit's ITitleBarLayout: where a title goes in a TitleBarLayout.
package com.tencent.qcloud.tim.uikit.base;

public interface ITitleBarLayout {
    enum POSITION {
        LEFT,
        MIDDLE
    }
}
