/*
 * Connects the playback screen's buttons, time bar, calendar and touch gestures to whichever
 * BasePlayBackControl is current, and sends that control's callbacks back to the PlayBackOpView.
 * setPlayBackControl swaps the current control: it moves the shared controlListener and the
 * time-bar scroll listener from the old control to the new one, and the listener updates the view
 * only for events from the current window. controlMap holds every window's control, so "play all"
 * and screen-mode changes walk the whole map while other actions touch only the current control. A
 * single Handler runs delayed steps: landscape controls hide after 5 s, the capture preview hides
 * after 5 s, and "play all" is blocked for 500 ms after each use.
 */
package com.hikvision.hikconnect.playback.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.oblatix.ezvizlog.OblatixLog;
import com.hikvision.hikconnect.playback.realplay.ScreenFrameLayout;
import com.hikvision.hikconnect.playback.ui.PlayBackOpAgent;
import com.hikvision.hikconnect.playback.widget.PlayBackQuality4500Window;
import com.hikvision.hikconnect.playback.widget.PlayBackQualityHcWindow;
import com.hikvision.hikconnect.playback.widget.PlayBackSpeedWindow;
import com.videogo.constant.Constant;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;
import com.videogo.widget.TimeBarHorizontalScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import unnamed.AlarmLogEvent;
import com.hikvision.hikconnect.R;
import unnamed.CalendarWindow;
import unnamed.LocalInfo;
import unnamed.LocalPlayBackControl;
import unnamed.Logger;
import unnamed.PlayBackOpView;
import unnamed.PlayBackCallback;
import unnamed.RemotePlayBackControl;
import unnamed.TimePickerDialog;

/**
 * The calendar, orientation and time-bar interfaces call back into this class; most methods read
 * playBackControl directly, so they expect setPlayBackControl to have been given a non-null
 * control first.
 */
public class PlayBackOpControl implements CalendarWindow.DateSelectListener, CalendarWindow.OrientationListener, TimeBarHorizontalScrollView.TimeScrollBarScrollListener {
    private static final String TAG = PlayBackOpControl.class.getName();
    /**
     * Cleared by a "play all" click and set again by handler message 3 after 500 ms, so only one
     * such click is accepted in that period.
     */
    private boolean operationEnabled = true;
    // 1: hide the controls, 2: reset the capture state, 3: allow the next "play all" click
    private Handler handler = new Handler() {
        // Every message is handled on the thread that owns the Handler's looper, so these steps
        // run one at a time with the click and scroll handlers.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                case 1:
                    PlayBackOpControl.this.cancelAutoHide();
                    break;
                case 2:
                    Logger.debug(TAG, "removeCaptureRunStart");
                    PlayBackOpControl.this.playBackAgent.hideCapture();
                    break;
                case 3:
                    PlayBackOpControl.this.operationEnabled = true;
            }

        }
    };
    private CalendarWindow calendarWindow;
    private PlayBackSpeedWindow speedWindow;
    public BasePlayBackControl playBackControl;
    public PlayBackQuality4500Window quality4500Window;
    public PlayBackQualityHcWindow qualityHcWindow;
    public PlayBackOpView playBackAgent;
    public HashMap<ScreenFrameLayout, BasePlayBackControl> controlMap;
    public Context context;
    public CustomTouchListener touchListener;
    /**
     * One shared listener is attached to whichever control is current; window-specific callbacks
     * do nothing unless windowId is the window the view shows.
     */
    private PlayBackCallback controlListener = new PlayBackCallback() {
        @Override
        public void onPlayStartRequested(int windowId) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.showReadyStatus();
            }

        }

        @Override
        public void onSearchStarted(int windowId) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.showHistorySearching();
            }

        }

        @Override
        public void onPlayStopped(int windowId) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.showHistoryNone();
            }

        }

        @Override
        public void onSpeedChanged(int windowId) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                // Reads the speed from playBackControl rather than from the window that reported
                // the change; the isCurrentWindow check makes these the same control.
                PlayBackOpControl.this.playBackAgent.setSpeedText(PlayBackOpControl.this.playBackControl.getPlaySpeed().value);
            }

        }

        @Override
        public void onSearchFinished(int windowId) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.showSearchSuccess(PlayBackOpControl.this.playBackControl.remoteFileSearch);
            }

        }

        @Override
        public void onSearchFailed(int windowId) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.showSearchFail();
            }

        }

        @Override
        public void onPlayStateReset(int windowId) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.showRecordingStarted();
            }

        }

        @Override
        public void onPlayPaused(int windowId) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.showPauseStatus();
            }

        }

        @Override
        public void onPlayStopping(int windowId) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.showStopStatus();
                if(PlayBackOpControl.this.speedWindow != null) {
                    PlayBackOpControl.this.speedWindow.dismiss();
                    PlayBackOpControl.this.speedWindow = null;
                }
            }

        }

        @Override
        public void onPlayError(int windowId) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.disablePlayControls();
            }

        }

        @Override
        public void onFastForwardChanged(int windowId, boolean isEnabled) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.setPlayBackSpeedStatus(isEnabled);
            }

        }

        @Override
        public void onDirectionChanged(int windowId, boolean isReverse) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.setPlayBackQualityStatus(isReverse);
            }

        }

        @Override
        public void onPlayStarted(int windowId) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.showPlayingStatus(PlayBackOpControl.this.playBackControl.isSoundEnabled(), PlayBackOpControl.this.playBackControl.isControlEnabled());
                // Re-applies the global playback flag to the control that has just started
                // playing.
                PlayBackOpControl.this.refreshPlaybackState();
            }

        }

        @Override
        public void onPlayTimeUpdated(RemoteFileSearch remoteFileSearch, int windowId) {
            if (PlayBackOpControl.this.playBackAgent.isCurrentWindow(windowId)) {
                PlayBackOpControl.this.playBackAgent.scrollToTime(remoteFileSearch, PlayBackOpControl.this.playBackControl.playTime);
            }

        }

        // This callback and the ones after it take no window id, so they update the view whatever
        // window raised them.
        @Override
        public void onCaptureFailed() {
            Utils.showToast(PlayBackOpControl.this.context, R.string.remoteplayback_capture_fail);
        }

        @Override
        public void onRecordFinished(String recordFile) {
            PlayBackOpControl.this.playBackAgent.showCapture(recordFile);
            // Removing any pending message 2 before posting a new one means the preview hides 5 s
            // after the latest capture, not an earlier one.
            PlayBackOpControl.this.handler.removeMessages(2);
            PlayBackOpControl.this.handler.sendEmptyMessageDelayed(2, 5000L);
        }

        @Override
        public void onStopFinished() {
            PlayBackOpControl.this.playBackAgent.resetUi();
        }

        @Override
        public void onCaptureFinished(String captureFile) {
            PlayBackOpControl.this.playBackAgent.showRecordingStopped(captureFile);
            PlayBackOpControl.this.handler.removeMessages(2);
            PlayBackOpControl.this.handler.sendEmptyMessageDelayed(2, 5000L);
        }

        @Override
        public void onFileDeleted(String filePath) {
            PlayBackOpControl.this.playBackAgent.hideCapture();
        }

        @Override
        public void onSoundToggled() {
            PlayBackOpControl.this.playBackAgent.updateSoundButton();
        }

        @Override
        public void onQualityChanged(boolean isSuccess) {
            // A failed quality change leaves any quality popup open so the user can choose again.
            if(isSuccess) {
                if(PlayBackOpControl.this.quality4500Window != null) {
                    PlayBackOpControl.this.quality4500Window.dismiss();
                }

                if(PlayBackOpControl.this.qualityHcWindow != null) {
                    PlayBackOpControl.this.qualityHcWindow.dismiss();
                }
            }

        }
    };
    /**
     * 0 for a RemotePlayBackControl, 1 for a LocalPlayBackControl, -1 when there is no control; it
     * is passed to updateWindow.
     */
    private int controlType;

    public PlayBackOpControl(final Activity activity, HashMap<ScreenFrameLayout, BasePlayBackControl> map) {
        this.context = activity;
        this.controlMap = map;
        this.playBackAgent = new PlayBackOpAgent(activity);
        // Binds the @OnClick handler to views in the activity's layout, so the activity must
        // already have its content view set.
        ButterKnife.bind(this, activity);
        this.touchListener = new CustomTouchListener() {
            // True between onTouchStart and onTouchEnd; onDoubleTap uses it to skip a screen-mode
            // toggle while a touch is still down.
            boolean touching = false;

            @Override
            public boolean canZoom() {
                return true;
            }

            @Override
            public boolean isZoomed() {
                // A scale above 1.0 counts as zoomed; if there is no control, the view is treated
                // as not zoomed.
                return PlayBackOpControl.this.playBackControl != null && PlayBackOpControl.this.playBackControl.zoomScale > 1.0F;
            }

            @Override
            public void onZoomChange(float scale, CustomRect oRect, CustomRect curRect) {
                if(PlayBackOpControl.this.playBackControl != null) {
                    PlayBackOpControl.this.playBackControl.setDisplayRects(scale, oRect, curRect);
                }

            }

            @Override
            public void onSingleTap() {
                PlayBackOpControl.this.hideControlsIfLandscape();
            }

            @Override
            public void onDoubleTap() {
                if(!this.touching) {
                    PlayBackOpControl.this.toggleScreenMode();
                }

            }

            @Override
            public void onTouchEnd(int ptNum) {
                this.touching = false;
                // The event is logged only when the last pointer lifts (ptNum 0), not each time
                // one finger of a multi-touch gesture lifts.
                if(ptNum == 0) {
                    OblatixLog.log(new AlarmLogEvent(120007));
                }

            }

            @Override
            public void onTouchStart(int ptNum) {
                this.touching = true;
            }
        };
    }

    /**
     * Order matters: the old control is first detached from the listener and time bar and then
     * told to stop, so its last callbacks do not reach the view as if it were still current.
     */
    public final void setPlayBackControl(BasePlayBackControl control) {
        if(this.playBackControl != null) {
            this.playBackControl.playerControl = null;
            this.playBackAgent.setTimeScrollListener(null);
            this.playBackControl.onPlayStop();
        }

        this.playBackControl = control;
        if(control != null) {
            control.playerControl = this.controlListener;
            this.playBackAgent.setTimeScrollListener(this);
            // A control that is neither remote nor local keeps the previous controlType, because
            // neither branch assigns it.
            if(control instanceof RemotePlayBackControl) {
                this.controlType = 0;
            } else if(control instanceof LocalPlayBackControl) {
                this.controlType = 1;
            }
        } else {
            this.controlType = -1;
        }

        // Called for null too, so the view is refreshed with controlType -1 when the current
        // control is removed.
        this.playBackAgent.updateWindow(this.controlType, control);
        this.refreshPlaybackState();
    }

    @OnClick
    public void onClick(View v) {
        if(v.getId() == R.id.play_btn) {
            OblatixLog.log(new AlarmLogEvent(120011));
            final BasePlayBackControl controller = this.playBackControl;
            // The time bar is read before any status change, so a fresh start begins at the time
            // the bar shows.
            Calendar cal = this.playBackAgent.getTimeBarTime(this.playBackControl);
            // Each playback status maps to one call on the controller; any status not listed here,
            // such as stopped, starts a new playback at the time-bar time.
            if(controller.getPlayBackStatus() == PlayBackEnum.PLAYBACK_READY_STATUS) {
                controller.stopPlay();
            } else if(controller.getPlayBackStatus() == PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
                controller.startPlay();
            } else if(controller.getPlayBackStatus() == PlayBackEnum.PLAYBACK_PAUSE_STATUS) {
                controller.pausePlay();
            } else {
                controller.startPlayback(null, cal);
            }

            // After any play-button action, the touch listener gets the surface's current size and
            // its zoom goes back to 1.0.
            this.touchListener.setViewSize(this.playBackControl.statusView.getSurfaceView().getWidth(), this.playBackControl.statusView.getSurfaceView().getHeight());
            this.touchListener.setScale(1.0F);
            this.playBackControl.captureFrame();
        } else if(v.getId() == R.id.tab_time_title) {
            // getMinSelectableDate is parsed from a fixed string; if the device clock is earlier
            // than that date, the calendar is not opened and a toast is shown.
            if(getMinSelectableDate() != null && (new Date()).before(getMinSelectableDate())) {
                Utils.showToast(this.context, R.string.calendar_setting_error);
                return;
            }

            // A new CalendarWindow is built only when none is showing, so a second tap while it is
            // open does nothing.
            if(this.calendarWindow == null || this.calendarWindow.popupWindow == null || !this.calendarWindow.popupWindow.isShowing()) {
                this.calendarWindow = new CalendarWindow((Activity)this.context, (RelativeLayout)this.playBackAgent.getMainLayout(), this.playBackAgent.getPlayAreaHeight(), this.playBackControl.getCalendar().getTime(), this.playBackControl.getPlayData());
                ((Activity)this.context).setRequestedOrientation(1);
                this.calendarWindow.dateListener = this;
                this.calendarWindow.orientationListener = this;
                return;
            }
        } else if(v.getId() == R.id.play_all_btn) {
            if(!this.operationEnabled) {
                Utils.showToast(this.context, R.string.ptz_operation_too_frequently);
                return;
            }

            OblatixLog.log(new AlarmLogEvent(120012));
            this.operationEnabled = false;
            // Reads the view's play-all flag once; every visible window is handled in the same
            // direction, and the flag is then inverted.
            boolean isPlaying = this.playBackAgent.isPlayAllState();
            Iterator iter = this.controlMap.entrySet().iterator();

            while(iter.hasNext()) {
                Map.Entry entry = (Map.Entry)iter.next();
                BasePlayBackControl key = (BasePlayBackControl)entry.getValue();
                // Only windows whose surface is VISIBLE are changed; hidden windows in controlMap
                // are left as they are.
                if(key.statusView.getSurfaceView().getVisibility() == View.VISIBLE) {
                    if(isPlaying) {
                        if(key.isPaused()) {
                            key.pausePlay();
                        } else {
                            // Restarts from the window's own last playTime, so each window resumes
                            // at its own position, not at a shared time.
                            key.startPlayback(null, DateTimeUtil.toCalendar(key.playTime));
                        }
                    } else if(key.getPlayBackStatus() == PlayBackEnum.PLAYBACK_PLAYING_STATUS) {
                        key.startPlay();
                    } else {
                        key.stopPlay();
                    }
                }
            }

            this.playBackAgent.setPlayAllState(!isPlaying);
            // Message 3 posted 500 ms later sets operationEnabled again; for example, a second
            // click 200 ms after the first only shows the "too frequently" toast.
            Message msg = Message.obtain();
            msg.what = 3;
            this.handler.sendMessageDelayed(msg, 500L);
        } else if(v.getId() == R.id.sound_btn) {
            OblatixLog.log(new AlarmLogEvent(120013));
            this.playBackControl.clearBuffer();
        } else if(v.getId() == R.id.playback_previously_btn) {
            OblatixLog.log(new AlarmLogEvent(120017));
            this.playBackControl.slowDown();
        } else if(v.getId() == R.id.playback_video_btn) {
            OblatixLog.log(new AlarmLogEvent(120018));
            this.playBackControl.resumePlay();
        } else if(v.getId() == R.id.playback_video_start_btn) {
            OblatixLog.log(new AlarmLogEvent(120018));
            this.playBackControl.fastForward();
        } else if(v.getId() == R.id.history_speed_btn) {
            OblatixLog.log(new AlarmLogEvent(120019));
            this.speedWindow = new PlayBackSpeedWindow(this.context, this.playBackAgent.getMainLayout(), this.playBackAgent.getPlayAreaHeight(), this.playBackControl);
        } else if(v.getId() == R.id.playback_quality_btn) {
            OblatixLog.log(new AlarmLogEvent(120020));
            // Local controls get the 4500 quality popup; any other control is cast to
            // RemotePlayBackControl for the Hc popup.
            if(this.playBackControl instanceof LocalPlayBackControl) {
                this.quality4500Window = new PlayBackQuality4500Window(this.context, this.playBackAgent.getMainLayout(), this.playBackAgent.getPlayAreaHeight(), (LocalPlayBackControl)this.playBackControl);
            } else {
                this.qualityHcWindow = new PlayBackQualityHcWindow(this.context, this.playBackAgent.getMainLayout(), this.playBackAgent.getPlayAreaHeight(), (RemotePlayBackControl)this.playBackControl);
            }
        } else if(v.getId() == R.id.face_left_iv) {
            Calendar cal = this.playBackControl.getCalendar();
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; a lenient Calendar
            // turns day 0 into the last day of the previous month, and the time is set to
            // midnight.
            cal.set(cal.get(1), cal.get(2), cal.get(5) - 1, 0, 0, 0);
            this.seekToDate(cal.getTime());
        } else {
            Calendar cal;
            if(v.getId() == R.id.face_right_iv) {
                cal = this.playBackControl.getCalendar();
                Calendar today = Calendar.getInstance();
                // Compares year, month and day of month with now; if the shown day is today, the
                // right arrow does nothing, so the user cannot step into future days.
                boolean isToday = cal.get(1) == today.get(1) && cal.get(2) == today.get(2) && cal.get(5) == today.get(5);
                if(isToday) {
                    return;
                }

                // Day plus one wraps into the next month in the same way, for example from day 31
                // to day 1 of the next month.
                cal.set(cal.get(1), cal.get(2), cal.get(5) + 1, 0, 0, 0);
                this.seekToDate(cal.getTime());
            } else if(v.getId() == R.id.playback_capture_iv) {
                // Opens the album route and then hides the capture preview that was tapped.
                ARouter.getInstance().build("/album/list").navigation();
                this.playBackAgent.hideCapture();
            } else {
                if(v.getId() == R.id.enlarge_btn) {
                    OblatixLog.log(new AlarmLogEvent(120016));
                    if(this.playBackControl == null) {
                        return;
                    }

                    float newScale = this.playBackControl.zoomScale;
                    // On a phone (not Constant.IS_PAD) in portrait, the first tap outside
                    // single-screen mode switches to single screen and zooms straight to 2.0;
                    // other cases follow the same cycle below.
                    if(!Constant.IS_PAD && this.context.getResources().getConfiguration().orientation == 1) {
                        if(this.playBackAgent.getWindowMode() != 1) {
                            this.enterSingleScreenMode();
                            newScale = 2.0F;
                        } else if(newScale >= 1.0F && newScale < 2.0F) {
                            newScale = 2.0F;
                        } else if(newScale >= 2.0F && newScale < 4.0F) {
                            newScale = 4.0F;
                        } else if(newScale >= 4.0F && newScale < 8.0F) {
                            newScale = 8.0F;
                        } else {
                            newScale = 1.0F;
                        }
                    } else if(newScale >= 1.0F && newScale < 2.0F) {
                        newScale = 2.0F;
                    } else if(newScale >= 2.0F && newScale < 4.0F) {
                        newScale = 4.0F;
                    } else if(newScale >= 4.0F && newScale < 8.0F) {
                        newScale = 8.0F;
                    } else {
                        newScale = 1.0F;
                    }

                    this.touchListener.setViewSize(this.playBackControl.statusView.getSurfaceView().getWidth(), this.playBackControl.statusView.getSurfaceView().getHeight());
                    this.touchListener.setScale(newScale);
                } else if(v.getId() == R.id.remoteplayback_time_tv) {
                    OblatixLog.log(new AlarmLogEvent(120005));
                    if(this.playBackControl == null) {
                        return;
                    }

                    final Calendar cal1 = Calendar.getInstance();
                    // A playTime of 0 means no position yet, so the picker opens at today's
                    // 00:00:00; otherwise it opens at the current play position.
                    if(this.playBackControl.playTime != 0L) {
                        cal1.setTimeInMillis(this.playBackControl.playTime);
                    } else {
                        cal1.set(11, 0);
                        cal1.set(12, 0);
                        cal1.set(13, 0);
                    }

                    (new TimePickerDialog.Builder(this.context)).setListener(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(int[] hourMinute) {
                            PlayBackOpControl.this.playBackControl.stopPlay();
                            cal1.set(11, hourMinute[0]);
                            cal1.set(12, hourMinute[1]);
                            PlayBackOpControl.this.playBackControl.startPlayback(null, cal1);
                            PlayBackOpControl.this.playBackAgent.scrollToTime(PlayBackOpControl.this.playBackControl.remoteFileSearch, PlayBackOpControl.this.playBackControl.playTime);
                        }
                    }).setTime(cal1.get(11), cal1.get(12), this.context.getString(R.string.select_time)).show();
                } else if(v.getId() == R.id.mode_switch_tv) {
                    this.toggleScreenMode();
                }
            }
        }

    }

    /**
     * Window mode 1 is single-screen; this does nothing when there is no control or mode 1 is
     * already set.
     */
    private void enterSingleScreenMode() {
        if(this.playBackControl != null) {
            if(this.playBackAgent.getWindowMode() != 1) {
                OblatixLog.log(new AlarmLogEvent(120014));
                this.playBackAgent.setWindowMode(1);
                Iterator iter = this.controlMap.entrySet().iterator();

                while(iter.hasNext()) {
                    Map.Entry entry = (Map.Entry)iter.next();
                    BasePlayBackControl key = (BasePlayBackControl)entry.getValue();
                    // Every other window in controlMap is stopped, so only the current control
                    // keeps playing in single-screen mode.
                    if(key != this.playBackControl) {
                        key.stop();
                    }
                }

                DisplayMetrics width = this.context.getResources().getDisplayMetrics();
                int width1 = width.widthPixels;
                // In portrait the touch area is the full width by a 16:9 height (0.5625); for
                // example a 1080-pixel width gives (int)607.5 = 607.
                int height = (int)((double)width.widthPixels * 0.5625D);
                // Outside portrait the area is the full screen minus the status bar, taken from
                // the top of the window's visible frame; for example 1920 minus 63 gives 1857.
                if(this.context.getResources().getConfiguration().orientation != 1) {
                    Rect frame = new Rect();
                    ((Activity)this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    width1 = width.widthPixels;
                    height = width.heightPixels - statusBarHeight;
                }

                this.touchListener.setViewSize(width1, height);
                // Pinch zoom works only in single-screen mode, so the touch listener is attached
                // here and removed when leaving that mode.
                this.playBackControl.statusView.getSurfaceView().setOnTouchListener(this.touchListener);
                Logger.debug("画面数量：", "单画面支持电子放大");
                this.playBackControl.captureFrame();
            }
        }
    }

    @Override
    public final void onDateSelected(PopupWindow popupWindow, Date date) {
        if(popupWindow.isShowing()) {
            popupWindow.dismiss();
            this.seekToDate(date);
        }

    }

    @Override
    public final void onScrollUpdate(int position) {
        // Sent to the view on each scroll update so it can track the current control's time-bar
        // position.
        this.playBackAgent.onTimeBarScrollStopped(this.playBackControl);
    }

    @Override
    public final void onScrollStart() {
        // Dragging the bar stops playback and cancels a pending auto-hide (message 1), so the
        // controls stay visible during the drag.
        this.playBackControl.stopPlay();
        this.handler.removeMessages(1);
    }

    @Override
    public final void onScrollStop() {
        Calendar timeBarCalendar = this.playBackAgent.getTimeBarTime(this.playBackControl);
        if(timeBarCalendar == null) {
            Logger.warn(TAG, "onScrollStop: getTimeBarTime == null");
        } else {
            // Restarts the 5-second auto-hide once the drag ends; this only has an effect in
            // landscape.
            this.resetAutoHide();
            Calendar playBackControlDate = this.playBackControl.getCalendar();
            // Fields 6, 11, 12 and 13 are DAY_OF_YEAR, HOUR_OF_DAY, MINUTE and SECOND; this is
            // true when the bar shows exactly 00:00:00 on the day after the played date in the
            // same YEAR, for example day 65 at midnight while day 64 is played.
            boolean isNextDayMidnight = timeBarCalendar.get(11) == 0 && timeBarCalendar.get(12) == 0 && timeBarCalendar.get(13) == 0 && playBackControlDate.get(1) == timeBarCalendar.get(1) && playBackControlDate.get(2) == timeBarCalendar.get(2) && playBackControlDate.get(6) + 1 == timeBarCalendar.get(6);
            if(isNextDayMidnight) {
                // Scrolled to the end of the played day: stop and keep the start of that day
                Calendar lastPlayCalendar = Calendar.getInstance();
                lastPlayCalendar.setTime(timeBarCalendar.getTime());
                lastPlayCalendar.set(11, 0);
                lastPlayCalendar.set(12, 0);
                lastPlayCalendar.set(13, 0);
                // Steps back one day from that midnight, so the stored playTime is 00:00:00 of the
                // played day and playback stays stopped.
                lastPlayCalendar.add(6, -1);
                this.playBackControl.stopPlay();
                this.playBackControl.playTime = lastPlayCalendar.getTimeInMillis();
            } else {
                // The time bar is read a second time here instead of reusing timeBarCalendar;
                // playback starts from whatever time the bar reports now.
                this.playBackControl.startPlayback(null, this.playBackAgent.getTimeBarTime(this.playBackControl));
            }

        }
    }

    private void seekToDate(Date date) {
        // Playback is stopped only if the control is not already in the stop status, before the
        // date title and the control's calendar are replaced.
        if(this.playBackControl.getPlayBackStatus() != PlayBackEnum.PLAYBACK_STOP_STATUS) {
            this.playBackControl.stopPlay();
        }

        this.playBackAgent.setTimeTitle(DateTimeUtil.formatDate(date));
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.setTime(date);
        // A new Calendar object is stored, so later changes to the caller's Date do not reach the
        // control's calendar.
        this.playBackControl.calendar = myCalendar;
        this.playBackControl.startPlayback(null, myCalendar);
    }

    private static Date getMinSelectableDate() {
        // Parses with the default locale; on a ParseException it returns null, and the caller then
        // skips the date check.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            return simpleDateFormat.parse("2012-01-01");
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final void resetAutoHide() {
        // Only in landscape (orientation 2): any pending hide is cancelled, the controls are
        // shown, and a new hide is posted for 5 s later.
        if(this.context != null && this.context.getResources().getConfiguration().orientation == 2) {
            this.handler.removeMessages(1);
            this.playBackAgent.showLandscapeControls();
            this.handler.sendEmptyMessageDelayed(1, 5000L);
        }

    }

    /**
     * Runs when message 1 arrives and from a tap; removing message 1 keeps a hide posted earlier
     * from firing later.
     */
    private void cancelAutoHide() {
        this.handler.removeMessages(1);
        this.playBackAgent.hideLandscapeControls();
    }

    /**
     * Acts as a toggle for taps in landscape: visible controls are hidden (returns true), hidden
     * ones are shown with a new 5 s timer (returns false); in portrait it does nothing and returns
     * false.
     */
    public final boolean hideControlsIfLandscape() {
        if(this.context.getResources().getConfiguration().orientation == 2) {
            if(this.playBackAgent.getLandscapeTimeBarVisibility() == View.VISIBLE) {
                this.cancelAutoHide();
                return true;
            }

            this.resetAutoHide();
        }

        return false;
    }

    private void refreshPlaybackState() {
        // The global LocalInfo playbackEnabled flag decides whether the current control gets
        // onPlayStart or onPlayStop; with no control, nothing happens.
        if(LocalInfo.getInstance().playbackEnabled) {
            if(this.playBackControl != null) {
                this.playBackControl.onPlayStart();
            }
        } else if(this.playBackControl != null) {
            this.playBackControl.onPlayStop();
        }

    }

    public final void toggleScreenMode() {
        if(this.playBackControl != null) {
            // From single-screen (1) to multi-screen (2), and from any other mode to
            // single-screen; both paths end with captureFrame on the current control.
            if(this.playBackAgent.getWindowMode() == 1) {
                OblatixLog.log(new AlarmLogEvent(120015));
                this.playBackAgent.setWindowMode(2);
                Iterator iter = this.controlMap.entrySet().iterator();

                while(iter.hasNext()) {
                    Map.Entry entry = (Map.Entry)iter.next();
                    BasePlayBackControl key = (BasePlayBackControl)entry.getValue();
                    // When leaving single-screen, other windows that are stopped or encrypted are
                    // sent to their start; the rest keep their state.
                    if(key != this.playBackControl && (key.isStopped() || key.isEncrypted())) {
                        key.seekToStart();
                    }
                }

                // Zoom gestures are turned off in multi-screen by removing the surface's touch
                // listener.
                this.playBackControl.statusView.getSurfaceView().setOnTouchListener(null);
            } else {
                OblatixLog.log(new AlarmLogEvent(120014));
                this.playBackAgent.setWindowMode(1);
                Iterator width = this.controlMap.entrySet().iterator();

                while(width.hasNext()) {
                    Map.Entry width1 = (Map.Entry)width.next();
                    BasePlayBackControl height = (BasePlayBackControl)width1.getValue();
                    if(height != this.playBackControl) {
                        height.stop();
                    }
                }

                // Same touch-area sizing as enterSingleScreenMode: full width by 0.5625 of the
                // width in portrait, full width by screen height minus status bar otherwise.
                DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
                int viewWidth = displayMetrics.widthPixels;
                int viewHeight = (int)((double)displayMetrics.widthPixels * 0.5625D);
                if(this.context.getResources().getConfiguration().orientation != 1) {
                    Rect frame = new Rect();
                    ((Activity)this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    viewWidth = displayMetrics.widthPixels;
                    viewHeight = displayMetrics.heightPixels - statusBarHeight;
                }

                this.touchListener.setViewSize(viewWidth, viewHeight);
                this.playBackControl.statusView.getSurfaceView().setOnTouchListener(this.touchListener);
                Logger.debug("画面数量：", "单画面支持电子放大");
            }

            this.playBackControl.captureFrame();
        }
    }

    /**
     * Reapplies the touch setup for the current mode, for example after a rotation changes the
     * screen size: it attaches the listener with a new size in mode 1 and removes it in any other
     * mode.
     */
    public final void refreshTouchListener() {
        if(this.playBackControl != null) {
            if(this.playBackAgent.getWindowMode() == 1) {
                DisplayMetrics width = this.context.getResources().getDisplayMetrics();
                int width1 = width.widthPixels;
                int height = (int)((double)width.widthPixels * 0.5625D);
                if(this.context.getResources().getConfiguration().orientation != 1) {
                    Rect frame = new Rect();
                    ((Activity)this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    width1 = width.widthPixels;
                    height = width.heightPixels - statusBarHeight;
                }

                this.touchListener.setViewSize(width1, height);
                this.playBackControl.statusView.getSurfaceView().setOnTouchListener(this.touchListener);
            } else {
                this.playBackControl.statusView.getSurfaceView().setOnTouchListener(null);
            }

        }
    }

    /**
     * Only tells the view the mode; it does not stop windows or change the touch listener, which
     * refreshTouchListener does.
     */
    public final void setScreenMode(int pScreenMode) {
        this.playBackAgent.setWindowMode(pScreenMode);
    }

    @Override
    public final void requestSensorOrientation() {
        ((Activity)this.context).setRequestedOrientation(4);
    }
}
