/*
 * The page-level view for playback, separate from the per-screen PlayBackWindowView. Its calls
 * cover the record search and its outcomes (searching, none, no SD card, success, fail), the time
 * bar with its scroll listener and its scrolling to a time, the date title, and the window mode.
 * It also covers the operation bar's ready, paused, stopped and playing states with the speed,
 * quality and sound buttons, the play-all flag, the landscape controls, recording start and stop,
 * and showing or hiding the capture thumbnail. Several calls take the BasePlayBackControl they
 * should reflect.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.hikvision.hikconnect.playback.manager.BasePlayBackControl;
import com.videogo.remoteplayback.RemoteFileSearch;
import com.videogo.widget.TimeBarHorizontalScrollView;

import java.util.Calendar;

/**
 * The playback page's shared controls: the time bar with the day's recordings, the date title,
 * the operation bar's buttons and the capture thumbnail.
 */
public interface PlayBackOpView {

    void showHistorySearching();

    /** The day has no recording. */
    void showHistoryNone();

    void showNoSdCard();

    void showSearchSuccess(RemoteFileSearch remoteFileSearch);

    void showSearchFail();

    boolean isCurrentWindow(int windowIndex);

    void scrollToTime(RemoteFileSearch remoteSearch, long time);

    /** The time under the bar's pointer; null before a search. */
    Calendar getTimeBarTime(BasePlayBackControl control);

    int getPlayAreaHeight();

    void setTimeTitle(String title);

    View getMainLayout();

    void setWindowMode(int windowMode);

    int getWindowMode();

    void resetUi();

    void showReadyStatus();

    void showPauseStatus();

    void showStopStatus();

    void disablePlayControls();

    void showPlayingStatus(boolean speed, boolean quality);

    /** Shows the selected control's state; type -1 none, 0 remote, 1 local. */
    void updateWindow(int windowIndex, BasePlayBackControl control);

    void setPlayBackSpeedStatus(boolean ret);

    void setPlayBackQualityStatus(boolean ret);

    void setTimeScrollListener(TimeBarHorizontalScrollView.TimeScrollBarScrollListener listener);

    void onTimeBarScrollStopped(BasePlayBackControl control);

    void showRecordingStarted();

    void showRecordingStopped(String videoPath);

    void setSpeedText(String speed);

    void onConfigurationChanged(Configuration newConfig, BasePlayBackControl control);

    void updateSoundButton();

    void setPlayAllState(boolean isSet);

    boolean isPlayAllState();

    void hideLandscapeControls();

    void showLandscapeControls();

    int getLandscapeTimeBarVisibility();

    void showCapture(String path);

    void hideCapture();
}
