/*
 * The per-screen view that a playback control drives through loading, playing, paused, stopped,
 * failed and encrypted states. It also covers the no-record and no-SD-card cases, the cover
 * bitmap, the recording tip and its time, and the zoom label. It exposes the screen's layout,
 * surface, index and window mode to the control. The screen keeps its own PlayBackEnum content
 * status, which the control reads and sets through the getter and setter pair.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.hikvision.hikconnect.playback.manager.PlayBackEnum;
import com.hikvision.hikconnect.playback.realplay.ScreenFrameLayout;

/**
 * One playback screen as its control drives it: loading, playing, paused, stopped or failed, the
 * cover picture, the recording tip and the zoom label. The screen's state is kept here.
 */
public interface PlayBackWindowView {

    /** Empty, waiting for a channel. */
    void showAddStatus();

    /** Loading has begun. */
    void onPlayStart();

    void onPlaySuccess();

    /** Loading at progress percent. */
    void onLoading(int progress);

    void onPlayFail(String errorStr);

    void onPlayStop();

    void onPlayPause();

    /** The screen is the one selected on the page. */
    boolean isCurrentWindow();

    boolean isRecording();

    void showEncryptStatus();

    void onNoRecordFile();

    void onNoSdCard();

    int getScreenIndex();

    void showRecordTip();

    void hideRecordTip();

    void setRecordTime(String time);

    PlayBackEnum getContentStatus();

    void setContentStatus(PlayBackEnum status);

    /** The picture shown over the surface (the last frame); null hides it. */
    void setFontConvertBitmap(Bitmap bitmap);

    void showScale(float scale);

    ScreenFrameLayout getScreenLayout();

    SurfaceView getSurfaceView();

    /** 1 for one screen on the page, 2 for four. */
    int getWindowMode();
}
