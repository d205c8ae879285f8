/*
 * Binds AreaDrawingActivity's views from a layout root and routes their clicks back to it, in the
 * shape of ButterKnife's Unbinder. The constructor looks up twelve views by id and stores them in
 * the activity's fields. It then gives four views one debounced listener each, and every listener
 * calls onViewClicked. unbind reverses this by detaching the listeners and nulling the fields, and
 * it may run only once per binding.
 */
package com.hikvision.hikconnect.devicelist;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hikvision.hikconnect.R;
import com.videogo.widget.DrawAreaView;
import com.videogo.widget.TitleBar;

/**
 * What ButterKnife's processor makes of AreaDrawingActivity's @BindView and @OnClick: the views
 * assigned to the activity's fields, and the four clickable views sent to onViewClicked.
 */
public class AreaDrawingActivity_ViewBinding implements Unbinder {
  private AreaDrawingActivity target;
  /**
   * These are the four click targets, kept so unbind can remove their listeners. query_motion_iv
   * is held only here, because the activity has no field for it.
   */
  private View[] clickViews;

  public AreaDrawingActivity_ViewBinding(final AreaDrawingActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and it
    // quotes the field name in the message. A layout change therefore fails here, at bind time.
    target.mDisplayView = Utils.findRequiredViewAsType(source, R.id.mDisplayView, "field 'mDisplayView'", DrawAreaView.class);
    target.mLoadingDisplayLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingDisplayLayout, "field 'mLoadingDisplayLayout'", LinearLayout.class);
    target.mLoadingDisplayFailLayout = Utils.findRequiredViewAsType(source, R.id.mLoadingDisplayFailLayout, "field 'mLoadingDisplayFailLayout'", LinearLayout.class);
    target.mNoDisplayImageLayout = Utils.findRequiredViewAsType(source, R.id.mNoDisplayImageLayout, "field 'mNoDisplayImageLayout'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.mContentLayout, "field 'mContentLayout'", LinearLayout.class);
    target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.mBgLayout, "field 'mBgLayout'", LinearLayout.class);
    target.mAreaDrawHint = Utils.findRequiredViewAsType(source, R.id.mAreaDrawHint, "field 'mAreaDrawHint'", TextView.class);
    target.horizontalBackBtn = Utils.findRequiredViewAsType(source, R.id.horizontal_back_btn, "field 'horizontalBackBtn'", ImageView.class);
    target.horizontalSaveBtn = Utils.findRequiredViewAsType(source, R.id.horizontal_save_btn, "field 'horizontalSaveBtn'", ImageView.class);
    target.mStartPriviewTv = Utils.findRequiredViewAsType(source, R.id.start_priview_tv, "field 'mStartPriviewTv'", TextView.class);
    target.mDisplayMainLayout = Utils.findRequiredViewAsType(source, R.id.mDisplayMainLayout, "field 'mDisplayMainLayout'", FrameLayout.class);
    // The array mixes views already bound above with query_motion_iv, which is found here by id.
    // Its description names the method because no field receives it.
    clickViews = new View[]{target.mStartPriviewTv, Utils.findRequiredView(source, R.id.query_motion_iv, "method 'onViewClicked'"),
        target.horizontalBackBtn, target.horizontalSaveBtn};
    for (View view : clickViews) {
      // DebouncingOnClickListener ignores further clicks until its reset is posted back on the
      // main thread, so a fast double tap calls onViewClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // The clicked view is passed on, so onViewClicked tells the four views apart by their
          // id.
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    AreaDrawingActivity target = this.target;
    // target also serves as the bound flag: a second unbind finds it null and throws instead of
    // walking a cleared array.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    // Each listener captures target, so removing the listeners stops the views from keeping the
    // activity reachable after unbind.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    target.mDisplayView = null;
    target.mLoadingDisplayLayout = null;
    target.mLoadingDisplayFailLayout = null;
    target.mNoDisplayImageLayout = null;
    target.mTitleBar = null;
    target.mContentLayout = null;
    target.mBgLayout = null;
    target.mAreaDrawHint = null;
    target.horizontalBackBtn = null;
    target.horizontalSaveBtn = null;
    target.mStartPriviewTv = null;
    target.mDisplayMainLayout = null;
  }
}
