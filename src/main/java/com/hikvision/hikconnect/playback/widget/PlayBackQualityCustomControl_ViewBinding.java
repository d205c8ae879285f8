/*
 * Binds the expandable list and confirm button of a PlayBackQualityCustomControl by id from a
 * source view. findRequiredViewAsType throws if either view is missing or has the wrong type.
 * unbind nulls both fields once, and a second call throws IllegalStateException because the target
 * is already cleared.
 */
package com.hikvision.hikconnect.playback.widget;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;
import butterknife.internal.Utils;

public class PlayBackQualityCustomControl_ViewBinding implements Unbinder {
  private PlayBackQualityCustomControl target;

  public PlayBackQualityCustomControl_ViewBinding(PlayBackQualityCustomControl target,
      View source) {
    this.target = target;

    target.mCustomListView = Utils.findRequiredViewAsType(source, R.id.quality_custom_expandablelistview, "field 'mCustomListView'", ExpandableListView.class);
    target.mConfirmBotton = Utils.findRequiredViewAsType(source, R.id.custom_quality_confirm_btn, "field 'mConfirmBotton'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayBackQualityCustomControl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomListView = null;
    target.mConfirmBotton = null;
  }
}
