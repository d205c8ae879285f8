/*
 * Connects LocalMgtFragment to its layout for ButterKnife. The constructor, run by
 * ButterKnife.bind, fills the fragment's two annotated fields and gives five views debouncing
 * listeners that call onClickView. It keeps those five views so that unbind, called from
 * onDestroyView, can remove their listeners and clear the fields.
 */
package com.hikvision.hikconnect.localmgt.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;

import butterknife.internal.Utils;

public class LocalMgtFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is also how a second unbind is detected.
   */
  private LocalMgtFragment target;

  private View visitorLoginView;

  private View visitorLoginTipsView;

  private View quitVisitorModeView;

  private View becomeOfficialUserButtonView;

  private View becomeOfficialUserHintView;

  public LocalMgtFragment_ViewBinding(final LocalMgtFragment target, View source) {
    this.target = target;

    View view;
    // These lookups throw when the id is missing or has the wrong type; the description string
    // names the field or method in that error.
    target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mLoginButton'", Button.class);
    target.mResetDevicePasswordLayout = Utils.findRequiredViewAsType(source, R.id.reset_device_password_layout, "field 'mResetDevicePasswordLayout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.visitor_login_btn, "method 'onClickView'");
    visitorLoginView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onClickView; the same
    // pattern repeats for each of the five views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.visitor_login_mode_tips_tv, "method 'onClickView'");
    visitorLoginTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quit_visitor_mode_btn, "method 'onClickView'");
    quitVisitorModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.become_official_user_btn, "method 'onClickView'");
    becomeOfficialUserButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.become_official_user_hint, "method 'onClickView'");
    becomeOfficialUserHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    LocalMgtFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's bound fields are nulled so it does not keep the old views.
    target.mLoginButton = null;
    target.mResetDevicePasswordLayout = null;

    // Each listener is removed before its reference is dropped, so those views no longer call back
    // into the fragment.
    visitorLoginView.setOnClickListener(null);
    visitorLoginView = null;
    visitorLoginTipsView.setOnClickListener(null);
    visitorLoginTipsView = null;
    quitVisitorModeView.setOnClickListener(null);
    quitVisitorModeView = null;
    becomeOfficialUserButtonView.setOnClickListener(null);
    becomeOfficialUserButtonView = null;
    becomeOfficialUserHintView.setOnClickListener(null);
    becomeOfficialUserHintView = null;
  }
}
