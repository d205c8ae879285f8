/*
 * Shows one access-control device's door state, its three door controls and its most recent event
 * records. onCreate finds the device by the serial in the intent and builds
 * EntraceGuardMainPresent. For an online device it asks the presenter for the door status and the
 * alarm list. The presenter answers through the MainView methods, which switch the list area
 * between loading, empty, failed and list states. Door rendering always reads
 * deviceInfo.deviceExtStatus.doorStatus and is redrawn through refreshDoorState from three
 * sources: the presenter, the operate dialog's finish callback and UpdateEntranceStatusEvent
 * posts. The activity stays registered on EventBus from onCreate to onDestroy.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.R;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;
import com.videogo.eventbus.UpdateEntranceStatusEvent;
import com.videogo.pre.model.device.entracedoor.DoorAlarmDataInfo;
import com.videogo.util.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DeviceManager2;
import unnamed.DoorAlarmAdapter;
import org.greenrobot.eventbus.Subscribe;

/**
 * Opened through ARouter at this path. The launching intent must carry the device serial under
 * com.videogo.EXTRA_DEVICE_ID; when DeviceManager2 finds no device for it, the activity finishes
 * at once.
 */
@Route(path = "/device/entrance/entraceGuardMainActivity")
public class EntraceGuardMainActivity extends BaseActivity
        implements View.OnClickListener, EntraceDoorOperateDialog.OperateFinishListener,
        EntraceGuardMainContract.MainView {

    @BindView(R.id.loading_tv)
    TextView          mLoadingTv;
    @BindView(R.id.no_record_tv)
    TextView          mNoRecordTv;
    @BindView(R.id.retry_tv)
    TextView          mRetryTv;
    @BindView(R.id.loading_fail)
    LinearLayout      mLoadingFailLayout;
    @BindView(R.id.push_event_lv)
    ListView          mPushEventLv;
    @BindView(R.id.online_layout)
    LinearLayout      mOnlineLayout;
    @BindView(R.id.offline_hint_tv)
    TextView          mOfflineHintTv;
    @BindView(R.id.always_open_layout)
    LinearLayout      mAlwaysOpenLayout;
    @BindView(R.id.always_close_layout)
    LinearLayout      mAlwaysCloseLayout;
    @BindView(R.id.door_display_iv)
    ImageView         mDoorDisplayIv;
    @BindView(R.id.door_status_tv)
    TextView          mDoorStatusTv;
    @BindView(R.id.get_alarmlist_success)
    LinearLayout      mGetAlarmListSuccessLayout;
    @BindView(R.id.image_display_layout)
    LinearLayout      mImageDisplayLayout;
    @BindView(R.id.title_back_iv)
    ImageView         mTitleBackIv;
    @BindView(R.id.title_name_tv)
    TextView          mTitleNameTv;
    @BindView(R.id.title_setting_iv)
    ImageView         mTitleSettingIv;
    @BindView(R.id.always_open_tv)
    TextView          mAlwaysOpenTv;
    @BindView(R.id.close_open_tv)
    TextView          mCloseOpenTv;
    @BindView(R.id.close_open_layout)
    LinearLayout      mCloseOpenLayout;
    @BindView(R.id.always_close_tv)
    TextView          mAlwaysCloseTv;
    @BindView(R.id.line_name_tv)
    TextView          mLineNameTv;
    /**
     * Device looked up from the intent's serial. Its deviceExtStatus.doorStatus drives the door
     * image, the status text and the close/open button, and the same object is handed to the
     * presenter and the operate dialog.
     */
    private DeviceInfoEx deviceInfo;

    private DoorAlarmAdapter alarmAdapter;
    /**
     * Footer placed under the event list once records arrive; tapping it opens the full event
     * screen through onClick.
     */
    private View footerView;

    @Override public void onCreate(Bundle bundle) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(bundle);
        // Registered before the null-device check. The finish() path still reaches onDestroy, so
        // the unregister there always pairs with this call.
        EventBus.getDefault().register(this);
        setContentView(R.layout.entertain_guard_main_activity);
        ButterKnife.bind(this);
        String deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceId);
        // The presenter is built even when deviceInfo is null, but on that path no load call is
        // made before finish().
        presenter = new EntraceGuardMainPresent(deviceInfo, this);
        if (deviceInfo == null) {
            finish();
            return;
        }

        mLineNameTv.setText(R.string.event_record);
        footerView = LayoutInflater.from(this).inflate(R.layout.entrace_log_bottom, null);
        // The minimum height of 49 is given in dp and converted to pixels before it is applied.
        footerView.setMinimumHeight(Utils.dip2px(this, 49));
        // Clicks on the footer go to onClick. That method acts only when the clicked view's id is
        // entrace_more_event, so the footer layout's root must carry that id.
        footerView.setOnClickListener(this);

        // Draws the door from the status already cached on the device, before any network answer
        // arrives.
        updateDoorDisplay();
        alarmAdapter = new DoorAlarmAdapter(this);
        mPushEventLv.setAdapter(alarmAdapter);
        mTitleNameTv.setText(deviceInfo.getDeviceName());
        updateControlButtons();
        // Only an online device queries the door status and events; offline devices keep their
        // cached state and get no list at all.
        if (deviceInfo.isOnline()) {
            // Shows the cached state and enables the controls first; loadDoorStatus overwrites
            // doorStatus and redraws when its reply arrives.
            refreshDoorState();
            presenter.loadDoorStatus();
            mOfflineHintTv.setVisibility(View.GONE);
            mOnlineLayout.setVisibility(View.VISIBLE);
            presenter.loadAlarmList();
            updateDoorStatusMargin(0);
        } else {
            // Offline: the status text becomes the not-online message, and the door image and
            // online section are hidden. All three controls are disabled, and the always-open and
            // always-closed labels are deselected. The status text then gets a 40 dp top margin.
            mDoorStatusTv.setText(R.string.camera_not_online);

            mOfflineHintTv.setVisibility(View.VISIBLE);
            mDoorDisplayIv.setVisibility(View.GONE);
            mOnlineLayout.setVisibility(View.GONE);

            mAlwaysOpenLayout.setEnabled(false);
            mAlwaysOpenTv.setEnabled(false);
            mAlwaysOpenTv.setSelected(false);
            mAlwaysCloseLayout.setEnabled(false);
            mAlwaysCloseTv.setEnabled(false);
            mAlwaysCloseTv.setSelected(false);
            mCloseOpenLayout.setEnabled(false);
            mCloseOpenTv.setEnabled(false);

            updateDoorStatusMargin(40);
        }
    }

    private EntraceDoorOperateDialog operateDialog;

    /**
     * Sets the status text's top margin from a dp value converted by Utils.dip2px; 0 is used
     * online and 40 offline.
     */
    private void updateDoorStatusMargin(int top) {
        ViewGroup.MarginLayoutParams dmlp =
                (ViewGroup.MarginLayoutParams) mDoorStatusTv.getLayoutParams();
        dmlp.topMargin = Utils.dip2px(this, top);
        mDoorStatusTv.setLayoutParams(dmlp);
    }

    /**
     * Returns without change when the device or the image view is missing. A doorStatus of 1 is
     * drawn as closed and every other value as open.
     */
    private void updateDoorDisplay() {
        if (deviceInfo == null || mDoorDisplayIv == null) {
            return;
        }
        if (deviceInfo.deviceExtStatus.doorStatus == 1) {
            mDoorDisplayIv.setBackgroundResource(R.drawable.main_close);
            mDoorStatusTv.setText(R.string.acs_door_state_close);
        } else {
            mDoorDisplayIv.setBackgroundResource(R.drawable.main_open);
            mDoorStatusTv.setText(R.string.acs_door_state_open);
        }
    }

    /**
     * Enables all six control views without checking whether the device is online, then relabels
     * the close/open button from doorStatus. The early return covers the case where views are no
     * longer bound.
     */
    private void updateControlButtons() {
        if (mAlwaysCloseLayout == null) {
            return;
        }
        mAlwaysOpenLayout.setEnabled(true);
        mAlwaysOpenTv.setEnabled(true);
        mAlwaysCloseLayout.setEnabled(true);
        mAlwaysCloseTv.setEnabled(true);
        mCloseOpenLayout.setEnabled(true);
        mCloseOpenTv.setEnabled(true);

        // Status 0 labels the button close_door and status 1 labels it open_door. Any other value
        // keeps whatever label the button already had.
        switch (deviceInfo.deviceExtStatus.doorStatus) {
            case 0:
                mCloseOpenTv.setText(R.string.close_door);
                break;
            case 1:
                mCloseOpenTv.setText(R.string.open_door);
                break;
            default:
                break;
        }
    }

    /**
     * Single redraw entry used by the presenter, the dialog finish callback and the EventBus
     * subscriber; it always re-reads the current doorStatus.
     */
    @Override public final void refreshDoorState() {
        updateDoorDisplay();
        updateControlButtons();
    }

    /**
     * Shared click handler wired to these six ids by the ButterKnife binding.
     */
    @OnClick({
            R.id.retry_tv, R.id.always_open_layout, R.id.always_close_layout,
            R.id.close_open_layout, R.id.title_back_iv, R.id.title_setting_iv
    }
    ) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retry_tv:
                presenter.loadAlarmList();
                break;
            case R.id.always_open_layout:  // 常开
                // Modes 10 and 11 are passed straight to the operate dialog.
                openOperateDialog(10);
                break;
            case R.id.always_close_layout: // 常闭
                openOperateDialog(11);
                break;
            case R.id.close_open_layout:   // 开门/关门
                // The dialog mode is the reverse of the current state: status 0 opens the dialog
                // in mode 1, and status 1 opens it in mode 0. Any other status makes the tap do
                // nothing.
                switch (deviceInfo.deviceExtStatus.doorStatus) {
                    case 0:
                        openOperateDialog(1);
                        break;
                    case 1:
                        openOperateDialog(0);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.title_back_iv:
                onBackPressed();
                break;
            case R.id.title_setting_iv:
                // Opens the device settings screen by route, keyed by the same serial.
                ARouter.getInstance().build("/hikConnectModule/device/setting")
                        .withString("key_device_id", deviceInfo.getDeviceSerial())
                        .navigation();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps one dialog for the activity's lifetime. The first call creates it and sets this
     * activity as its finish listener; later calls only reset its mode through initMode.
     */
    private void openOperateDialog(int open) {
        if (operateDialog == null) {
            operateDialog = new EntraceDoorOperateDialog(this, deviceInfo, open);
            operateDialog.finishListener = this;
        } else {
            operateDialog.initMode(open);
        }
    }

    /**
     * Opens EntraceAlarmActivity for the same device.
     */
    @Override public void onClick(View view) {
        if (view.getId() == R.id.entrace_more_event) {
            Intent intent = new Intent(this, EntraceAlarmActivity.class);
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
            // The flag is true only when the presenter's last search fell back to the "other"
            // attribute. For models that never search by attribute getEventType returns null, so
            // the flag is false.
            intent.putExtra("key_is_default_illegal_events",
                    TextUtils.equals("other", presenter.getEventType())
            );
            startActivity(intent);
        }
    }

    /**
     * Created in onCreate; it drives both the door status and the alarm list loads.
     */
    private EntraceGuardMainContract.Present presenter;

    /**
     * Each of the four list-state methods shows exactly one of these views and hides the other
     * three: loading text, no-record text, failure layout with retry, or the list layout.
     */
    @Override public final void showLoading() {
        this.mLoadingTv.setVisibility(View.VISIBLE);
        this.mNoRecordTv.setVisibility(View.GONE);
        this.mLoadingFailLayout.setVisibility(View.GONE);
        this.mGetAlarmListSuccessLayout.setVisibility(View.GONE);
    }

    @Override public final void showAlarmList(List<DoorAlarmDataInfo> infoList) {
        this.mLoadingTv.setVisibility(View.GONE);
        this.mNoRecordTv.setVisibility(View.GONE);
        this.mLoadingFailLayout.setVisibility(View.GONE);
        this.mGetAlarmListSuccessLayout.setVisibility(View.VISIBLE);
        alarmAdapter.setData(infoList);
        // The "more events" footer is attached only once a non-empty list has been shown.
        mPushEventLv.addFooterView(footerView);
    }

    @Override public final void showNoRecord() {
        this.mLoadingTv.setVisibility(View.GONE);
        this.mNoRecordTv.setVisibility(View.VISIBLE);
        this.mLoadingFailLayout.setVisibility(View.GONE);
        this.mGetAlarmListSuccessLayout.setVisibility(View.GONE);
    }

    @Override public final void showLoadFail() {
        this.mLoadingTv.setVisibility(View.GONE);
        this.mNoRecordTv.setVisibility(View.GONE);
        this.mLoadingFailLayout.setVisibility(View.VISIBLE);
        this.mGetAlarmListSuccessLayout.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread. The event's contents are not read; it only triggers a redraw from
     * deviceInfo's current doorStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDoorStatus(UpdateEntranceStatusEvent event) {
        refreshDoorState();
    }

    /**
     * Called by EntraceDoorOperateDialog once an operation ends, so the door view and button label
     * reflect the new state.
     */
    @Override public final void onFinish() {
        refreshDoorState();
    }

    /**
     * Pairs with the register call in onCreate, which always runs before the null-device finish.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
