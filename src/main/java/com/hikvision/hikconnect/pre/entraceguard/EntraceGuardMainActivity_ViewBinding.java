/*
 * Connects EntraceGuardMainActivity's @BindView fields and its onViewClicked handler to views
 * found under a given root view, and later undoes that. The constructor looks up each id, checks
 * the view's type and assigns the matching field. For the six clickable ids it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked, and keeps that view so unbind can
 * detach the listener. unbind clears the target reference, every bound field and those six
 * listeners, and may run only once per binding.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;

import butterknife.internal.Utils;

public class EntraceGuardMainActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a second unbind is detected.
     */
    private EntraceGuardMainActivity target;
    /**
     * The six views below are kept only so unbind can remove the click listeners set on them.
     */
    private View retryView;
    private View alwaysOpenView;
    private View alwaysCloseView;
    private View titleBackView;
    private View titleSettingView;
    private View closeOpenView;

    public EntraceGuardMainActivity_ViewBinding(EntraceGuardMainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type. The
        // quoted description names the field in that error.
        target.mLoadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'mLoadingTv'", TextView.class);
        target.mNoRecordTv = Utils.findRequiredViewAsType(source, R.id.no_record_tv, "field 'mNoRecordTv'", TextView.class);
        View view;
        // Clickable views are looked up first and then cast separately, so a single view serves
        // both the field and the listener registration.
        view = Utils.findRequiredView(source, R.id.retry_tv, "field 'mRetryTv' and method 'onViewClicked'");
        target.mRetryTv = Utils.castView(view, R.id.retry_tv, "field 'mRetryTv'", TextView.class);
        retryView = view;
        // A debounced listener drops a rapid repeat tap before it reaches onViewClicked, so one
        // tap opens one dialog or navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        target.mLoadingFailLayout = Utils.findRequiredViewAsType(source, R.id.loading_fail, "field 'mLoadingFailLayout'", LinearLayout.class);
        target.mPushEventLv = Utils.findRequiredViewAsType(source, R.id.push_event_lv, "field 'mPushEventLv'", ListView.class);
        target.mOnlineLayout = Utils.findRequiredViewAsType(source, R.id.online_layout, "field 'mOnlineLayout'", LinearLayout.class);
        target.mOfflineHintTv = Utils.findRequiredViewAsType(source, R.id.offline_hint_tv, "field 'mOfflineHintTv'", TextView.class);
        // Always-open control: bound as a field and routed to onViewClicked like the retry text.
        view = Utils.findRequiredView(source, R.id.always_open_layout, "field 'mAlwaysOpenLayout' and method 'onViewClicked'");
        target.mAlwaysOpenLayout = Utils.castView(view, R.id.always_open_layout, "field 'mAlwaysOpenLayout'", LinearLayout.class);
        alwaysOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        // Always-closed control, routed to the same handler.
        view = Utils.findRequiredView(source, R.id.always_close_layout, "field 'mAlwaysCloseLayout' and method 'onViewClicked'");
        target.mAlwaysCloseLayout = Utils.castView(view, R.id.always_close_layout, "field 'mAlwaysCloseLayout'", LinearLayout.class);
        alwaysCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        target.mDoorDisplayIv = Utils.findRequiredViewAsType(source, R.id.door_display_iv, "field 'mDoorDisplayIv'", ImageView.class);
        target.mDoorStatusTv = Utils.findRequiredViewAsType(source, R.id.door_status_tv, "field 'mDoorStatusTv'", TextView.class);
        target.mGetAlarmListSuccessLayout = Utils.findRequiredViewAsType(source, R.id.get_alarmlist_success, "field 'mGetAlarmListSuccessLayout'", LinearLayout.class);
        target.mImageDisplayLayout = Utils.findRequiredViewAsType(source, R.id.image_display_layout, "field 'mImageDisplayLayout'", LinearLayout.class);
        // Back arrow in the title bar, routed to onViewClicked, which calls onBackPressed.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'mTitleBackIv' and method 'onViewClicked'");
        target.mTitleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'mTitleBackIv'", ImageView.class);
        titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'mTitleNameTv'", TextView.class);
        // Settings icon, routed to onViewClicked, which navigates to the device settings route.
        view = Utils.findRequiredView(source, R.id.title_setting_iv, "field 'mTitleSettingIv' and method 'onViewClicked'");
        target.mTitleSettingIv = Utils.castView(view, R.id.title_setting_iv, "field 'mTitleSettingIv'", ImageView.class);
        titleSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        target.mAlwaysOpenTv = Utils.findRequiredViewAsType(source, R.id.always_open_tv, "field 'mAlwaysOpenTv'", TextView.class);
        target.mCloseOpenTv = Utils.findRequiredViewAsType(source, R.id.close_open_tv, "field 'mCloseOpenTv'", TextView.class);
        // Close/open control, whose tap in onViewClicked depends on the current doorStatus.
        view = Utils.findRequiredView(source, R.id.close_open_layout, "field 'mCloseOpenLayout' and method 'onViewClicked'");
        target.mCloseOpenLayout = Utils.castView(view, R.id.close_open_layout, "field 'mCloseOpenLayout'", LinearLayout.class);
        closeOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        target.mAlwaysCloseTv = Utils.findRequiredViewAsType(source, R.id.always_close_tv, "field 'mAlwaysCloseTv'", TextView.class);
        target.mLineNameTv = Utils.findRequiredViewAsType(source, R.id.line_name_tv, "field 'mLineNameTv'", TextView.class);
    }

    /**
     * Only one unbind is allowed per binding. The target is detached first, so a repeated call
     * hits the IllegalStateException below.
     */
    @Override
    public void unbind() {
        EntraceGuardMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields makes the activity's own null guards, such as the one in
        // updateControlButtons, return early after unbinding.
        target.mLoadingTv = null;
        target.mNoRecordTv = null;
        target.mRetryTv = null;
        target.mLoadingFailLayout = null;
        target.mPushEventLv = null;
        target.mOnlineLayout = null;
        target.mOfflineHintTv = null;
        target.mAlwaysOpenLayout = null;
        target.mAlwaysCloseLayout = null;
        target.mDoorDisplayIv = null;
        target.mDoorStatusTv = null;
        target.mGetAlarmListSuccessLayout = null;
        target.mImageDisplayLayout = null;
        target.mTitleBackIv = null;
        target.mTitleNameTv = null;
        target.mTitleSettingIv = null;
        target.mAlwaysOpenTv = null;
        target.mCloseOpenTv = null;
        target.mCloseOpenLayout = null;
        target.mAlwaysCloseTv = null;
        target.mLineNameTv = null;

        // Removing the listeners stops later taps from reaching onViewClicked on an unbound
        // activity.
        retryView.setOnClickListener(null);
        retryView = null;
        alwaysOpenView.setOnClickListener(null);
        alwaysOpenView = null;
        alwaysCloseView.setOnClickListener(null);
        alwaysCloseView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        titleSettingView.setOnClickListener(null);
        titleSettingView = null;
        closeOpenView.setOnClickListener(null);
        closeOpenView = null;
    }
}
