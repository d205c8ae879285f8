/*
 * Each constant pairs a string resource for a button label with a selector drawable for its icon,
 * in that order in the constructor, so the title bar's more-functions page can build its buttons
 * from them.
 */
package com.hikvision.hikconnect.liveplay.main.component.title.widget;

import com.hikvision.hikconnect.R;

/**
 * 实时预览标题栏多功能页面显示的子按钮
 */
public enum LiveMoreMode {
    PLAYBACK(R.string.live_playback, R.drawable.common_title_playback_selector),
    DEVICE_SHARE(R.string.live_share, R.drawable.live_share_selector),
    DEVICE_SETTING(R.string.setting, R.drawable.live_setup_selector),
    DEVICE_FAVOURITE(R.string.live_add_favourite, R.drawable.live_favourite_selector),
    INSTRUCTION(R.string.live_instruction, R.drawable.live_instruction_selector);

    public int selectorRes;

    public int textRes;

    LiveMoreMode(int textRes, int selectorRes) {
        this.selectorRes = selectorRes;
        this.textRes = textRes;
    }
}
