/*
 * Wires the views of a PlayBackQuality4500Window to its fields and click handler in ButterKnife
 * style. The constructor finds each view by id in the source view, stores it on the target, and
 * attaches debounced click listeners that all pass the clicked view to the target's one onClick
 * method. unbind undoes this once by clearing the target's fields and removing the listeners, and
 * a second call throws.
 */
package com.hikvision.hikconnect.playback.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;

import com.hikvision.hikconnect.R;
import butterknife.internal.Utils;

public class PlayBackQuality4500Window_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind runs; a null value means the bindings are already cleared.
   */
  private PlayBackQuality4500Window target;

  /**
   * Kept only so unbind can detach this view's click listener; the custom and close view fields
   * below serve the same purpose.
   */
  private View qualityClearView;

  private View qualityCustomView;

  private View qualityCloseView;

  public PlayBackQuality4500Window_ViewBinding(final PlayBackQuality4500Window target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found in the source, and the description string
    // appears in that error.
    view = Utils.findRequiredView(source, R.id.quality_clear, "field 'mQualityClear' and method 'onClick'");
    target.mQualityClear = Utils.castView(view, R.id.quality_clear, "field 'mQualityClear'", AlwaysMarqueeTextView.class);
    qualityClearView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, then forwards the
    // clicked view to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quality_custom, "field 'mQualityCustom' and method 'onClick'");
    target.mQualityCustom = Utils.castView(view, R.id.quality_custom, "field 'mQualityCustom'", AlwaysMarqueeTextView.class);
    qualityCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQualityLayout = Utils.findRequiredView(source, R.id.quality_layout, "field 'mQualityLayout'");
    target.mQualityCustomLayout = Utils.findRequiredView(source, R.id.quality_custom_layout, "field 'mQualityCustomLayout'");
    target.mQualityCustomTv = Utils.findRequiredView(source, R.id.quality_custom_tv, "field 'mQualityCustomTv'");
    // The close button gets a click handler but no field on the target, so only this binding keeps
    // a reference to it.
    view = Utils.findRequiredView(source, R.id.quality_close_btn, "method 'onClick'");
    qualityCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlayBackQuality4500Window target = this.target;
    // Because this.target is cleared right after this check, any later call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQualityClear = null;
    target.mQualityCustom = null;
    target.mQualityLayout = null;
    target.mQualityCustomLayout = null;
    target.mQualityCustomTv = null;

    // Removing the listeners drops the anonymous classes that capture the target, so the views
    // stop referencing it.
    qualityClearView.setOnClickListener(null);
    qualityClearView = null;
    qualityCustomView.setOnClickListener(null);
    qualityCustomView = null;
    qualityCloseView.setOnClickListener(null);
    qualityCloseView = null;
  }
}
