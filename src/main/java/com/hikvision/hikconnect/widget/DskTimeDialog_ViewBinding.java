/*
 * Fills the dialog's three view fields from the given view by ID, and clears them again on unbind.
 */
package com.hikvision.hikconnect.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.hikvision.hikconnect.R;
import com.videogo.widget.loopview.LoopView;

import butterknife.internal.Utils;

public class DskTimeDialog_ViewBinding implements Unbinder {
  private DskTimeDialog target;

  public DskTimeDialog_ViewBinding(DskTimeDialog dskTimeDialog, View view) {
    this.target = dskTimeDialog;
    // Each lookup is required, so a missing view or wrong type raises an error that names the
    // field.
    dskTimeDialog.mCloseIv = Utils.findRequiredViewAsType(view, R.id.close_iv, "field 'mCloseIv'", ImageView.class);
    dskTimeDialog.mDetermineIv = Utils.findRequiredViewAsType(view, R.id.determine_iv, "field 'mDetermineIv'", ImageView.class);
    dskTimeDialog.mLoopView = Utils.findRequiredViewAsType(view, R.id.loop_min, "field 'mLoopView'", LoopView.class);
  }

  @Override
  public void unbind() {
    DskTimeDialog dskTimeDialog = this.target;
    if (dskTimeDialog == null) {
      // A second unbind fails because the first one already nulled target.
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
      dskTimeDialog.mCloseIv = null;
      dskTimeDialog.mDetermineIv = null;
      dskTimeDialog.mLoopView = null;
    }
  }
}
