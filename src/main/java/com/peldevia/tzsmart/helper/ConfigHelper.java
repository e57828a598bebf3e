package com.peldevia.tzsmart.helper;

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/** The configuration TUIKit is initialised with. */
public class ConfigHelper {

    public TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }
}
