/*
 * Full-screen pager of alarm message images. onCreate builds alarmList from the shared alarm log
 * manager or an intent list, expanding grouped alarms into per-sub-alarm pages. It finds the start
 * page matching the intent's alarm and binds ImageAdapter to a ZoomGallery. Selecting a page
 * refreshes the bottom-bar info, enables the action buttons from the device's known and online
 * state, and posts a selection event. Images load through ImageLoader with decrypt options, and a
 * decrypt-code failure on the selected page opens the password dialog, whose confirm handler is
 * MessageImageActivity$2. In landscape, the bars auto-hide 2 seconds after the last touch via
 * AnimationHandler message 1.
 */
package com.hikvision.hikconnect.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.R;
import com.videogo.alarm.AlarmLogInfo;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.alarm.AlarmType;
import com.videogo.arouter.IHcCommonService;
import com.videogo.arouter.LivePlayService;
import com.videogo.arouter.PlaybackService;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceModel;
import com.videogo.filesmgt.Image;
import com.videogo.main.RootActivity;
import com.videogo.pre.model.user.UserInfo;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.assist.FailReason;
import com.videogo.universalimageloader.core.download.DecryptFileInfo;
import com.videogo.universalimageloader.core.download.ImageDownloader;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.videogo.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.videogo.util.GenerateFilePath;
import com.videogo.util.StorageUtils;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;
import com.videogo.widget.sdk.AdapterView;
import com.videogo.widget.zoomgallery.ZoomGallery;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AlarmLogManager;
import unnamed.AlarmSelectedEvent;
import unnamed.AppImageDownloader;
import unnamed.AppSettings;
import unnamed.AreaRequestParams;
import unnamed.CameraManager;
import unnamed.DeviceManager2;
import unnamed.DeviceManager3;
import unnamed.LocalInfo;
import unnamed.Logger;
import unnamed.PyroMessageEvent;

/**
 * Several fields are package-private because MessageImageActivity$2, MessageImageActivity$2$1 and
 * AnimationHandler read them directly: passwordEdit, adapter, titleBar, menuLayout and
 * isImageDecryptable among them.
 */
public class MessageImageActivity extends RootActivity {
    /**
     * Bitmap last delivered for the selected page and written out by saveImage. While it is null,
     * saveImage reports an encryption failure instead of saving.
     */
    Bitmap lastBitmap;
    private AlarmLogInfoEx alarmInfo;
    EditText passwordEdit;
    private AppImageDownloader imageStreamLoader;
    TitleBar titleBar;
    CompoundButton moreCheckButton;
    ViewGroup menuLayout;
    private TextView menuPlay;
    private TextView menuDownload;
    private TextView menuShare;
    private ViewGroup bottomBar;
    private ViewGroup bottomBarInfo;
    private TextView messageType;
    private TextView expandIntoText;
    private TextView messageTime;
    private TextView messageFrom;
    private Button videoButton;
    private View progressView;
    ZoomGallery gallery;
    ImageAdapter adapter;
    Dialog passwordDialog;
    List<AlarmLogInfoEx> alarmList;
    private AlarmLogManager alarmManager;
    /**
     * Chooses the event type posted on page change: PyroMessageEvent when true, AlarmSelectedEvent
     * otherwise.
     */
    boolean fromPyroMessage;
    /**
     * Defaults to 1 when the extra is missing. At 1, the list comes from AlarmLogManager unless
     * fromPyroMessage, and AlarmSelectedEvent carries the whole alarm instead of its time.
     */
    int extraFlag = 1;
    /**
     * Stays -1 until a page matching the intent alarm is found or the gallery reports a selection.
     * Every click action checks it against alarmList bounds before use.
     */
    int currentIndex = -1;
    /**
     * Last visibility chosen by toggleControls. showAlarm reapplies it on each page change, so a
     * hidden state survives paging.
     */
    boolean controlsVisible = true;
    /**
     * Set when request 35 returns a key. Afterwards the password dialog drops its title and the
     * forgot-password link.
     */
    boolean passwordChanged = false;
    /**
     * Limits the password dialog to one appearance per selected page; onItemSelected clears it.
     */
    boolean passwordErrorShown = false;
    private LocalInfo configManager;
    private ImageLoader imageLoader;
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.message_image_page);
        titleBar = (TitleBar) findViewById(com.darwin.telviewmobilecctv.R.id.title_bar);
        menuLayout = (ViewGroup) findViewById(R.id.menu_layout);
        menuPlay = (TextView) findViewById(R.id.menu_play);
        menuDownload = (TextView) findViewById(R.id.menu_download);
        menuShare = (TextView) findViewById(R.id.menu_share);

        bottomBar = (ViewGroup) findViewById(R.id.bottom_bar);
        bottomBarInfo = (ViewGroup) findViewById(R.id.bottom_bar_info);

        messageType = (TextView) findViewById(R.id.message_type);
        messageTime = (TextView) findViewById(R.id.message_time);
        expandIntoText = (TextView) findViewById(R.id.expand_into_tv);
        messageFrom = (TextView) findViewById(R.id.message_from);
        videoButton = (Button) findViewById(R.id.video_button);
        progressView = findViewById(R.id.progress);

        gallery = (ZoomGallery) findViewById(R.id.gallery);
        alarmManager = AlarmLogManager.getInstance();
        imageStreamLoader = new AppImageDownloader(this);
        // Falls back to 1 when the extra is absent.
        extraFlag = getIntent().getIntExtra("com.videogo.EXTRA_FLAG", 1);
        fromPyroMessage = getIntent().getBooleanExtra("com.videogo.pyro_message", false);
        List<AlarmLogInfoEx> alarms;
        // Only extraFlag 1 outside pyro mode reads the shared manager list; every other case
        // expects the list in the intent. A null or empty list leaves alarmList null, so the
        // adapter reports zero pages.
        if (extraFlag == 1) {
            if (!fromPyroMessage) {
                alarms = alarmManager.allLogs;
            } else {
                alarms = getIntent().getParcelableArrayListExtra("com.videogo.EXTRA_ALARM_LIST");
            }
        } else {
            alarms = getIntent().getParcelableArrayListExtra("com.videogo.EXTRA_ALARM_LIST");
        }
        alarmInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_ALARM_INFO");
        if (alarms != null && alarms.size() > 0) {
            alarmList = new ArrayList<AlarmLogInfoEx>();
            for (AlarmLogInfoEx alarm : alarms) {
                List<AlarmLogInfoEx> messages = alarm.relationAlarms;
                if (messages != null && messages.size() > 0) {
                    // grouped alarms are shown as up to four separate pages
                    for (int i = 0; i < messages.size() && i < 4; i++) {
                        AlarmLogInfoEx message = messages.get(i);
                        // Each sub-alarm inherits the group's id and status, so id matching and
                        // status checks treat it as the group. subIndex is 1-based and subCount is
                        // the full group size: a group of 6 yields pages 1/6 to 4/6 only.
                        message.alarmId = alarm.alarmId;
                        message.setAlarmStatus(alarm.alarmStatus);
                        message.subIndex = i + 1;
                        message.subCount = messages.size();
                        alarmList.add(message);
                    }
                } else {
                    alarmList.add(alarm);
                }
            }
        }
        // Without an intent alarm id, the start page is matched on serial, channel, status and
        // time; with an id, on the id alone. Sub-alarms share their group's id, so the first
        // sub-page of a matching group wins. With no match, currentIndex stays -1.
        if (alarmInfo != null && alarmList != null) {
            for (int i = 0; i < alarmList.size(); i++) {
                AlarmLogInfo curruntAlarmInfo = alarmList.get(i);
                if (TextUtils.isEmpty(alarmInfo.alarmId)) {
                    if (curruntAlarmInfo.deviceSerial.equals(alarmInfo.deviceSerial)
                            && curruntAlarmInfo.channelNo == alarmInfo.channelNo
                            && curruntAlarmInfo.alarmStatus == alarmInfo.alarmStatus
                            && curruntAlarmInfo.alarmTime.equals(alarmInfo.alarmTime)) {
                        currentIndex = i;
                        break;
                    }
                } else {
                    String alarmId = curruntAlarmInfo.alarmId;
                    if (!TextUtils.isEmpty(alarmId) && alarmId.equals(alarmInfo.alarmId)) {
                        currentIndex = i;
                        break;
                    }
                }
            }
        }
        // Holds the activity weakly and performs the landscape auto-hide when message 1 arrives.
        handler = new AnimationHandler(this);
        configManager = LocalInfo.getInstance();
        imageLoader = ImageLoader.getInstance();
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public final void onClick(View arg0) {
                finish();
            }
        });
        moreCheckButton = new CheckTextButton(this);
        moreCheckButton.setClickable(true);
        moreCheckButton.setBackgroundResource(R.drawable.common_title_vertical_more_dark_selector);
        // Toggling the more button opens or closes the menu and restarts the hide timer.
        moreCheckButton
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public final void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        menuLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        scheduleHideControls();
                    }
                });
        titleBar.addRightView(moreCheckButton, 0);
        adapter = new ImageAdapter();
        gallery.setAdapter(adapter);
        gallery.setFlingEnable(false);
        // Page info is filled here only when a start page was matched; otherwise the bottom bar
        // keeps its inflated texts until a selection arrives.
        if (currentIndex >= 0) {
            Logger.debug("mMessageCtrl", "initViews");
            gallery.setSelection(currentIndex);
            showAlarm(alarmList.get(currentIndex));
        }
        // Applies the current orientation's layout once at startup; onConfigurationChanged covers
        // later rotations.
        applyOrientationLayout(getResources().getConfiguration());
        // One listener serves the video button, the menu items and the gallery. It does nothing
        // unless currentIndex lies inside alarmList.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (alarmList == null) {
                    return;
                }
                int itemCount = alarmList.size();
                if (currentIndex >= 0 && currentIndex < itemCount) {
                    AlarmLogInfoEx alarm = alarmList.get(currentIndex);
                    switch (v.getId()) {
                        case R.id.menu_play:
                            playLive(alarm);
                            break;
                        case R.id.menu_download:
                            saveImage(alarm);
                            break;
                        case R.id.video_button:
                            ARouter
                                    .getInstance()
                                    .navigation(PlaybackService.class)
                                    .openPlaybackFromAlarm(MessageImageActivity.this, alarm);
                            overridePendingTransition(R.anim.window_anim_slide_in_right,
                                    R.anim.window_anim_fade_out);
                            break;
                        case R.id.gallery:
                            // A tap on the image first closes an open menu; only a tap while the
                            // menu is closed toggles the bars.
                            if (moreCheckButton.isChecked()) {
                                moreCheckButton.setChecked(false);
                                return;
                            }
                            toggleControls();
                            break;
                        default:
                    }
                }
            }
        };
        videoButton.setOnClickListener(clickListener);
        menuPlay.setOnClickListener(clickListener);
        menuDownload.setOnClickListener(clickListener);
        menuShare.setOnClickListener(clickListener);
        gallery.setOnClickListener(clickListener);

        // Touching either bar closes the more menu. Returning false lets the touch continue to the
        // bar's own handling.
        titleBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    moreCheckButton.setChecked(false);
                }
                return false;
            }
        });

        bottomBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                if (menuLayout.getVisibility() == View.VISIBLE) {
                    moreCheckButton.setChecked(false);
                }
                return false;
            }
        });

        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(int position) {
                Logger.debug("mMessageCtrl", "进入这里");
                // Cleared per page so that a decrypt failure on the newly selected page can open
                // the dialog again.
                passwordErrorShown = false;
                int lastIndex = currentIndex;
                currentIndex = position;
                if (currentIndex < alarmList.size()) {
                    AlarmLogInfoEx alarm = alarmList.get(currentIndex);
                    showAlarm(alarm);
                    // Events are posted only on a real index change, so reselecting the same page
                    // does not repeat them.
                    if (lastIndex != currentIndex) {
                        // With extraFlag 1, AlarmSelectedEvent gets the alarm object; with other
                        // flags it gets only alarmTime. Pyro mode always posts PyroMessageEvent
                        // with the alarm.
                        if (extraFlag == 1) {
                            EventBus
                                    .getDefault()
                                    .post((fromPyroMessage
                                            ? new PyroMessageEvent(alarm) : new AlarmSelectedEvent(
                                                    alarm)));
                        } else {
                            EventBus
                                    .getDefault()
                                    .post((fromPyroMessage
                                            ? new PyroMessageEvent(alarm) : new AlarmSelectedEvent(
                                                    alarm.alarmTime)));
                        }
                    }
                    // Shows, for example, 2/6 on the second page of a six-alarm group; ungrouped
                    // alarms clear the title.
                    if (alarm.subCount > 1 && alarm.subIndex > 0) {
                        titleBar.setTitle(alarm.subIndex + "/" + alarm.subCount);
                    } else {
                        titleBar.setTitle("");
                    }
                    Logger.debug("mMessageCtrl", "select" + position + "alarm" + alarm + "checkstate"
                            + alarm.isCheck);
                    // Rebinding makes the now-selected page's image load again. Its completion or
                    // failure then matches the selected position, so lastBitmap and the password
                    // dialog follow the new page.
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * Fills the bottom bar for one alarm, then reapplies controlsVisible, which also restarts or
     * cancels the hide timer.
     */
    private void showAlarm(AlarmLogInfoEx alarmLog) {
        progressView.setVisibility(View.GONE);

        AlarmType type = alarmLog.getAlarmType();
        // messageType 5 and doorbell alarms show the alarm's own name; every other type shows its
        // type's string resource.
        messageType
                .setText((alarmLog.messageType == 5 ? alarmLog.alarmName
                        : type == AlarmType.DOORBELL_ALARM ? alarmLog.alarmName
                        : getString(type.getTextResId())));
        DeviceInfoEx device = DeviceManager2.getInstance().getDeviceBySerial(alarmLog.deviceSerial);
        // The source line is updated only for a locally known device, so an unknown device keeps
        // the previous page's text.
        if (device != null) {
            messageFrom.setText(getText(R.string.from) + alarmLog.getDeviceName());
        }
        messageTime.setText(alarmLog.alarmTime);
        applyAlarmActions(alarmLog);
        setControlsVisible(controlsVisible);
        showDescription(alarmLog);

    }

    /**
     * An IPC-linked detector alarm takes its buttons from the related camera alarm. The more
     * button is enabled first, but updateActionButtons may still turn it off.
     */
    private void applyAlarmActions(AlarmLogInfoEx alarmLog) {
        AlarmLogInfo deviceAlarm = alarmLog.relatedAlarm;
        if (deviceAlarm != null && deviceAlarm.getAlarmType() == AlarmType.DETECTOR_IPC_LINK) {
            moreCheckButton.setEnabled(true);
            updateActionButtons(deviceAlarm);
            return;
        }
        updateActionButtons(alarmLog);
    }

    /**
     * Decides which of play, video and more are enabled, in order: an unknown device disables all
     * three. An alarm linked to its own serial allows only video, and only if the device is
     * online. A missing camera for the chosen serial and channel disables all three. Otherwise
     * online state decides, and a final recording check may turn video off again.
     */
    private void updateActionButtons(AlarmLogInfo alarm) {
        String alarmDeviceId = alarm.deviceSerial;
        int alarmDeviceChannel = alarm.channelNo;
        String alarmLinkageDevice = alarm.relationSerial;
        DeviceInfoEx device = DeviceManager2.getInstance().getDeviceBySerial(alarmDeviceId);
        // SCP devices use their own channel number for the camera lookup below.
        if (device != null && device.getDeviceModel() == DeviceModel.SCP) {
            alarmDeviceChannel = alarm.getScpChannelNo();
        }
        if (device == null) {
            menuPlay.setEnabled(false);
            videoButton.setEnabled(false);
            moreCheckButton.setEnabled(false);
            return;
        }
        if (TextUtils.equals(alarmLinkageDevice, alarmDeviceId)) {
            videoButton.setEnabled(device.isOnline());
            moreCheckButton.setEnabled(false);
            menuPlay.setEnabled(false);
            return;
        }
        DeviceInfoEx linkageDevice = null;
        if (!TextUtils.isEmpty(alarmLinkageDevice)) {
            linkageDevice = DeviceManager2.getInstance().getDeviceBySerial(alarmLinkageDevice);
        }
        // The camera is looked up under relationSerial whenever it is non-null, else under the
        // alarm's serial, with the channel chosen above.
        boolean channelExists =
                CameraManager.getInstance().getCamera((alarmLinkageDevice != null ? alarmLinkageDevice
                        : alarmDeviceId), alarmDeviceChannel) != null;
        if (!channelExists) {
            menuPlay.setEnabled(false);
            videoButton.setEnabled(false);
            moreCheckButton.setEnabled(false);
            return;
        }
        boolean isDeviceOnline = device.isOnline();
        boolean isLinkageDeviceOnline = linkageDevice != null && linkageDevice.isOnline();
        // With both devices offline, video stays possible only through an online parent found by
        // the belong serial, and live play is off either way. In this branch the more button keeps
        // whatever state it already had.
        if (!isDeviceOnline && !isLinkageDeviceOnline) {
            DeviceInfoEx parentDevice =
                    DeviceManager2.getInstance().getDeviceBySerial(device.getBelongSerial());
            DeviceManager3.getInstance();
            if (parentDevice == null || !parentDevice.isOnline()) {
                videoButton.setEnabled(false);
                menuPlay.setEnabled(false);
            } else {
                videoButton.setEnabled(true);
                menuPlay.setEnabled(false);
            }
        } else {
            menuPlay.setEnabled(true);
            // Video needs playback support on the device, or a linked device known to
            // DeviceManager2.
            videoButton.setEnabled(device.hasPlayback() || linkageDevice != null);
            moreCheckButton.setEnabled(true);
        }
        // For alarms with an id whose recording cannot back playback, playback is disabled unless
        // a valid parent exists or bit 4 of recState is set.
        if (!TextUtils.isEmpty(alarm.alarmId)
                && (device.getPlaybackStatus() == 0 || device.recordMode != 1
                        || (alarm.recState & 1) == 0)) {
            // Example: recState 5 keeps video enabled, since 5 & 4 is 4. recState 1 with playback
            // status 0 and no valid parent disables it, since 1 & 4 is 0.
            if (DeviceManager2.getInstance().getValidDeviceBySerial(device.getBelongSerial()) == null) {
                if ((alarm.recState & 4) == 0)
                    videoButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the landscape auto-hide when the screen comes back.
        scheduleHideControls();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending hide so it cannot fire while paused.
        handler.removeMessages(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch anywhere on the screen pushes the auto-hide back by another 2 seconds.
        scheduleHideControls();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientationLayout(newConfig);
    }

    /**
     * Landscape goes fullscreen, lays the bottom info out in one row with 15dp gaps and starts the
     * hide timer. Portrait leaves fullscreen and stacks the info vertically with 3dp gaps and a
     * full-width 39dp video button. It then cancels any pending hide so the bars stay.
     */
    private void applyOrientationLayout(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            LinearLayout.LayoutParams expandLayout =
                    (LinearLayout.LayoutParams) expandIntoText.getLayoutParams();
            expandLayout.topMargin = 0;
            expandLayout.leftMargin = Utils.dip2px(this, 15.0f);
            // A description that is visible at this moment gets a fixed 145dp width with marquee
            // truncation in the horizontal row; otherwise it wraps content.
            if (expandIntoText.getVisibility() == View.VISIBLE) {
                expandLayout.width = Utils.dip2px(this, 145);
                expandIntoText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            } else {
                expandLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            LinearLayout.LayoutParams timeLayout =
                    (LinearLayout.LayoutParams) messageTime.getLayoutParams();
            timeLayout.topMargin = 0;
            timeLayout.leftMargin = Utils.dip2px(this, 15.0f);
            timeLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams fromLayout =
                    (LinearLayout.LayoutParams) messageFrom.getLayoutParams();
            fromLayout.topMargin = 0;
            fromLayout.leftMargin = Utils.dip2px(this, 15.0f);
            fromLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            messageFrom.setSingleLine(true);
            messageFrom.setEllipsize(TextUtils.TruncateAt.END);
            videoButton.setBackgroundResource(R.drawable.full_video_button_selector);
            videoButton.setTextColor(getResources().getColorStateList(
                    R.color.message_full_video_button_selector));
            LinearLayout.LayoutParams videoLayout =
                    (LinearLayout.LayoutParams) videoButton.getLayoutParams();
            videoLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            videoLayout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ((LinearLayout) bottomBarInfo).setOrientation(LinearLayout.HORIZONTAL);
            // Only the bottom padding changes between orientations: 10dp in landscape, 30dp in
            // portrait.
            bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(),
                    bottomBar.getPaddingRight(), Utils.dip2px(this, 10));
            scheduleHideControls();
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams expandLayout =
                    (LinearLayout.LayoutParams) expandIntoText.getLayoutParams();
            expandLayout.topMargin = Utils.dip2px(this, 3.0f);
            expandLayout.leftMargin = 0;
            expandLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            LinearLayout.LayoutParams timeLayout =
                    (LinearLayout.LayoutParams) messageTime.getLayoutParams();
            timeLayout.topMargin = Utils.dip2px(this, 3.0f);
            timeLayout.leftMargin = 0;
            timeLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            LinearLayout.LayoutParams fromLayout =
                    (LinearLayout.LayoutParams) messageFrom.getLayoutParams();
            fromLayout.topMargin = Utils.dip2px(this, 3.0f);
            fromLayout.leftMargin = 0;
            fromLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            messageFrom.setSingleLine(false);
            messageFrom.setEllipsize(null);
            videoButton.setBackgroundResource(R.drawable.login_btn_selector);
            videoButton.setTextColor(getResources().getColorStateList(
                    R.color.message_video_button_selector));
            LinearLayout.LayoutParams videoLayout =
                    (LinearLayout.LayoutParams) videoButton.getLayoutParams();
            videoLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayout.height = Utils.dip2px(this, 39);
            ((LinearLayout) bottomBarInfo).setOrientation(LinearLayout.VERTICAL);
            bottomBar.setPadding(bottomBar.getPaddingLeft(), bottomBar.getPaddingTop(),
                    bottomBar.getPaddingRight(), Utils.dip2px(this, 30));
            handler.removeMessages(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 35 returns the key in the encryptKey extra. It is written into the open dialog's
        // field, shown as plain text and disabled for editing, then confirmed through the same
        // button as a typed password.
        if (requestCode == 35) {
            if (resultCode == Activity.RESULT_OK) {
                if (passwordEdit != null) {
                    String newPassword = data.getStringExtra("encryptKey");
                    passwordEdit.setText(newPassword);
                    passwordEdit.setTransformationMethod(SingleLineTransformationMethod
                            .getInstance());
                    passwordEdit.setEnabled(false);
                    // Moves the cursor to the end of the filled-in key.
                    passwordEdit.setSelection(newPassword.length());
                    passwordChanged = true;
                }
            }
        }
    }

    /**
     * The menu shows only when the bars are visible and the more button is checked. Showing
     * restarts the hide timer; hiding cancels it.
     */
    private void setControlsVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        menuLayout
                .setVisibility((visible && moreCheckButton.isChecked()) ? View.VISIBLE : View.GONE);
        if (visible) {
            scheduleHideControls();
        } else {
            handler.removeMessages(1);
        }
    }

    /**
     * Always clears the pending hide first, so repeated calls leave at most one timer. A new 2000
     * ms hide is queued only in landscape with the title bar showing.
     */
    private void scheduleHideControls() {
        handler.removeMessages(1);
        if (titleBar.getVisibility() == View.VISIBLE
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            handler.sendEmptyMessageDelayed(1, 2000L);
        }
    }

    private void showDescription(AlarmLogInfoEx alarmLog) {
        // A null or empty description hides the line instead of leaving stale text.
        String description = alarmLog.getDescription(this);
        if (!TextUtils.isEmpty(description)) {
            expandIntoText.setText(description);
            expandIntoText.setVisibility(View.VISIBLE);
        } else {
            expandIntoText.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts a row for a saved picture into the Image.Images content provider and returns its
     * Uri, or null if the insert throws. cameraID and deviceID both get the device serial, and
     * user is the logged-in username or an empty string.
     */
    private Uri insertImageRecord(String deviceId, String filePath, String thumbPath) {
        ContentValues values = new ContentValues(7);
        values.put("cameraID", deviceId);
        values.put("deviceID", deviceId);
        // Hours, minutes and seconds are set to zero but the millisecond field keeps its current
        // value. osdTime is therefore today's local midnight plus a few hundred milliseconds, not
        // the save moment.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        values.put("osdTime", calendar.getTimeInMillis());
        values.put("type", 0);
        values.put("filePath", filePath);
        values.put("thumbPath", thumbPath);
        AreaRequestParams params = AreaRequestParams.INSTANCE;
        UserInfo userInfo = AreaRequestParams.getUserInfo();
        values.put("user", userInfo != null ? userInfo.getUsername() : "");
        try {
            return getContentResolver().insert(Image.Images.CONTENT_URI, values);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Called on the IO thread by MessageImageActivity$2. It opens the disk-cached file for picUrl
     * through the DECRYPT scheme, using the alarm's serial and checkSum. Any non-null stream
     * counts as decryptable, and an IOException counts as not decryptable.
     */
    boolean isImageDecryptable(AlarmLogInfo alarmInfo) {
        boolean decryptable = false;
        try {
            DisplayImageOptions options =
                    new DisplayImageOptions.Builder()
                            .extraForDownloader(
                                    new DecryptFileInfo(alarmInfo.deviceSerial, alarmInfo.checkSum)).build();
            File file = imageLoader.getDiskCache().get(alarmInfo.picUrl);
            InputStream stream =
                    imageStreamLoader.getStream(
                            ImageDownloader.Scheme.DECRYPT.wrap(file.getAbsolutePath()), options);
            if (stream != null) {
                decryptable = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return decryptable;
    }

    /**
     * Reads the title bar's real visibility instead of controlsVisible, because the auto-hide
     * hides the bars without updating that flag.
     */
    private void toggleControls() {
        boolean isVisible = titleBar.getVisibility() == View.VISIBLE;
        setControlsVisible(!isVisible);
        controlsVisible = !isVisible;
    }

    /**
     * Uses the same IPC-link substitution as applyAlarmActions, so play opens the related camera's
     * live view.
     */
    private void playLive(AlarmLogInfo alarmInfo) {
        AlarmLogInfo deviceAlarmInfo = alarmInfo.relatedAlarm;
        if (deviceAlarmInfo != null && deviceAlarmInfo.getAlarmType() == AlarmType.DETECTOR_IPC_LINK) {
            alarmInfo = deviceAlarmInfo;
        }
        // The live target is relationSerial when non-null, else the alarm's own serial, on that
        // alarm's channelNo.
        String livePlayDeviceId = alarmInfo.relationSerial != null ? alarmInfo.relationSerial
                : alarmInfo.deviceSerial;
        ARouter.getInstance().navigation(LivePlayService.class)
                .playLiveCamera(livePlayDeviceId, alarmInfo.channelNo);
        overridePendingTransition(R.anim.window_anim_slide_in_right, R.anim.window_anim_fade_out);
    }

    /**
     * Checks run in order: SD card, a loaded bitmap, then at least 10485760 bytes (10 MB) free.
     * The first failing check shows its toast and stops the save.
     */
    private void saveImage(AlarmLogInfoEx alarm) {
        if (!StorageUtils.isSdCardAvailable()) {
            showToastById(R.string.remoteplayback_SDCard_disable_use);
            return;
        }
        if (lastBitmap == null) {
            showToastById(R.string.fail_save_by_encrypt);
            return;
        }
        if (StorageUtils.getAvailableSize() < 10485760L) {
            showToastById(R.string.remoteplayback_capture_fail_for_memory);
            return;
        }
        String filePath =
                GenerateFilePath.createFilePath(AppSettings.PICTURE_PATH.get(), "", alarm.deviceSerial);
        String thumbFilePath = GenerateFilePath.createThumbPath(filePath);
        // A null thumb path aborts without a message. Both paths get .jpg appended here, and the
        // media record and success toast follow only when saveBitmap reports success.
        if (thumbFilePath != null) {
            filePath = filePath + ".jpg";
            thumbFilePath = thumbFilePath + ".jpg";
            if (GenerateFilePath.saveBitmap(lastBitmap, filePath, thumbFilePath)) {
                insertImageRecord(alarm.deviceSerial, filePath, thumbFilePath);
                showToastById(R.string.alarm_message_save_success);
            }
        }
    }

    /**
     * Rebuilds the dialog on each call: an open one is dismissed, and a freshly inflated EditText
     * replaces passwordEdit. MessageImageActivity$2 and onActivityResult read that field. Input is
     * capped at 16 characters.
     */
    void showPasswordDialog(final AlarmLogInfo alarmInfo) {
        if (isFinishing()) {
            return;
        }
        // Keeps the keyboard hidden for the activity window; the dialog's own window requests it
        // visible further down.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (passwordDialog != null && passwordDialog.isShowing() && !isFinishing()) {
            passwordDialog.dismiss();
        }
        passwordDialog = null;
        final DeviceInfoEx deviceInfo =
                DeviceManager2.getInstance().getDeviceBySerial(alarmInfo.deviceSerial);
        View view = LayoutInflater.from(this).inflate(R.layout.password_error_layout, null);
        passwordEdit = (EditText) view.findViewById(R.id.new_password);
        passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        TextView message1 = (TextView) view.findViewById(R.id.message1);
        TextView message2 = (TextView) view.findViewById(R.id.message2);
        TextView forgetPwd = (TextView) view.findViewById(R.id.forget_pwd);
        // The forgot-password link shows when the device is unknown or reports
        // support_remote_auth_randcode 1. It is hidden once a key has already come back from
        // request 35.
        if (deviceInfo == null || deviceInfo.getCapability("support_remote_auth_randcode") == 1) {
            if (passwordChanged) {
                forgetPwd.setVisibility(View.GONE);
            } else {
                forgetPwd.setVisibility(View.VISIBLE);
            }
        } else {
            forgetPwd.setVisibility(View.GONE);
        }
        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ARouter.getInstance().navigation(IHcCommonService.class)
                        .openDeviceSettingsBySerial(MessageImageActivity.this, alarmInfo.deviceSerial);
                overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
            }
        });
        message2.setVisibility(View.GONE);
        message1.setVisibility(View.GONE);
        passwordDialog =
                new AlertDialog.Builder(this)
                        .setView(view)
                        .setPositiveButton(R.string.cancel, null)
                        .setNegativeButton(R.string.confirm,
                                new MessageImageActivity$2(this, deviceInfo, alarmInfo)).create();
        // After a key came back from request 35, the title stays unset.
        if (!passwordChanged) {
            passwordDialog.setTitle(R.string.enter_the_live_password);
        }
        passwordDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        if (!isFinishing()) {
            passwordDialog.show();
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(passwordEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Loads picUrl with memory and disk caching, decrypting when info.encrypted with the serial
     * and checkSum. An empty URI or a failed load shows the failed drawable; a decrypt failure
     * shows the encrypted drawable.
     */
    private void displayMessage(final AlarmLogInfo info, final ImageAdapter.ViewHolder holder) {
        Logger.debug("mMessageCtrl", "displayMessage");
        DisplayImageOptions options =
                new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .needDecrypt(info.encrypted)
                        .showImageForEmptyUri(R.drawable.message_detail_load_failed)
                        .showImageOnFail(R.drawable.message_detail_load_failed)
                        .showImageOnDecryptFail(R.drawable.message_detail_encrypted)
                        .extraForDownloader(new DecryptFileInfo(info.deviceSerial, info.checkSum)).build();
        imageLoader.displayImage(info.picUrl, holder.imageView, options,
                new ImageLoadingListener() {

                    @Override
                    public final void onLoadingStarted(String imageUri, View view) {
                        holder.loadingView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // The position comes from the tag getView put on the image view. Failures
                        // on neighbouring pages are ignored, so only the page in view asks for a
                        // password, once until the page changes.
                        int now = (Integer) view.getTag(R.id.tag_key_position);
                        Logger.debug("mMessageCtrl", "position为" + now);
                        if (!passwordErrorShown
                                && failReason.getType() == FailReason.FailType.DECRYPT_CODE_ERROR
                                && now == gallery.getSelectedItemPosition()) {
                            // When this alarm has its own IPC-linked related alarm, the dialog
                            // targets that alarm's device serial instead.
                            AlarmLogInfo alarm = info.relatedAlarm;
                            if (alarm != null && alarm.getAlarmType() == AlarmType.DETECTOR_IPC_LINK) {
                                passwordErrorShown = true;
                                showPasswordDialog(alarm);
                            } else {
                                passwordErrorShown = true;
                                showPasswordDialog(info);
                            }
                            passwordErrorShown = true;
                        }
                        holder.loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Kept for saveImage; only the selected page finishing a load replaces it.
                        Object position = view.getTag(R.id.tag_key_position);
                        if (position instanceof Integer && (Integer) position == gallery.getSelectedItemPosition()) {
                            lastBitmap = loadedImage;
                        }
                        // After an encrypted image loads, a broadcast with this action announces
                        // it.
                        if (info.encrypted) {
                            Intent intent = new Intent();
                            intent.setAction("com.vedeogo.action.ALARM_MESSAGE_DISPLAY_PASSWORD_UPDATE");
                            sendBroadcast(intent);
                        }
                        holder.loadingView.setVisibility(View.GONE);
                        view.setTag(loadedImage);
                    }

                    @Override
                    public final void onLoadingCancelled(String imageUri, View view) {
                        holder.loadingView.setVisibility(View.GONE);
                    }

                }, new ImageLoadingProgressListener() {
                    public final void onProgressUpdate(String imageUri, View view, int current,
                            int total) {
                    }
                });
    }

    /**
     * The weak reference lets the activity be collected while a delayed hide message is still
     * queued.
     */
    static final class AnimationHandler extends Handler {
        WeakReference<MessageImageActivity> activityRef;

        private AnimationHandler(MessageImageActivity activity) {
            activityRef = new WeakReference<MessageImageActivity>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            final MessageImageActivity activity = activityRef.get();
            // Message 1 slides the title and menu up and the bottom bar down over 800 ms. When the
            // top animation ends, setControlsVisible(false) makes them GONE and cancels further
            // hides.
            switch (msg.what) {
                case 1:
                    // 隐藏
                    Animation topOutAnimation = AnimationUtils.loadAnimation(activity,
                            R.anim.slide_out_top);
                    topOutAnimation.setDuration(800L);
                    topOutAnimation.setInterpolator(new LinearInterpolator());
                    Animation bottomOutAnimation = AnimationUtils.loadAnimation(activity,
                            R.anim.slide_out_bottom);
                    bottomOutAnimation.setDuration(800L);
                    bottomOutAnimation.setInterpolator(new LinearInterpolator());
                    topOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public final void onAnimationEnd(Animation animation) {
                            activity.setControlsVisible(false);
                        }

                        @Override
                        public final void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public final void onAnimationStart(Animation animation) {
                        }

                    });
                    activity.titleBar.startAnimation(topOutAnimation);
                    activity.menuLayout.startAnimation(topOutAnimation);
                    activity.bottomBar.startAnimation(bottomOutAnimation);
                    break;
            }
        }
    }

    /**
     * Serves one gallery page per alarmList entry, with the position used as item id; zero pages
     * while alarmList is null.
     */
    final class ImageAdapter extends BaseAdapter {

        private SparseBooleanArray checkedPositions = new SparseBooleanArray();

        public final int getCount() {
            if (alarmList != null) {
                return alarmList.size();
            }
            return 0;
        }

        public final Object getItem(int position) {
            return alarmList.get(position);
        }

        public final long getItemId(int position) {
            return position;
        }

        public final View getView(int position, View view, ViewGroup parent) {
            int type = getItemViewType(position);
            final ViewHolder holder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.message_image_item, parent, false);
                holder = new ViewHolder();
                holder.container = (ViewGroup) view;
                holder.imageView = (ImageView) view.findViewById(R.id.image);
                holder.loadingView = (LinearLayout) view.findViewById(R.id.progress);
                holder.imageView.setDrawingCacheEnabled(false);
                holder.imageView.setWillNotCacheDrawing(true);
                if (type == 1) {
                    holder.imageView.setVisibility(View.GONE);
                    holder.loadingView.setVisibility(View.VISIBLE);
                } else {
                    holder.imageView.setVisibility(View.VISIBLE);
                }
                // Stores the zoomable image under its own key, and the holder as the plain tag so
                // recycled views skip inflation.
                view.setTag(R.id.tag_key_zoom_imageview, holder.imageView);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            AlarmLogInfoEx alarm = (AlarmLogInfoEx) getItem(position);
            AlarmType type1 = alarm.getAlarmType();
            final AlarmLogInfo info = alarm.relatedAlarm;
            view.setTag(R.id.tag_key_bitmap, null);
            // Set on every bind because views are recycled. The load listeners compare this tag to
            // the gallery's selected position.
            holder.imageView.setTag(R.id.tag_key_position, position);
            holder.container.setTag(R.id.tag_key_position, position);
            Logger.debug("mMessageCtrl", "getView pos " + position);
            checkedPositions.append(position, false);
            // Pyro messages, type 5, get a placeholder icon by status, with 1 meaning alarm. A
            // non-empty picUrl still loads over it below.
            if (alarm.messageType == 5) {
                if (alarm.alarmStatus == 1) {
                    holder.imageView.setImageResource(R.drawable.pyro_alarm_big);
                } else {
                    holder.imageView.setImageResource(R.drawable.pyro_event_big);
                }
            }
            // The image source is the related IPC-linked alarm first, then the alarm's own picUrl.
            // Otherwise the pending load is cancelled, so a recycled view does not receive an old
            // image, and the type's detail drawable is shown.
            if (info != null && info.getAlarmType() == AlarmType.DETECTOR_IPC_LINK) {
                displayMessage(info, holder);
            } else if (!TextUtils.isEmpty(alarm.picUrl)) {
                displayMessage(alarm, holder);
            } else {
                holder.loadingView.setVisibility(View.GONE);
                imageLoader.cancelDisplayTask(holder.imageView);
                holder.imageView.setImageResource(type1.getDetailDrawableResId());
            }
            return view;
        }

        final class ViewHolder {
            ImageView imageView;
            LinearLayout loadingView;
            ViewGroup container;
        }
    }

}
