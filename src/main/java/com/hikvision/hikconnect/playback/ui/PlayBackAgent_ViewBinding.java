/*
 * Fills the thirteen view fields of a PlayBackAgent from a source view by id, checking that each
 * view has the expected class, and unbind sets all of them back to null. Binding happens in one
 * constructor pass, and unbinding may happen only once.
 */
package com.hikvision.hikconnect.playback.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;
import butterknife.internal.Utils;

/**
 * Holds only the target, since the views live in the target's own fields.
 */
public class PlayBackAgent_ViewBinding implements Unbinder {
  private PlayBackAgent target;

  /**
   * findRequiredViewAsType throws when an id is missing or the view is not of the given class,
   * naming the field from the description string; fields assigned before that point stay set.
   */
  public PlayBackAgent_ViewBinding(PlayBackAgent target, View source) {
    this.target = target;

    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'mSurfaceView'", SurfaceView.class);
    target.mScaleEnlargeTv = Utils.findRequiredViewAsType(source, R.id.scale_enlarge_tv, "field 'mScaleEnlargeTv'", TextView.class);
    target.mRealplayLoadingTv = Utils.findRequiredViewAsType(source, R.id.realplay_loading_tv, "field 'mRealplayLoadingTv'", TextView.class);
    target.mRealplayLoadingPbLy = Utils.findRequiredViewAsType(source, R.id.realplay_loading_pb_ly, "field 'mRealplayLoadingPbLy'", LinearLayout.class);
    target.mControlStatusTv = Utils.findRequiredViewAsType(source, R.id.control_status_tv, "field 'mControlStatusTv'", TextView.class);
    target.mPlayFailureTv = Utils.findRequiredViewAsType(source, R.id.play_failure_tv, "field 'mPlayFailureTv'", TextView.class);
    target.mRealplayControl = Utils.findRequiredViewAsType(source, R.id.realplay_control, "field 'mRealplayControl'", LinearLayout.class);
    target.mFrontCoverIv = Utils.findRequiredViewAsType(source, R.id.front_cover_iv, "field 'mFrontCoverIv'", ImageView.class);
    target.mPlayInfoTv = Utils.findRequiredViewAsType(source, R.id.play_info_tv, "field 'mPlayInfoTv'", TextView.class);
    target.mPlaybackRecordLayout = Utils.findRequiredViewAsType(source, R.id.playback_record_layout, "field 'mPlaybackRecordLayout'", LinearLayout.class);
    target.mPlaybackRecordIv = Utils.findRequiredViewAsType(source, R.id.playback_record_iv, "field 'mPlaybackRecordIv'", ImageView.class);
    target.mPlaybackRecordTv = Utils.findRequiredViewAsType(source, R.id.playback_record_tv, "field 'mPlaybackRecordTv'", TextView.class);
    target.mCameraNameTv = Utils.findRequiredViewAsType(source, R.id.camera_name_tv, "field 'mCameraNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the fields can still be
    // nulled afterwards; a second call finds null and throws.
    PlayBackAgent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any PlayBackAgent method that touches one of these views throws
    // NullPointerException.
    target.mSurfaceView = null;
    target.mScaleEnlargeTv = null;
    target.mRealplayLoadingTv = null;
    target.mRealplayLoadingPbLy = null;
    target.mControlStatusTv = null;
    target.mPlayFailureTv = null;
    target.mRealplayControl = null;
    target.mFrontCoverIv = null;
    target.mPlayInfoTv = null;
    target.mPlaybackRecordLayout = null;
    target.mPlaybackRecordIv = null;
    target.mPlaybackRecordTv = null;
    target.mCameraNameTv = null;
  }
}
