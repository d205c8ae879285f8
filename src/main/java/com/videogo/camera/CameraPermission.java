/*
 * Defines camera permissions as single-bit flags and decodes a permission bitmask into the
 * matching constants. Some constants also carry short and long string resource ids for display.
 */
package com.videogo.camera;

import java.util.ArrayList;
import java.util.List;

import com.hikvision.hikconnect.R;

public enum CameraPermission {
    PREVIEW(1, R.string.permission_preview, R.string.permission_preview_detail),           // 预览
    PLAYBACK(2, R.string.permission_playback, R.string.permission_playback_detail),            // 回放
    MESSAGE(4, R.string.permission_alarm, R.string.permission_alarm_detail),                  // 告警
    TALK(8, R.string.permission_talk, R.string.permission_talk_detail),                    // 对讲
    VIDEO_QUALITY_ADJUST(0x10),     // 画质调节
    CAPTURE(0x20),                  // 抓拍
    VIDEO_RECORD(0x40),             // 录像
    SHARE(0x80),                    // 分享
    PTZ(0x100, R.string.permission_ptz, R.string.permission_ptz_detail),                          // 云台控制
    LEAVE_MESSAGE(0x200),           // 留影留言
    MIRROR(0x400),                  // 镜像
    PRESET(0x800),                  // 预置点
    SOUND_LOCALIZATION(0x1000),     //声音定位
    PASSENGER_FLOW_STATISTICS(0x2000);      // 客流统计

    /**
     * This constant's single bit; the values run through the powers of two from 0x1 to 0x2000.
     */
    private int binary;
    private int shortTextResId;
    private int longTextResId;

    /**
     * Leaves both resource ids at 0, so the text getters return 0 for constants built this way.
     */
    CameraPermission(int binary) {
        this.binary = binary;
    }

    CameraPermission(int binary, int shortTextResId, int longTextResId) {
        this.binary = binary;
        this.shortTextResId = shortTextResId;
        this.longTextResId = longTextResId;
    }

    public final int getBinary() {
        return binary;
    }

    public final int getShortTextResId() {
        return shortTextResId;
    }

    public final int getLongTextResId() {
        return longTextResId;
    }

    /**
     * True when every bit of binary is set in permission; for example, mask 0x5 grants PREVIEW (1)
     * and MESSAGE (4) but not PLAYBACK (2).
     */
    public final boolean checkPermission(int permission) {
        return (permission & binary) == binary;
    }

    /**
     * Returns a new list in declaration order; mask 0 yields an empty list, and 0x103 yields
     * PREVIEW, PLAYBACK and PTZ.
     */
    public static List<CameraPermission> checkPermissions(int permission) {
        List<CameraPermission> list = new ArrayList<>();
        for (CameraPermission permi : CameraPermission.values()) {
            if (permi.checkPermission(permission)) {
                list.add(permi);
            }
        }
        return list;
    }
}
