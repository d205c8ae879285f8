/*
 * Wires the views of a playback screen's layout into the fields of a PlayBackOpAgent and later
 * releases them, following the ButterKnife Unbinder contract. The constructor resolves each field
 * by resource id under a given root view, casting to the field's declared type, and keeps the
 * target so that unbind can clear those same fields. The calls must come in order: construct once,
 * then unbind at most once, since a second unbind throws. The ids bound in the constructor and the
 * fields nulled in unbind must stay matched one for one.
 */
package com.hikvision.hikconnect.playback.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.playback.realplay.RealPlayOperationLayout;
import com.hikvision.hikconnect.playback.widget.PlayBackFrameLayout;
import com.videogo.remoteplayback.RemoteFileTimeBar;
import com.videogo.remoteplayback.RemoteFileTimePointer;
import com.videogo.widget.TimeBarHorizontalScrollView;
import com.videogo.widget.TitleBar;

import com.hikvision.hikconnect.R;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the owner can hold this object and call unbind when the views go away,
 * without knowing which fields were bound.
 */
public class PlayBackOpAgent_ViewBinding implements Unbinder {
    /**
     * The agent whose fields get bound; non-null from construction until unbind and null
     * afterwards, which is how unbind detects a repeated call.
     */
    private PlayBackOpAgent target;

    /**
     * Every field is looked up under the given source view. The string passed to Utils.find
     * names the field, so a lookup that fails can report which binding it belongs to. All lookups
     * run before the constructor returns, so the target's fields are set only after this object
     * exists.
     */
    public PlayBackOpAgent_ViewBinding(PlayBackOpAgent target, View source) {
        // Stored before any lookup so unbind has the target to clear. If a lookup below throws,
        // the constructor fails and no binding object reaches the caller, while fields assigned
        // before the failing line keep their views.
        this.target = target;

        // Each call finds the view with that id under source and casts it to the given class; with
        // ButterKnife's Utils, a missing id or a view of another type raises IllegalStateException
        // rather than leaving the field null.
        target.mPlayBackFrameLayout = Utils.findRequiredViewAsType(source, R.id.playback_frame_layout, "field 'mPlayBackFrameLayout'", PlayBackFrameLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titla_bar, "field 'mTitleBar'", TitleBar.class);
        target.mLandscapeTitleBar = Utils.findRequiredViewAsType(source, R.id.landscape_title_bar, "field 'mLandscapeTitleBar'", TitleBar.class);
        target.mHistoryTimeRoolerLayout = Utils.findRequiredViewAsType(source, R.id.history_time_rooler_layout, "field 'mHistoryTimeRoolerLayout'", LinearLayout.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        target.mPlayBottomOperateLayout = Utils.findRequiredViewAsType(source, R.id.playback_bottom_operate_layout, "field 'mPlayBottomOperateLayout'", HorizontalScrollView.class);
        target.mPortraitLayout = Utils.findRequiredViewAsType(source, R.id.portrait_layout, "field 'mPortraitLayout'", LinearLayout.class);
        target.mFaceLeftIv = Utils.findRequiredViewAsType(source, R.id.face_left_iv, "field 'mFaceLeftIv'", ImageView.class);
        target.mFaceRightIv = Utils.findRequiredViewAsType(source, R.id.face_right_iv, "field 'mFaceRightIv'", ImageView.class);
        target.mTabTimeTitle = Utils.findRequiredViewAsType(source, R.id.tab_time_title, "field 'mTabTimeTitle'", TextView.class);
        target.mLoadingHistoryView = Utils.findRequiredViewAsType(source, R.id.history_time_loading_container_layout, "field 'mLoadingHistoryView'", LinearLayout.class);
        // This time bar and the one bound from the horizontal id further down share a type but
        // come from separate ids, so each field gets its own view; the same pairing holds for the
        // two TimeBarHorizontalScrollView fields and the two time text views.
        target.mRemoteFileTimeBar = Utils.findRequiredViewAsType(source, R.id.remoteplayback_file_time_bar, "field 'mRemoteFileTimeBar'", RemoteFileTimeBar.class);
        target.mTimebarLayout = Utils.findRequiredViewAsType(source, R.id.timebar_layout, "field 'mTimebarLayout'", RelativeLayout.class);
        target.mPlaybackTimeTv = Utils.findRequiredViewAsType(source, R.id.remoteplayback_time_tv, "field 'mPlaybackTimeTv'", TextView.class);
        target.mHorizontalPlaybackTimeTv = Utils.findRequiredViewAsType(source, R.id.horizontal_remoteplayback_time_tv, "field 'mHorizontalPlaybackTimeTv'", TextView.class);
        target.mPlaybackTimebarScrollView = Utils.findRequiredViewAsType(source, R.id.remoteplayback_timebar, "field 'mPlaybackTimebarScrollView'", TimeBarHorizontalScrollView.class);
        target.mHistoryTimeLoadingFailLayout = Utils.findRequiredViewAsType(source, R.id.history_time_loading_fail, "field 'mHistoryTimeLoadingFailLayout'", LinearLayout.class);
        target.mLoadingHistoryFailTypeIv = Utils.findRequiredViewAsType(source, R.id.fail_type_iv, "field 'mLoadingHistoryFailTypeIv'", ImageView.class);
        target.mLoadingHistoryFailTypeTv = Utils.findRequiredViewAsType(source, R.id.fail_type_tv, "field 'mLoadingHistoryFailTypeTv'", TextView.class);
        // Buttons here are typed as TextView, so the layout may hold a TextView or any subclass
        // such as Button; the four ImageButton fields below need an ImageButton or a subclass.
        target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mPlayBtn'", TextView.class);
        target.mPlayAllBtn = Utils.findRequiredViewAsType(source, R.id.play_all_btn, "field 'mPlayAllBtn'", TextView.class);
        target.mSoundBtn = Utils.findRequiredViewAsType(source, R.id.sound_btn, "field 'mSoundBtn'", TextView.class);
        target.mEnlargeBtn = Utils.findRequiredViewAsType(source, R.id.enlarge_btn, "field 'mEnlargeBtn'", TextView.class);
        target.mModeSwitchTv = Utils.findRequiredViewAsType(source, R.id.mode_switch_tv, "field 'mModeSwitchTv'", TextView.class);
        target.mPlaybackPreviouslyBtn = Utils.findRequiredViewAsType(source, R.id.playback_previously_btn, "field 'mPlaybackPreviouslyBtn'", ImageButton.class);
        target.mPlaybackVideoBtn = Utils.findRequiredViewAsType(source, R.id.playback_video_btn, "field 'mPlaybackVideoBtn'", ImageButton.class);
        target.mPlaybackVideoStartBtn = Utils.findRequiredViewAsType(source, R.id.playback_video_start_btn, "field 'mPlaybackVideoStartBtn'", ImageButton.class);
        target.mHistorySpeedBtn = Utils.findRequiredViewAsType(source, R.id.history_speed_btn, "field 'mHistorySpeedBtn'", TextView.class);
        target.mPlaybackQualityBtn = Utils.findRequiredViewAsType(source, R.id.playback_quality_btn, "field 'mPlaybackQualityBtn'", ImageButton.class);
        // Typed as the ViewGroup base class, so any kind of container in the layout satisfies the
        // cast.
        target.mPlaybackVideoContainer = Utils.findRequiredViewAsType(source, R.id.playback_video_container, "field 'mPlaybackVideoContainer'", ViewGroup.class);
        target.mHorizontalRemoteFileTimeBar = Utils.findRequiredViewAsType(source, R.id.horizontal_remoteplayback_file_time_bar, "field 'mHorizontalRemoteFileTimeBar'", RemoteFileTimeBar.class);
        target.mHorizontalRemoteTimebarLayout = Utils.findRequiredViewAsType(source, R.id.horizontal_remoteplayback_timebar, "field 'mHorizontalRemoteTimebarLayout'", TimeBarHorizontalScrollView.class);
        target.mHorizontalRemoteplaybackTimePointer = Utils.findRequiredViewAsType(source, R.id.horizontal_remoteplayback_time_pointer, "field 'mHorizontalRemoteplaybackTimePointer'", RemoteFileTimePointer.class);
        target.mHorizontalTimebarLayout = Utils.findRequiredViewAsType(source, R.id.horizontal_timebar_layout, "field 'mHorizontalTimebarLayout'", RelativeLayout.class);
        target.mHorizontalHistoryTimeRoolerLayout = Utils.findRequiredViewAsType(source, R.id.horizontal_history_time_rooler_layout, "field 'mHorizontalHistoryTimeRoolerLayout'", LinearLayout.class);
        target.mPlaybackCaptureIv = Utils.findRequiredViewAsType(source, R.id.playback_capture_iv, "field 'mPlaybackCaptureIv'", ImageView.class);
        target.mPlaybackCaptureWatermarkIv = Utils.findRequiredViewAsType(source, R.id.playback_capture_watermark_iv, "field 'mPlaybackCaptureWatermarkIv'", ImageView.class);
        target.mPlaybackCaptureLayout = Utils.findRequiredViewAsType(source, R.id.playback_capture_layout, "field 'mPlaybackCaptureLayout'", RelativeLayout.class);
        // A project-specific layout type: the view at this id must be that class or a subclass, or
        // the type check fails.
        target.mRealPlayOperationLayout = Utils.findRequiredViewAsType(source, R.id.playback_bar_layout, "field 'mRealPlayOperationLayout'", RealPlayOperationLayout.class);
        target.mPlaybackPlayLayout = Utils.findRequiredViewAsType(source, R.id.playback_play_layout, "field 'mPlaybackPlayLayout'", RelativeLayout.class);
        // Last lookup; a field added to PlayBackOpAgent needs a line here and a matching null
        // assignment in unbind.
        target.mTimeRootLayout = Utils.findRequiredViewAsType(source, R.id.time_root_layout, "field 'mTimeRootLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copied into a local so this.target can be cleared before the fields are, while the
        // fields stay reachable through the copy.
        PlayBackOpAgent target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding drops its own hold on the agent, even though the agent
        // object itself lives on.
        this.target = null;

        // Nulling each field lets the agent outlive its views without keeping the view tree
        // reachable through these references; fields are cleared in the same order they were
        // bound.
        target.mPlayBackFrameLayout = null;
        target.mTitleBar = null;
        target.mLandscapeTitleBar = null;
        target.mHistoryTimeRoolerLayout = null;
        target.mMainLayout = null;
        target.mPlayBottomOperateLayout = null;
        target.mPortraitLayout = null;
        target.mFaceLeftIv = null;
        target.mFaceRightIv = null;
        target.mTabTimeTitle = null;
        target.mLoadingHistoryView = null;
        target.mRemoteFileTimeBar = null;
        target.mTimebarLayout = null;
        target.mPlaybackTimeTv = null;
        target.mHorizontalPlaybackTimeTv = null;
        target.mPlaybackTimebarScrollView = null;
        target.mHistoryTimeLoadingFailLayout = null;
        target.mLoadingHistoryFailTypeIv = null;
        target.mLoadingHistoryFailTypeTv = null;
        target.mPlayBtn = null;
        target.mPlayAllBtn = null;
        target.mSoundBtn = null;
        target.mEnlargeBtn = null;
        target.mModeSwitchTv = null;
        target.mPlaybackPreviouslyBtn = null;
        target.mPlaybackVideoBtn = null;
        target.mPlaybackVideoStartBtn = null;
        target.mHistorySpeedBtn = null;
        target.mPlaybackQualityBtn = null;
        target.mPlaybackVideoContainer = null;
        target.mHorizontalRemoteFileTimeBar = null;
        target.mHorizontalRemoteTimebarLayout = null;
        target.mHorizontalRemoteplaybackTimePointer = null;
        target.mHorizontalTimebarLayout = null;
        target.mHorizontalHistoryTimeRoolerLayout = null;
        target.mPlaybackCaptureIv = null;
        target.mPlaybackCaptureWatermarkIv = null;
        target.mPlaybackCaptureLayout = null;
        target.mRealPlayOperationLayout = null;
        target.mPlaybackPlayLayout = null;
        // After this, any code on the agent that reads these fields sees null until a new binding
        // is made.
        target.mTimeRootLayout = null;
    }
}
