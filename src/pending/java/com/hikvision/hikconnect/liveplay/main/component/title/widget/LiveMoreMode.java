package com.hikvision.hikconnect.liveplay.main.component.title.widget;

import unnamed.ResourceIds;

/**
 * 实时预览标题栏多功能页面显示的子按钮
 */
public enum LiveMoreMode {
    PLAYBACK(ResourceIds.string.live_playback, ResourceIds.drawable.common_title_playback_selector),
    DEVICE_SHARE(ResourceIds.string.live_share, ResourceIds.drawable.live_share_selector),
    DEVICE_SETTING(ResourceIds.string.setting, ResourceIds.drawable.live_setup_selector),
    DEVICE_FAVOURITE(ResourceIds.string.live_add_favourite, ResourceIds.drawable.live_favourite_selector),
    INSTRUCTION(ResourceIds.string.live_instruction, ResourceIds.drawable.live_instruction_selector);

    public int selectorRes;

    public int textRes;

    /**
     * The constructor takes text first and selector second, while the fields are declared the
     * other way round; every constant lists its string before its drawable.
     */
    LiveMoreMode(int textRes, int selectorRes) {
        this.selectorRes = selectorRes;
        this.textRes = textRes;
    }
}
