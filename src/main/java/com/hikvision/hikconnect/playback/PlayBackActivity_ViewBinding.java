/*
 * Binds PlayBackActivity's annotated view fields to views found in the given source, and wires the
 * container space click to onViewClicked. The constructor assigns each field by id and fails if a
 * required view is missing or has the wrong type. unbind reverses this, clearing every field and
 * the click listener. The binding holds the target and the clicked view only until unbind, and a
 * second unbind throws.
 */
package com.hikvision.hikconnect.playback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.playback.widget.PlayBackFrameLayout;
import com.videogo.widget.TitleBar;

import com.hikvision.hikconnect.R;
import butterknife.internal.Utils;

public class PlayBackActivity_ViewBinding implements Unbinder {
  private PlayBackActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's own field has been
   * cleared.
   */
  private View containerSpaceView;

  public PlayBackActivity_ViewBinding(final PlayBackActivity target, View source) {
    this.target = target;

    View view;
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.playback_frame_layout, "field 'mFrameLayout'", PlayBackFrameLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titla_bar, "field 'mTitleBar'", TitleBar.class);
    target.mLandscapeTitleBar = Utils.findRequiredViewAsType(source, R.id.landscape_title_bar, "field 'mLandscapeTitleBar'", TitleBar.class);
    target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'mDeleteLayout'", LinearLayout.class);
    target.mDeleImage = Utils.findRequiredViewAsType(source, R.id.dele_image, "field 'mDeleImage'", ImageView.class);
    target.mContainerLayout = Utils.findRequiredView(source, R.id.container_layout, "field 'mContainerLayout'");
    view = Utils.findRequiredView(source, R.id.container_space, "field 'mContainerSpace' and method 'onViewClicked'");
    target.mContainerSpace = view;
    containerSpaceView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mCoverBgView = Utils.findRequiredView(source, R.id.cover_bg_view, "field 'mCoverBgView'");
  }

  @Override
  public void unbind() {
    PlayBackActivity target = this.target;
    // target doubles as the bound flag: it is nulled before the fields are, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mTitleBar = null;
    target.mLandscapeTitleBar = null;
    target.mDeleteLayout = null;
    target.mDeleImage = null;
    target.mContainerLayout = null;
    target.mContainerSpace = null;
    target.mCoverBgView = null;

    containerSpaceView.setOnClickListener(null);
    containerSpaceView = null;
  }
}
