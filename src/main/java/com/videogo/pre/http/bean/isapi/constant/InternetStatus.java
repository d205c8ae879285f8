/*
 * Enum of network states, each with its string form and a display string resource id;
 * getIntentStatus parses a string into a constant.
 */
package com.videogo.pre.http.bean.isapi.constant;

import android.text.TextUtils;

import com.hikvision.hikconnect.R;

public enum InternetStatus {
    NORMAL("normal", R.string.internet_normal),
    BREAK("break", R.string.internet_break),
    IPCONFLICT("ipConflict", R.string.hostmsg_ip_conflict);

    private String status;
    private int resId;

    InternetStatus(String status, int resId) {
        this.status = status;
        this.resId = resId;
    }

    public final String toStatus() {
        return status;
    }

    public final int getResId() {
        return resId;
    }

    /**
     * Null, empty and unrecognized strings all map to BREAK, so the result is never null. Matching
     * is exact, so "Normal" also yields BREAK.
     */
    public static InternetStatus getIntentStatus(String status) {
        if (TextUtils.isEmpty(status)) {
            return InternetStatus.BREAK;
        }

        for (InternetStatus is : InternetStatus.values()) {
            if (TextUtils.equals(is.status, status)) {
                return is;
            }
        }
        return InternetStatus.BREAK;
    }
}
