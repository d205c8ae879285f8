/*
 * Bottom dialog that lets the user pick an open duration in seconds from a fixed list on a wheel.
 * The wheel starts at the device's current openDuration. The wheel listener keeps selectedIndex
 * current as the user scrolls. The confirm button turns the chosen entry into an int and hands it
 * to the OnTimeSelectListener, and the close button dismisses.
 */
package com.hikvision.hikconnect.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.R;
import com.videogo.device.DeviceInfoEx;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IEntraceGuardBiz;
import com.videogo.widget.loopview.LoopView;

/**
 * 时间选择对话框
 */

public class DskTimeDialog extends Dialog {

    /**
     * Entries are seconds with an "s" suffix; findIndexOf and onDetermineClick strip it, so each
     * entry must be digits followed by "s".
     */
    private static final String[] TIME_OPTIONS = new String[]{"5s", "10s", "20s", "45s", "60s", "120s", "180s", "255s"};

    @BindView(R.id.close_iv)
    ImageView mCloseIv;
    @BindView(R.id.determine_iv)
    ImageView mDetermineIv;
    @BindView(R.id.loop_min)
    LoopView mLoopView;


    private DeviceInfoEx deviceInfo;
    private OnTimeSelectListener listener;
    private IEntraceGuardBiz entranceGuardBiz;
    private int selectedIndex;

    public interface OnTimeSelectListener {
        void onTimeSelected(int time);
    }

    public DskTimeDialog(Context context, DeviceInfoEx deviceInfoEx, OnTimeSelectListener listener) {
        super(context, R.style.BottomDialog);
        this.deviceInfo = deviceInfoEx;
        this.listener = listener;

        // The content takes the full screen width in pixels and wraps its height, so the dialog
        // spans the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        View view = LayoutInflater.from(context).inflate(R.layout.dsk_time_dialog, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, layoutParams);

        // Binding must come after setContentView, because the fields are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        entranceGuardBiz = BizFactory.create(IEntraceGuardBiz.class);

        mCloseIv.setOnClickListener(v -> onCloseClick(v));
        mDetermineIv.setOnClickListener(v -> onDetermineClick(v));
        mLoopView.setItems(TIME_OPTIONS);
        mLoopView.isLoop = false;

        // A timeout not in the list, such as 30, or a device without extended status selects
        // index 0 (5s).
        selectedIndex = findIndexOf(deviceInfo.deviceExtStatus == null ? 0 : deviceInfo.deviceExtStatus.openDuration);
        mLoopView.setInitPosition(selectedIndex);
        mLoopView.setListener(index -> setSelectedIndex(index));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onDetermineClick(View v) {
        // Example: index 3 is "45s", which becomes 45. The dialog stays open after confirming, and
        // nothing is sent when no listener was given.
        int selectedTime = Integer.valueOf(TIME_OPTIONS[selectedIndex].replace("s", ""));
        if (listener != null) {
            listener.onTimeSelected(selectedTime);
        }
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Compares the number with each entry minus its suffix, e.g. 120 matches "120s" at index 5; no
     * match returns 0.
     */
    private static int findIndexOf(int time) {
        for(int i = 0; i < TIME_OPTIONS.length; ++i) {
            if (TIME_OPTIONS[i].replace("s", "").equals(String.valueOf(time))) {
                return i;
            }
        }

        return 0;
    }
}
