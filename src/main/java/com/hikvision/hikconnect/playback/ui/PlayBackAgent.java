/*
 * Drives the overlay of one playback window, switching the loading, control, failure, cover and
 * record views as playback events arrive. The constructor binds the views from the window's
 * ScreenFrameLayout, so every callback assumes binding succeeded and unbind has not run. Each
 * event also reports a PlayBackEnum state. Most send it to playBackControl.setContentStatus, while
 * onLoading and onNoRecordFile call this class's own setContentStatus, which stores it as the tag
 * of mControlStatusTv for getContentStatus. showRecordTip and hideRecordTip keep the recording
 * flag that isRecording returns.
 */
package com.hikvision.hikconnect.playback.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hikvision.hikconnect.playback.manager.BasePlayBackControl;
import com.hikvision.hikconnect.playback.manager.PlayBackEnum;
import com.hikvision.hikconnect.playback.manager.PlayBackSearchEnum;
import com.hikvision.hikconnect.playback.realplay.ScreenFrameLayout;
import com.hikvision.hikconnect.playback.widget.PlayBackFrameLayout;

import java.util.Random;

import com.hikvision.hikconnect.R;
import unnamed.Logger;
import unnamed.PlayBackWindowView;

/**
 * Description:	预览窗口UI控制类
 */
public class PlayBackAgent implements PlayBackWindowView {
    /**
     * Fields tagged BindView are filled when the constructor calls ButterKnife.bind and become
     * null after the binding is unbound.
     */
    @BindView(R.id.surface_view)
    SurfaceView mSurfaceView;

    @BindView(R.id.scale_enlarge_tv)
    TextView mScaleEnlargeTv;

    /**
     * 播放loading出现的文字显示
     */
    @BindView(R.id.realplay_loading_tv)
    TextView mRealplayLoadingTv;

    @BindView(R.id.realplay_loading_pb_ly)
    LinearLayout mRealplayLoadingPbLy;

    @BindView(R.id.control_status_tv)
    TextView mControlStatusTv;

    @BindView(R.id.play_failure_tv)
    TextView mPlayFailureTv;

    @BindView(R.id.realplay_control)
    LinearLayout mRealplayControl;

    @BindView(R.id.front_cover_iv)
    ImageView mFrontCoverIv;

    @BindView(R.id.play_info_tv)
    TextView mPlayInfoTv;

    @BindView(R.id.playback_record_layout)
    LinearLayout mPlaybackRecordLayout;

    @BindView(R.id.playback_record_iv)
    ImageView mPlaybackRecordIv;

    @BindView(R.id.playback_record_tv)
    TextView mPlaybackRecordTv;

    @BindView(R.id.camera_name_tv)
    TextView mCameraNameTv;

    /** 录像标志位 */
    private boolean recording = false;

    private Context context;

    /**
     * Root of this window's views: bind searches it, isCurrentWindow compares it by reference, and
     * getScreenIndex reads its index.
     */
    private ScreenFrameLayout screenLayout;

    /**
     * Receives status updates and search results, and supplies the file name shown in
     * mCameraNameTv.
     */
    private BasePlayBackControl playBackControl;

    /**
     * Enclosing layout found through the activity by id; isCurrentWindow and getWindowMode query
     * it, so it must exist in the activity's layout.
     */
    PlayBackFrameLayout frameLayout;

    public PlayBackAgent(Activity activity, ScreenFrameLayout screenLayout,
                         BasePlayBackControl playBackControl) {
        context = activity;
        this.screenLayout = screenLayout;
        this.playBackControl = playBackControl;

        frameLayout  = (PlayBackFrameLayout) activity.findViewById(R.id.playback_frame_layout);
        ButterKnife.bind(this, screenLayout);
        // Runs after bind, since mSurfaceView is null until then; asks for a pixel format with
        // transparency for the surface.
        mSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
    }


    @Override
    public final void showAddStatus() {
        mRealplayLoadingPbLy.setVisibility(View.GONE);
        mRealplayControl.setVisibility(View.VISIBLE);
        mControlStatusTv.setVisibility(View.VISIBLE);
        setControlBackground(R.drawable.live_add);
        mPlayFailureTv.setVisibility(View.GONE);
        playBackControl.setContentStatus(PlayBackEnum.PLAYBACK_ADD_STATUS);
        mFrontCoverIv.setVisibility(View.GONE);

        Logger.debug(PlayBackAgent.class.getSimpleName(), "setFontConvertGone");
        mSurfaceView.setVisibility(View.INVISIBLE);
        mSurfaceView.setVisibility(View.VISIBLE);
        mSurfaceView.setBackgroundColor(Color.BLACK);
    }

    @Override
    public final void onPlayStart() {
        // Starts the loading display at 0% before marking the window ready.
        onLoading(0);
        Logger.debug(PlayBackAgent.class.getSimpleName(), "onPlayStart");
        playBackControl.setContentStatus(PlayBackEnum.PLAYBACK_READY_STATUS);
        mSurfaceView.setBackgroundColor(Color.BLACK);
    }

    @Override
    public final void onPlaySuccess() {
        mRealplayControl.setVisibility(View.GONE);
        mRealplayLoadingPbLy.setVisibility(View.GONE);
        playBackControl.setContentStatus(PlayBackEnum.PLAYBACK_PLAYING_STATUS);
        mSurfaceView.setBackgroundColor(Color.TRANSPARENT);
        setFontConvertBitmap(null);
        Logger.debug(PlayBackAgent.class.getSimpleName(), "onPlaySuccess");
    }

    @Override
    public final void onLoading(final int progress) {
        Logger.debug(PlayBackAgent.class.getSimpleName(), "onLoading");
        mRealplayControl.setVisibility(View.GONE);
        mRealplayLoadingPbLy.setVisibility(View.VISIBLE);
        mRealplayLoadingTv.setText(progress + "%");
        // new Handler() attaches to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread that owns these views.
        Handler handler = new Handler();
        // Half a second later the text is raised by a random 0 to 19, without checking what state
        // the window is in at that time.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Random random = new Random();
                int addPrg = random.nextInt(20);
                // Addition happens before string concatenation, so progress 40 with addPrg 17
                // shows 57%.
                mRealplayLoadingTv.setText(progress + addPrg + "%");
            }
        }, 500);
        setContentStatus(PlayBackEnum.PLAYBACK_READY_STATUS);
        // Only a report of exactly 40 marks the search as successful; other values leave
        // searchStatus unchanged.
        if (progress == 40) {
            playBackControl.searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_SUCCESS;
        }
    }

    @Override
    public final void onPlayFail(String errorStr) {
        mRealplayLoadingPbLy.setVisibility(View.GONE);
        mRealplayControl.setVisibility(View.VISIBLE);
        mControlStatusTv.setVisibility(View.VISIBLE);
        setControlBackground(R.drawable.play_fail_selector);
        setFontConvertBitmap(null);
        mPlayFailureTv.setVisibility(View.VISIBLE);
        mPlayFailureTv.setText(errorStr);
        playBackControl.setContentStatus(PlayBackEnum.PLAYBACK_STOP_STATUS);
    }

    @Override
    public final void onPlayStop() {
        mRealplayLoadingPbLy.setVisibility(View.GONE);
        mRealplayControl.setVisibility(View.VISIBLE);
        mPlayFailureTv.setVisibility(View.GONE);
        mControlStatusTv.setVisibility(View.VISIBLE);
        setControlBackground(R.drawable.play_play_selector);
        playBackControl.setContentStatus(PlayBackEnum.PLAYBACK_STOP_STATUS);
        mSurfaceView.setBackgroundColor(Color.BLACK);
    }

    @Override
    public final void onPlayPause() {
        mRealplayLoadingPbLy.setVisibility(View.GONE);
        mRealplayControl.setVisibility(View.VISIBLE);
        mPlayFailureTv.setVisibility(View.GONE);
        mControlStatusTv.setVisibility(View.VISIBLE);
        setControlBackground(R.drawable.play_play_selector);
        playBackControl.setContentStatus(PlayBackEnum.PLAYBACK_PAUSE_STATUS);
    }

    @Override
    public final boolean isCurrentWindow() {
        // True only when the frame layout reports this very ScreenFrameLayout instance as current;
        // == compares references.
        return frameLayout.getScreenLayoutIndex() == screenLayout;
    }

    @Override
    public final boolean isRecording() {
        return recording;
    }



    @Override
    public final void showEncryptStatus() {
        mRealplayLoadingPbLy.setVisibility(View.GONE);
        mRealplayControl.setVisibility(View.VISIBLE);
        mPlayFailureTv.setVisibility(View.GONE);
        mControlStatusTv.setVisibility(View.VISIBLE);
        setControlBackground(R.drawable.lock_big);
        playBackControl.setContentStatus(PlayBackEnum.PLAYBACK_ENCTYPT_STATUS);
    }

    @Override
    public final void onNoRecordFile() {
        mRealplayLoadingPbLy.setVisibility(View.GONE);
        mControlStatusTv.setVisibility(View.GONE);
        mRealplayControl.setVisibility(View.VISIBLE);
        mPlayFailureTv.setVisibility(View.VISIBLE);
        mPlayFailureTv.setText(R.string.remoteplayback_norecordfile);
        setContentStatus(PlayBackEnum.PLAYBACK_STOP_STATUS);
        playBackControl.searchStatus = PlayBackSearchEnum.PLAYBACK_SEARCH_NONE;
        setFontConvertBitmap(null);
    }

    @Override
    public final void onNoSdCard() {
       // Order matters: onNoRecordFile sets searchStatus to NONE, and the next line replaces it
       // with NO_CARD.
       onNoRecordFile();
        playBackControl.searchStatus = PlayBackSearchEnum.PLAYBACK_NO_CARD;
    }


    @Override
    public final int getScreenIndex() {
        // Without a window layout the index falls back to 0.
        if (screenLayout == null) {
            return 0;
        }
        return screenLayout.getScreenIndex();
    }


    /**
     * 显示录像提示
     */
    @Override
    public final void showRecordTip() {
        mPlaybackRecordLayout.setVisibility(View.VISIBLE);
        // Starts each recording tip at 00:00 and raises the flag that isRecording reports.
        mPlaybackRecordTv.setText("00:00");
        recording = true;
    }

    /**
     * 隐藏录像提示
     */
    @Override
    public final void hideRecordTip() {
        mPlaybackRecordLayout.setVisibility(View.GONE);
        recording = false;
    }

    /**
     * 设置录像时间
     */
    @Override
    public final void setRecordTime(String time) {
        mPlaybackRecordTv.setText(time);
        // Each call flips the record icon between visible and invisible, so calling this at a
        // steady rate makes it blink.
        if (mPlaybackRecordIv.getVisibility() == View.VISIBLE) {
            mPlaybackRecordIv.setVisibility(View.INVISIBLE);
        } else {
            mPlaybackRecordIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final PlayBackEnum getContentStatus() {
        // Reads the tag written by setContentStatus; it is null until a status has been stored.
        return (PlayBackEnum) mControlStatusTv.getTag();
    }

    @Override
    public final void setContentStatus(PlayBackEnum status) {
        mControlStatusTv.setTag(status);
        // The add state blanks and hides the camera name and play info. Any other state only
        // refreshes the name text from playBackControl and does not make those views visible
        // again.
        if (status == PlayBackEnum.PLAYBACK_ADD_STATUS) {
            mCameraNameTv.setText("");
            mCameraNameTv.setVisibility(View.GONE);
            mPlayInfoTv.setText("");
            mPlayInfoTv.setVisibility(View.GONE);
        } else {
            mCameraNameTv.setText(playBackControl.getFileName());
        }
    }

    @Override
    public final void setFontConvertBitmap(Bitmap bitmap) {
        // Logs true when the cover is being cleared.
        Logger.debug(PlayBackAgent.class.getSimpleName(), "setFontConvertBitmap : " + (bitmap == null));
        if (bitmap != null) {
            mFrontCoverIv.setVisibility(View.VISIBLE);
            mFrontCoverIv.setImageBitmap(bitmap);
        } else {
            mFrontCoverIv.setVisibility(View.GONE);
            mFrontCoverIv.setImageBitmap(null);
        }
    }

    /**
     * 显示放大倍数
     */
    @Override
    public final void showScale(float scale) {
        // A scale at or below 1 hides the label, but its text is still updated. The string is cut
        // to three characters, not rounded: 2.0 shows 2.0X and 1.75 shows 1.7X.
        if (scale <= 1.0f) {
            mScaleEnlargeTv.setVisibility(View.GONE);
        } else {
            mScaleEnlargeTv.setVisibility(View.VISIBLE);
        }
        String scaleStr = String.valueOf(scale);
        mScaleEnlargeTv.setText(scaleStr.subSequence(0, Math.min(3, scaleStr.length())) + "X");
    }

    /**
     * 获取窗口布局
     */
    @Override
    public final ScreenFrameLayout getScreenLayout() {
        return screenLayout;
    }

    @Override
    public final SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    /**
     * Status icons such as add, fail, play and lock are shown as the background drawable of
     * mControlStatusTv.
     */
    private void setControlBackground(int id) {
        mControlStatusTv.setBackgroundResource(id);
    }

    @Override
    public final int getWindowMode() {
       // The window mode comes from the enclosing frame layout, not from this window.
       return frameLayout.getWindowMode();
    }
}
