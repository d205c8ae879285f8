/*
 * Drives the on-screen controls of a recorded-video playback screen for one Activity: the
 * constructor binds every view field with ButterKnife, and the PlayBackOpView methods then enable,
 * disable, show or hide buttons and layouts. updateWindow is the main entry point; it calls
 * updateControls, which applies the selected BasePlayBackControl's search status (loading, no
 * record, no card, failure, success) and then its playback status (playing, paused, ready,
 * stopped). Portrait and landscape each have their own time bar and time label. The bar matching
 * the current orientation converts between scroll offset and time through the shared
 * RemoteFileSearch, in scrollToTime and getTimeBarTime. Capture and recording results appear in a
 * preview layout, with a tip view that is shown at most once per stored flag and removed after
 * three seconds.
 */
package com.hikvision.hikconnect.playback.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hikvision.hikconnect.playback.manager.BasePlayBackControl;
import com.hikvision.hikconnect.playback.manager.PlayBackEnum;
import com.hikvision.hikconnect.playback.realplay.RealPlayOperationLayout;
import com.hikvision.hikconnect.playback.widget.PlayBackFrameLayout;
import com.videogo.util.Utils;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.remoteplayback.RemoteFileTimeBar;
import com.videogo.remoteplayback.RemoteFileTimePointer;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.RotateViewUtil;
import com.videogo.widget.TimeBarHorizontalScrollView;
import com.videogo.widget.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.hikvision.hikconnect.R;
import unnamed.PlayBackOpView;
import unnamed.ClientVersionConfig;
import unnamed.LocalInfo;
import unnamed.Logger;

public class PlayBackOpAgent implements PlayBackOpView {

    /**
     * Used only as the log tag in setPlayBackSpeedStatus and setPlayBackQualityStatus.
     */
    private static final String TAG = PlayBackOpAgent.class.getName();

    @BindView(R.id.realplay_relativeLayout) RelativeLayout mMainLayout;
    @BindView(R.id.realplay_ll) LinearLayout mPortraitLayout;
    @BindView(R.id.realplay_title_bar) TitleBar mTitleBar;//竖屏标题栏
    @BindView(R.id.landscape_realplay_title_bar) TitleBar mLandscapeTitleBar;//横屏标题栏
    @BindView(R.id.remote_timebar_root_layout) RelativeLayout mTimeRootLayout;
    /**
     * The portrait and landscape rulers are never both made visible by onConfigurationChanged;
     * each orientation shows one and hides the other.
     */
    @BindView(R.id.history_time_rooler_layout)
    LinearLayout mHistoryTimeRoolerLayout;//刻度尺(竖屏)布局
    @BindView(R.id.horizontal_history_time_rooler_layout)
    LinearLayout mHorizontalHistoryTimeRoolerLayout;//刻度尺(横屏)布局
    @BindView(R.id.tab_time_title) TextView mTabTimeTitle;
    @BindView(R.id.realplay_playframelayout) PlayBackFrameLayout mPlayBackFrameLayout;
    @BindView(R.id.realplay_operatelayout) RealPlayOperationLayout mRealPlayOperationLayout;//开始直播主操作栏
    @BindView(R.id.realplay_window_btn) TextView mModeSwitchTv;//模式切换按钮
    @BindView(R.id.realplay_timebar_layout) RelativeLayout mTimebarLayout;
    /**
     * Portrait scroll view. It receives the same file search and scroll listener as the landscape
     * one, so either bar can take over after rotation without a new search.
     */
    @BindView(R.id.history_timebar_scrollview) TimeBarHorizontalScrollView mPlaybackTimebarScrollView;//刻度尺(竖屏)
    @BindView(R.id.history_timeline) RemoteFileTimeBar mRemoteFileTimeBar;//竖屏刻度尺
    @BindView(R.id.loading_history_view) LinearLayout mLoadingHistoryView;//加载时的loading布局
    /**
     * Shown only by showHistoryNone and showNoSdCard; every other state method hides it.
     */
    @BindView(R.id.history_time_loading_fail_layout)
    LinearLayout mHistoryTimeLoadingFailLayout;//表明目前的状态
    @BindView(R.id.loading_history_fail_type_tv) TextView mLoadingHistoryFailTypeTv;
    @BindView(R.id.loading_history_fail_type_iv) ImageView mLoadingHistoryFailTypeIv;
    @BindView(R.id.history_slide_face_right_iv) ImageView mFaceRightIv;
    @BindView(R.id.history_slide_face_left_iv) ImageView mFaceLeftIv;

    @BindView(R.id.playback_play_layout) RelativeLayout mPlaybackPlayLayout;
    @BindView(R.id.playback_capture_iv) ImageView mPlaybackCaptureIv;
    @BindView(R.id.playback_capture_watermark_iv) ImageView mPlaybackCaptureWatermarkIv;
    @BindView(R.id.playback_capture_layout) RelativeLayout mPlaybackCaptureLayout;
    @BindView(R.id.playback_vidicon_btn_container) ViewGroup mPlaybackVideoContainer;
    @BindView(R.id.playback_vidicon_btn) ImageButton mPlaybackVideoBtn;
    @BindView(R.id.playback_video_start_btn) ImageButton mPlaybackVideoStartBtn;

    @BindView(R.id.play_bottom_layout) HorizontalScrollView mPlayBottomOperateLayout;
    @BindView(R.id.playback_time_tv) TextView mPlaybackTimeTv;//记录回放时的时间
    @BindView(R.id.play_btn) TextView mPlayBtn;//播放等控制
    @BindView(R.id.sound_btn) TextView mSoundBtn;//声音控制
    @BindView(R.id.enlarge_btn) TextView mEnlargeBtn;
    @BindView(R.id.playback_previously_btn) ImageButton mPlaybackPreviouslyBtn;//上一帧
    @BindView(R.id.history_speed_btn) TextView mHistorySpeedBtn;//设置回放速度
    @BindView(R.id.playback_quality_btn) ImageButton mPlaybackQualityBtn;

    @BindView(R.id.play_all_btn) TextView mPlayAllBtn;//播放全部(多窗口)

    @BindView(R.id.horizontal_video_play_mode_bar) RelativeLayout mHorizontalTimebarLayout;
    /**
     * Landscape counterpart of the portrait scroll view; scrollToTime and getTimeBarTime use it
     * whenever the resources report a non-portrait orientation.
     */
    @BindView(R.id.horizontal_remote_timebar_scrollview)
    TimeBarHorizontalScrollView mHorizontalRemoteTimebarLayout;
    @BindView(R.id.horizontal_history_timeline) RemoteFileTimeBar mHorizontalRemoteFileTimeBar;
    @BindView(R.id.horizontal_playback_time_tv) TextView mHorizontalPlaybackTimeTv;
    @BindView(R.id.horizontal_remote_playback_timepointer)
    RemoteFileTimePointer mHorizontalRemoteplaybackTimePointer;

    /**
     * The Activity passed to the constructor; used for resources, to read the current orientation
     * and to create the tip view.
     */
    private Context context;
    /**
     * Used only in portrait, to swap the two record buttons inside their container.
     */
    private RotateViewUtil rotateViewUtil = null;
    /**
     * Created once and reused; it only has a parent while showCaptureTip has it attached, until
     * the delayed removal or another removal.
     */
    private TextView captureTipView;
    /**
     * Formats and parses hours, minutes and seconds only, in the default time zone, so the time
     * labels never show the date.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);

    /**
     * The Activity's layout must already be set, because ButterKnife looks up every bound field in
     * it. Until bind returns, each field is null.
     */
    public PlayBackOpAgent(Activity activity) {
        this.context = activity;
        ButterKnife.bind(this, activity);
        rotateViewUtil = new RotateViewUtil();
        mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        // The tip starts with no parent; showCaptureTip chooses where to attach it, based on
        // orientation.
        captureTipView = new TextView(context);
        captureTipView.setTextColor(context.getResources().getColor(R.color.c3));
        captureTipView.setText(R.string.live_capture_tip);
        captureTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        captureTipView.setBackgroundColor(Color.BLACK);
        // Tapping the tip closes the capture preview first and then opens the "/album/list" route
        // through ARouter.
        captureTipView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                hideCapture();
                ARouter.getInstance().build("/album/list").navigation();
            }
        });
    }

    /**
     * Returns at once if PLAYBACK_TIP_SHOWN is already true. The flag is set before the view is
     * attached, so each call after the first one that gets past the check does nothing. isCapture
     * only picks the text: capture tip or record tip.
     */
    private void showCaptureTip(boolean isCapture) {
        if (ClientVersionConfig.PLAYBACK_TIP_SHOWN.get()) {
            // 已提示则直接return
            return;
        }
        ClientVersionConfig.PLAYBACK_TIP_SHOWN.set(true);

        // New params on each call, so the landscape RIGHT_OF and ALIGN_TOP rules never carry over
        // to a portrait showing.
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (isCapture) {
            captureTipView.setText(R.string.live_capture_tip);
        } else {
            captureTipView.setText(R.string.live_record_tip);
        }

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the tip sits in the time bar root layout, 15 dp from the left.
            params.leftMargin = Utils.dip2px(context, 15f);
            mTimeRootLayout.addView(captureTipView, params);
            captureTipView.setVisibility(View.VISIBLE);
        } else {
            // The two rules below refer to the capture layout by id, so the id is set explicitly
            // before getId() is read. The tip is then placed to its right, 10 dp away, with
            // matching tops.
            mPlaybackCaptureLayout.setId(R.id.playback_capture_layout);
            params.addRule(RelativeLayout.RIGHT_OF, mPlaybackCaptureLayout.getId());
            params.addRule(RelativeLayout.ALIGN_TOP, mPlaybackCaptureLayout.getId());
            params.leftMargin = Utils.dip2px(context, 10f);
            captureTipView.setVisibility(View.VISIBLE);
            mPlaybackPlayLayout.addView(captureTipView, params);
        }
        // new Handler() binds to the calling thread's looper, so this method must run on a looper
        // thread such as the UI thread. After 3000 ms the tip is detached from whatever parent it
        // has. The null check covers the case where it has already been detached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup vp = (ViewGroup) captureTipView.getParent();
                if (vp != null) {
                    vp.removeView(captureTipView);
                }
            }
        }, 3000);
    }

    /**
     * The date title and the left and right day arrows stay enabled during a search, so the user
     * can switch days. Only the loading view is visible among the three time bar areas.
     */
    @Override
    public void showHistorySearching() {
        mTabTimeTitle.setEnabled(true);
        mFaceRightIv.setEnabled(true);
        mFaceLeftIv.setEnabled(true);
        mHistoryTimeLoadingFailLayout.setVisibility(View.GONE);
        mLoadingHistoryView.setVisibility(View.VISIBLE);
        mTimebarLayout.setVisibility(View.GONE);
    }

    /**
     * Same control changes as showNoSdCard, except for the image and text. Sound stays enabled
     * while every playback button is disabled.
     */
    @Override
    public void showHistoryNone() {
        mTabTimeTitle.setEnabled(true);
        mFaceRightIv.setEnabled(true);
        mFaceLeftIv.setEnabled(true);
        mPlayBtn.setEnabled(false);
        mPlayBtn.setBackgroundResource(R.drawable.live_play_selector);
        mSoundBtn.setEnabled(true);
        mEnlargeBtn.setEnabled(false);
        mPlaybackPreviouslyBtn.setEnabled(false);
        mPlaybackVideoStartBtn.setEnabled(false);
        mHistorySpeedBtn.setEnabled(false);
        mPlaybackQualityBtn.setEnabled(false);
        mHistoryTimeLoadingFailLayout.setVisibility(View.VISIBLE);
        mLoadingHistoryView.setVisibility(View.GONE);
        mTimebarLayout.setVisibility(View.GONE);
        // This image and the text below are the only differences from the no-card state.
        mLoadingHistoryFailTypeIv.setBackgroundResource(R.drawable.playback_no_record);
        mLoadingHistoryFailTypeTv.setText(R.string.no_history_record);
    }

    @Override
    public void showNoSdCard() {
        mTabTimeTitle.setEnabled(true);
        mFaceRightIv.setEnabled(true);
        mFaceLeftIv.setEnabled(true);
        mPlayBtn.setEnabled(false);
        mPlayBtn.setBackgroundResource(R.drawable.live_play_selector);
        mSoundBtn.setEnabled(true);
        mEnlargeBtn.setEnabled(false);
        mPlaybackPreviouslyBtn.setEnabled(false);
        mPlaybackVideoStartBtn.setEnabled(false);
        mHistorySpeedBtn.setEnabled(false);
        mPlaybackQualityBtn.setEnabled(false);
        mHistoryTimeLoadingFailLayout.setVisibility(View.VISIBLE);
        mLoadingHistoryView.setVisibility(View.GONE);
        mTimebarLayout.setVisibility(View.GONE);
        mLoadingHistoryFailTypeIv.setBackgroundResource(R.drawable.no_sdcard);
        mLoadingHistoryFailTypeTv.setText(R.string.history_record_fail);
    }

    /**
     * Both bars get the same RemoteFileSearch and have scrolling enabled, so a rotation does not
     * need a new search. Play controls are left alone; the playback status methods set them.
     */
    @Override
    public void showSearchSuccess(RemoteFileSearch remoteFileSearch) {
        mTabTimeTitle.setEnabled(true);
        mFaceRightIv.setEnabled(true);
        mFaceLeftIv.setEnabled(true);
        mHistoryTimeLoadingFailLayout.setVisibility(View.GONE);
        mLoadingHistoryView.setVisibility(View.GONE);
        mTimebarLayout.setVisibility(View.VISIBLE);
        mRemoteFileTimeBar.setFileSearch(remoteFileSearch);
        mPlaybackTimebarScrollView.setEnable(true);
        mHorizontalRemoteFileTimeBar.setFileSearch(remoteFileSearch);
        mHorizontalRemoteTimebarLayout.setEnable(true);
    }

    /**
     * Unlike the no-record state, this shows the time bar layout rather than the fail layout.
     * updateSearchStatus calls resetTimeBar first, so the bar shows up empty with scrolling
     * disabled.
     */
    @Override
    public void showSearchFail() {
        mPlayBtn.setEnabled(false);
        mPlayBtn.setBackgroundResource(R.drawable.live_play_selector);
        // Play-all stays usable only when the frame layout reports window mode 2.
        mPlayAllBtn.setEnabled(isFourWindowMode());
        mSoundBtn.setEnabled(true);
        mEnlargeBtn.setEnabled(false);
        mPlaybackPreviouslyBtn.setEnabled(false);
        mPlaybackVideoBtn.setEnabled(false);
        mPlaybackVideoStartBtn.setEnabled(false);
        mHistorySpeedBtn.setEnabled(false);
        mPlaybackQualityBtn.setEnabled(false);
        mTabTimeTitle.setEnabled(true);
        mFaceRightIv.setEnabled(true);
        mFaceLeftIv.setEnabled(true);
        mHistoryTimeLoadingFailLayout.setVisibility(View.GONE);
        mLoadingHistoryView.setVisibility(View.GONE);
        mTimebarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 清空时间轴控件
     */
    private void resetTimeBar() {
        // Clears both bars, scrolls them back to offset 0 and turns off their scrolling.
        // showSearchSuccess is the only method here that turns scrolling back on.
        mHistoryTimeLoadingFailLayout.setVisibility(View.GONE);
        mLoadingHistoryView.setVisibility(View.GONE);
        mTimebarLayout.setVisibility(View.VISIBLE);
        mPlaybackTimeTv.setText("00:00:00");
        mRemoteFileTimeBar.clearData();
        mPlaybackTimebarScrollView.smoothScrollTo(0, 0);
        mPlaybackTimebarScrollView.setEnable(false);
        mHorizontalPlaybackTimeTv.setText("00:00:00");
        mHorizontalRemoteTimebarLayout.setEnable(false);
        mHorizontalRemoteTimebarLayout.smoothScrollTo(0, 0);
        mHorizontalRemoteFileTimeBar.clearData();
    }

    /**
     * Returns false while the frame layout is not bound; otherwise it compares the given index
     * with the frame layout's screen index.
     */
    @Override
    public boolean isCurrentWindow(int windowIndex) {
        if (mPlayBackFrameLayout == null) {
            return false;
        }
        return mPlayBackFrameLayout.getScreenIndex() == windowIndex;
    }

    /**
     * Moves only the bar for the current orientation, turning the time into a pixel offset through
     * the file search; the fractional part of the offset is dropped. The other bar and its label
     * keep their old position until a later call made in that orientation.
     */
    @Override
    public void scrollToTime(RemoteFileSearch remoteSearch, long time) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            float px = remoteSearch.timeToPosition(time, (int) mRemoteFileTimeBar.getViewWidth(), mRemoteFileTimeBar.getScreenWidth());
            mPlaybackTimebarScrollView.smoothScrollTo((int) px, 0);
            mPlaybackTimeTv.setText(timeFormat.format(time));
        } else {
            float px = remoteSearch.timeToPosition(time, (int) mHorizontalRemoteFileTimeBar.getViewWidth(), mHorizontalRemoteFileTimeBar.getScreenWidth());
            mHorizontalRemoteTimebarLayout.smoothScrollTo((int) px, 0);
            mHorizontalPlaybackTimeTv.setText(timeFormat.format(time));
        }
    }

    /**
     * Reverse of scrollToTime: it reads the scroll offset of the bar for the current orientation
     * and turns it back into a Calendar with the same width arguments.
     */
    @Override
    public Calendar getTimeBarTime(BasePlayBackControl control) {
        Calendar oCalendar = null;
        // Returns null when there is no search result. Callers such
        // as onConfigurationChanged rely on null to mean "nothing to locate".
        if (control == null || control.remoteFileSearch == null) {
            return null;
        }

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            oCalendar = control.remoteFileSearch.positionToTime(mPlaybackTimebarScrollView.getScrollX(), (int) mRemoteFileTimeBar.getViewWidth(), mRemoteFileTimeBar.getScreenWidth());
        } else {
            oCalendar = control.remoteFileSearch.positionToTime(mHorizontalRemoteTimebarLayout.getScrollX(), (int) mHorizontalRemoteFileTimeBar.getViewWidth(), mHorizontalRemoteFileTimeBar.getScreenWidth());
        }
        return oCalendar;
    }

    /**
     * Before the first layout pass both heights are 0, so the result is 0.
     */
    @Override
    public int getPlayAreaHeight() {
        return mTitleBar.getHeight() + mPlayBackFrameLayout.getHeight();
    }

    @Override
    public void setTimeTitle(String title) {
        mTabTimeTitle.setText(title);
    }

    @Override
    public View getMainLayout() {
        return mMainLayout;
    }

    /**
     * The mode is passed to the frame layout first, so isFourWindowMode reads the new value. For
     * example, mode 2 enables play-all and picks the one-mode selector, while mode 1 disables
     * play-all and picks the four-mode selector.
     */
    @Override
    public void setWindowMode(int windowMode) {
        mPlayBackFrameLayout.setWindowMode(windowMode);
        mPlayAllBtn.setEnabled(isFourWindowMode());
        if (windowMode == 1) {
            mModeSwitchTv.setBackgroundResource(R.drawable.playback_four_mode_selector);
        } else {
            mModeSwitchTv.setBackgroundResource(R.drawable.playback_one_mode_selector);
        }
    }

    @Override
    public int getWindowMode() {
        // Returns 0 when the frame layout is not bound, rather than calling it.
        if (null == mPlayBackFrameLayout) {
            return 0;
        } else {
            return mPlayBackFrameLayout.getWindowMode();
        }
    }

    @Override
    public void resetUi() {
        resetControls();
    }

    /**
     * 重置回放是的界面显示
     */
    private void resetControls() {
        mTitleBar.setTitle("");
        mLandscapeTitleBar.setTitle("");
        mPlayBtn.setEnabled(false);
        mPlayBtn.setBackgroundResource(R.drawable.live_play_selector);
        mSoundBtn.setEnabled(false);
        mEnlargeBtn.setEnabled(false);
        mPlaybackQualityBtn.setEnabled(false);
        mHistorySpeedBtn.setEnabled(false);
        mPlaybackPreviouslyBtn.setEnabled(false);
        mPlaybackVideoBtn.setEnabled(false);
        mPlaybackVideoBtn.setVisibility(View.VISIBLE);
        mPlaybackVideoStartBtn.setEnabled(false);
        mPlaybackVideoStartBtn.setVisibility(View.GONE);
        mTabTimeTitle.setEnabled(false);
        mFaceRightIv.setEnabled(false);
        mFaceLeftIv.setEnabled(false);
        mPlayAllBtn.setEnabled(false);
        resetTimeBar();
    }

    /**
     * Same buttons as showStopStatus, but sound is enabled and the time bar area layouts are left
     * as they are.
     */
    @Override
    public void showReadyStatus() {
        mPlayBtn.setBackgroundResource(R.drawable.live_play_selector);
        mPlayBtn.setEnabled(false);
        mSoundBtn.setEnabled(true);
        mPlaybackVideoBtn.setEnabled(false);
        mPlaybackVideoStartBtn.setEnabled(false);
        mPlaybackPreviouslyBtn.setEnabled(false);
        mEnlargeBtn.setEnabled(false);
        mHistorySpeedBtn.setEnabled(false);
        mPlaybackQualityBtn.setEnabled(false);
    }

    /**
     * Order matters: showStopStatus disables the play button, and the next line enables it again.
     * The play icon stays, so a tap can resume.
     */
    @Override
    public void showPauseStatus() {
        showStopStatus();
        mPlayBtn.setEnabled(true);
    }

    /**
     * Besides disabling the playback buttons, this hides the loading and fail layouts and shows
     * the time bar layout. When it runs through showPauseStatus after updateSearchStatus, it
     * overrides the area chosen for the search status.
     */
    @Override
    public void showStopStatus() {
        mPlayBtn.setBackgroundResource(R.drawable.live_play_selector);
        mPlayBtn.setEnabled(false);
        mEnlargeBtn.setEnabled(false);
        mPlaybackPreviouslyBtn.setEnabled(false);
        mPlaybackVideoBtn.setEnabled(false);
        mPlaybackVideoStartBtn.setEnabled(false);
        mHistorySpeedBtn.setEnabled(false);
        mPlaybackQualityBtn.setEnabled(false);
        mHistoryTimeLoadingFailLayout.setVisibility(View.GONE);
        mLoadingHistoryView.setVisibility(View.GONE);
        mTimebarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * True only when the frame layout reports mode 2. Unlike getWindowMode it has no null check,
     * so it needs bound views.
     */
    private boolean isFourWindowMode() {
        return mPlayBackFrameLayout.getWindowMode() == 2;
    }

    /**
     * Makes the same changes as showStopStatus; sound and play-all are not touched.
     */
    @Override
    public void disablePlayControls() {
        mPlayBtn.setBackgroundResource(R.drawable.live_play_selector);
        mPlayBtn.setEnabled(false);
        mEnlargeBtn.setEnabled(false);
        mPlaybackPreviouslyBtn.setEnabled(false);
        mPlaybackVideoBtn.setEnabled(false);
        mPlaybackVideoStartBtn.setEnabled(false);
        mHistorySpeedBtn.setEnabled(false);
        mPlaybackQualityBtn.setEnabled(false);
        mHistoryTimeLoadingFailLayout.setVisibility(View.GONE);
        mLoadingHistoryView.setVisibility(View.GONE);
        mTimebarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The play button becomes a pause icon. The caller decides what enables the speed and quality
     * buttons; updateControls passes isSoundEnabled() and isControlEnabled() for them.
     */
    @Override
    public void showPlayingStatus(boolean speed, boolean quality) {
        mPlayBtn.setEnabled(true);
        mPlayBtn.setBackgroundResource(R.drawable.live_pause_selector);
        mPlayAllBtn.setEnabled(isFourWindowMode());
        mSoundBtn.setEnabled(true);
        mEnlargeBtn.setEnabled(true);
        mPlaybackPreviouslyBtn.setEnabled(true);
        mPlaybackVideoBtn.setEnabled(true);
        mPlaybackVideoStartBtn.setEnabled(true);
        mPlaybackQualityBtn.setEnabled(quality);
        mHistorySpeedBtn.setEnabled(speed);

    }

    /**
     * Cases 0 and 1 dereference control without a check, so it must be non-null for those indexes.
     * Index -1 resets everything. Any other index only changes speed enabling and button
     * visibility. In landscape the speed and quality buttons are made INVISIBLE rather than GONE,
     * so they keep their space.
     */
    @Override
    public void updateWindow(int windowIndex, BasePlayBackControl control) {
        if (null != control) {
            setPlayBackSpeedStatus(control.isSoundEnabled());
        }
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mHistorySpeedBtn.setVisibility(View.VISIBLE);
            mPlaybackQualityBtn.setVisibility(View.VISIBLE);
        } else {
            mHistorySpeedBtn.setVisibility(View.INVISIBLE);
            mPlaybackQualityBtn.setVisibility(View.INVISIBLE);
        }

        switch (windowIndex) {
            case -1:
                mModeSwitchTv.setEnabled(false);
                resetControls();
                break;
            case 0:
                mModeSwitchTv.setEnabled(true);
                updateControls(control);
                break;
            case 1:
                mModeSwitchTv.setEnabled(true);
                // Only index 1 copies the control's play speed text onto the speed button, and
                // only when a speed is set.
                if (control.getPlaySpeed() != null) {
                    setSpeedText(control.getPlaySpeed().value);
                }
                updateControls(control);
                break;
        }
    }

    @Override
    public void setPlayBackSpeedStatus(boolean ret) {
        Logger.log(TAG, "setPlayBackSpeedStatus ret = " + ret);
        mHistorySpeedBtn.setEnabled(ret);
    }

    @Override
    public void setPlayBackQualityStatus(boolean ret) {
        Logger.log(TAG, "setPlayBackQualityStatus ret = " + ret);
        mPlaybackQualityBtn.setEnabled(ret);
    }

    /**
     * The same listener serves both bars, so it can receive scroll events from either orientation.
     */
    @Override
    public void setTimeScrollListener(TimeBarHorizontalScrollView.TimeScrollBarScrollListener listener) {
        mPlaybackTimebarScrollView.setTimeScrollBarScrollListener(listener);
        mHorizontalRemoteTimebarLayout.setTimeScrollBarScrollListener(listener);
    }

    /**
     * control must be non-null, because it is dereferenced before any check.
     */
    @Override
    public void onTimeBarScrollStopped(BasePlayBackControl control) {
        //如果还没查找到或者是正在回放的时候，就不去获取滑动停止的时间
        if (control.remoteFileSearch == null ||
                control.getPlayBackStatus() == PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
            return;
        }
        // The chosen time goes into control.playTime, and both labels are updated, not only the
        // one for the current orientation. updateSearchStatus later scrolls back to this stored
        // time.
        Calendar oCalendar = getTimeBarTime(control);
        if (null != oCalendar) {
            long time = oCalendar.getTimeInMillis();
            control.playTime = time;
            mPlaybackTimeTv.setText(timeFormat.format(time));
            mHorizontalPlaybackTimeTv.setText(timeFormat.format(time));
        }
    }

    @Override
    public void showRecordingStarted() {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the buttons are swapped inside their container by RotateViewUtil; in
            // landscape their visibility is simply toggled.
            rotateViewUtil.switchViews(mPlaybackVideoContainer, mPlaybackVideoBtn, mPlaybackVideoStartBtn);
        } else {
            mPlaybackVideoStartBtn.setVisibility(View.VISIBLE);
            mPlaybackVideoBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecordingStopped(String videoPath) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Reverses the swap made in showRecordingStarted, with the arguments in the opposite
            // order.
            rotateViewUtil.switchViews(mPlaybackVideoContainer, mPlaybackVideoStartBtn, mPlaybackVideoBtn);
        } else {
            mPlaybackVideoStartBtn.setVisibility(View.GONE);
            mPlaybackVideoBtn.setVisibility(View.VISIBLE);
        }

        // The preview for a recording shows the watermark image, which showCapture hides for still
        // captures.
        mPlaybackCaptureLayout.setVisibility(View.VISIBLE);
        mPlaybackCaptureWatermarkIv.setVisibility(View.VISIBLE);
        mPlaybackCaptureIv.setVisibility(View.VISIBLE);
        showCaptureTip(false);
        if (videoPath != null) {
            // An OutOfMemoryError while decoding the preview is caught and printed instead of
            // ending the app; the preview layout stays visible.
            try {
                mPlaybackCaptureIv.setImageURI(Uri.parse(videoPath));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setSpeedText(String speed) {
        mHistorySpeedBtn.setText(speed);
    }

    /**
     * Swaps the title bars, rulers and bottom bar styling for the new orientation, then tries to
     * scroll back to the time the time bar currently shows.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig, BasePlayBackControl control) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPortraitLayout
                .getLayoutParams();

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mTitleBar.setVisibility(View.VISIBLE);
            mLandscapeTitleBar.setVisibility(View.GONE);
            mHistoryTimeRoolerLayout.setVisibility(View.VISIBLE);
            mHorizontalHistoryTimeRoolerLayout.setVisibility(View.GONE);
            mHistoryTimeRoolerLayout.setVisibility(View.VISIBLE);
            mPlayBottomOperateLayout.setVisibility(View.VISIBLE);
            mPlayBottomOperateLayout.setBackgroundColor(Color.BLACK);
            mPlayBottomOperateLayout.getBackground().setAlpha(255);
            mRealPlayOperationLayout.setOrientation(Configuration.ORIENTATION_PORTRAIT);
            mHistorySpeedBtn.setVisibility(View.VISIBLE);
            mPlaybackQualityBtn.setVisibility(View.VISIBLE);
            params.addRule(RelativeLayout.ABOVE, R.id.playback_bottom_operate_layout);
        } else {
            mTitleBar.setVisibility(View.GONE);
            mLandscapeTitleBar.setVisibility(View.VISIBLE);
            mHistoryTimeRoolerLayout.setVisibility(View.GONE);
            mHistoryTimeRoolerLayout.setVisibility(View.GONE);
            mHorizontalHistoryTimeRoolerLayout.setVisibility(View.VISIBLE);
            mHorizontalRemoteFileTimeBar.refresh();
            mPlayBottomOperateLayout.setBackgroundColor(Color.BLACK);
            // In landscape the bottom bar background gets alpha 180 of 255, about 71 percent
            // opaque; in portrait it is fully opaque.
            mPlayBottomOperateLayout.getBackground().setAlpha(180);
            mRealPlayOperationLayout.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
            mHistorySpeedBtn.setVisibility(View.INVISIBLE);
            mPlaybackQualityBtn.setVisibility(View.INVISIBLE);
            // An anchor of 0 removes the ABOVE rule, so in landscape the portrait layout is no
            // longer kept above the bottom operate layout.
            params.addRule(RelativeLayout.ABOVE, 0);
        }
        mPortraitLayout.setLayoutParams(params);
        // The tip is only hidden here; it stays attached until its delayed removal runs.
        captureTipView.setVisibility(View.GONE);
        if (control != null) {
            Calendar calendar = getTimeBarTime(control);
            // 尚未查找到录像时没有时间可定位
            if (calendar != null) {
                long time = calendar.getTimeInMillis();
                scrollToTime(control.remoteFileSearch, time);
            }
        }
    }

    @Override
    public void updateSoundButton() {
        // Reads the process-wide LocalInfo sound flag; only the icon changes, not whether the
        // button is enabled.
        if (LocalInfo.getInstance().soundOpen == true) {
            mSoundBtn.setBackgroundResource(R.drawable.live_sound_open_selector);
        } else {
            mSoundBtn.setBackgroundResource(R.drawable.live_sound_off_selector);
        }
    }

    /**
     * 更新播放全部按钮背景
     */
    @Override
    public void setPlayAllState(boolean isSet) {
        mPlayAllBtn.setBackgroundResource(isSet ? R.drawable.live_play_all_selector : R.drawable.live_pause_all_selector);
        mPlayAllBtn.setTag(isSet);
    }

    @Override
    public boolean isPlayAllState() {
        // A button that was never tagged counts as false.
        Object tag = mPlayAllBtn.getTag() == null ? false : mPlayAllBtn.getTag();
        return (Boolean) tag;
    }

    @Override
    public void hideLandscapeControls() {
        mHorizontalHistoryTimeRoolerLayout.setVisibility(View.GONE);
        // The bottom bar is hidden only in landscape, so calling this in portrait leaves the
        // portrait controls usable.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPlayBottomOperateLayout.setVisibility(View.GONE);
        }
        mLandscapeTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void showLandscapeControls() {
        // Shows all three views whatever the orientation.
        mHorizontalHistoryTimeRoolerLayout.setVisibility(View.VISIBLE);
        mPlayBottomOperateLayout.setVisibility(View.VISIBLE);
        mLandscapeTitleBar.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLandscapeTimeBarVisibility() {
        // Reflects the last hide, show or configuration change applied to the landscape ruler.
        return mHorizontalHistoryTimeRoolerLayout.getVisibility();
    }

    @Override
    public void showCapture(String path) {
        // For a still capture the watermark is hidden and the tip uses the capture text.
        mPlaybackCaptureLayout.setVisibility(View.VISIBLE);
        mPlaybackCaptureWatermarkIv.setVisibility(View.GONE);
        mPlaybackCaptureIv.setVisibility(View.VISIBLE);
        showCaptureTip(true);
        try {
            mPlaybackCaptureIv.setImageURI(Uri.parse(path));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideCapture() {
        // Only the layout is hidden; the image set last stays in the view.
        mPlaybackCaptureLayout.setVisibility(View.GONE);
    }

    /**
     * control must be non-null. Search status is applied before playback status, so the playback
     * branch decides the final button states. The record buttons come last.
     */
    private void updateControls(BasePlayBackControl control) {
        mTitleBar.setTitle(control.getFileName());
        mLandscapeTitleBar.setTitle(control.getFileName());
        mPlayAllBtn.setEnabled(isFourWindowMode());
        mTabTimeTitle.setEnabled(true);
        mFaceRightIv.setEnabled(true);
        mFaceLeftIv.setEnabled(true);
        updateSoundButton();
        updateSearchStatus(control);

        //根据播放状态修改播放控制UI
        if (control.getPlayBackStatus() == PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
            //播放和查找成功之后才能操作
            showPlayingStatus(control.isSoundEnabled(), control.isControlEnabled());
        } else if (control.getPlayBackStatus() == PlayBackEnum.PLAYBACK_PAUSE_STATUS) {
            showPauseStatus();
        } else if (control.getPlayBackStatus() == PlayBackEnum.PLAYBACK_READY_STATUS) {
            showReadyStatus();
        } else if (control.getPlayBackStatus() == PlayBackEnum.PLAYBACK_STOP_STATUS) {
            // Unlike showStopStatus, this stop branch leaves the fail, loading and time bar
            // layouts as updateSearchStatus set them, so a no-record message stays visible.
            mPlayBtn.setBackgroundResource(R.drawable.live_play_selector);
            mPlayBtn.setEnabled(false);
            mEnlargeBtn.setEnabled(false);
            mPlaybackPreviouslyBtn.setEnabled(false);
            mPlaybackVideoBtn.setEnabled(false);
            mPlaybackVideoStartBtn.setEnabled(false);
            mHistorySpeedBtn.setEnabled(false);
            mPlaybackQualityBtn.setEnabled(false);
        }

        //控制录像按钮
        if (control.isPlaying()) {
            // When isPlaying() is true, this shows the same button pair as showRecordingStarted.
            mPlaybackVideoBtn.setVisibility(View.GONE);
            mPlaybackVideoStartBtn.setVisibility(View.VISIBLE);
        } else {
            mPlaybackVideoBtn.setVisibility(View.VISIBLE);
            mPlaybackVideoStartBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Every case sets the date title from the control's calendar before changing the time bar
     * area.
     */
    private void updateSearchStatus(BasePlayBackControl control) {
        switch (control.searchStatus) {
            case PLAYBACK_SEARCH_FAIL: {
                setTimeTitle(DateTimeUtil.formatDate(control.getCalendar().getTime()));
                // The bar is cleared first, so showSearchFail shows an empty bar with scrolling
                // off.
                resetTimeBar();
                showSearchFail();
            }
            break;
            case PLAYBACK_SEARCH_NONE: {
                setTimeTitle(DateTimeUtil.formatDate(control.getCalendar().getTime()));
                showHistoryNone();
            }
            break;
            case PLAYBACK_SEARCH_SUCCESS: {
                setTimeTitle(DateTimeUtil.formatDate(control.getCalendar().getTime()));
                // A playTime of 0 is replaced by the parse of "00:00:00", which is midnight of 1
                // January 1970 in the default zone. In UTC+8 that is -28800000; in UTC it stays 0.
                if (control.playTime == 0) {
                    try {
                        control.playTime = timeFormat.parse("00:00:00").getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                showSearchSuccess(control.remoteFileSearch);
                // Scrolling only after showSearchSuccess means the bars already hold the search
                // data that scrollToTime converts with.
                scrollToTime(control.remoteFileSearch, control.playTime);
            }
            break;
            case PLAYBACK_SEARCHING: {
                setTimeTitle(DateTimeUtil.formatDate(control.getCalendar().getTime()));
                showHistorySearching();
            }
            break;
            case PLAYBACK_NO_CARD: {
                setTimeTitle(DateTimeUtil.formatDate(control.getCalendar().getTime()));
                showNoSdCard();
            }
            break;
            // Disables the date title and day arrows, then clears the time bar. It falls through
            // into default, which only breaks.
            case PLAYBACK_SEARCH_INIT:
                mTabTimeTitle.setEnabled(false);
                mFaceRightIv.setEnabled(false);
                mFaceLeftIv.setEnabled(false);
                setTimeTitle(DateTimeUtil.formatDate(control.getCalendar().getTime()));
                resetTimeBar();
            default:
                break;
        }
    }

}
