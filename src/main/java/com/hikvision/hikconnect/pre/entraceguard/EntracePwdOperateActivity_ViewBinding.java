/*
 * Binds the activity's annotated fields to their views in the inflated layout and sends back-icon
 * clicks to onViewClicked. Each lookup is a required one, so a missing id or wrong view type fails
 * at bind time instead of leaving a null field. unbind reverses all of it and may be called only
 * once.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.KeyBoardView;
import com.hikvision.hikconnect.widget.PwdIosView;

import butterknife.internal.Utils;

public class EntracePwdOperateActivity_ViewBinding implements Unbinder {
    private EntracePwdOperateActivity target;
    private View viewBackIv;

    public EntracePwdOperateActivity_ViewBinding(final EntracePwdOperateActivity target, View source) {
        this.target = target;
        target.mMainHintTv = Utils.findRequiredViewAsType(source, R.id.main_hint_tv, "field 'mMainHintTv'", TextView.class);
        target.mEditHintTv = Utils.findRequiredViewAsType(source, R.id.edit_hint_tv, "field 'mEditHintTv'", TextView.class);
        // The back icon is looked up as a plain View first, so the same reference can both receive
        // the click listener and be kept for detaching it in unbind.
        View view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        this.viewBackIv = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before passing the view on
        // to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'mTitleNameTv'", TextView.class);
        target.mPwdIosLayout = Utils.findRequiredViewAsType(source, R.id.pwd_ios_layout, "field 'mPwdIosLayout'", PwdIosView.class);
        target.mKeyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'mKeyboardView'", KeyBoardView.class);
    }

    @Override
    public void unbind() {
        EntracePwdOperateActivity target = this.target;
        // A null target means unbind has already run, so a second call is rejected rather than
        // ignored.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mMainHintTv = null;
            target.mEditHintTv = null;
            target.mBackIv = null;
            target.mTitleNameTv = null;
            target.mPwdIosLayout = null;
            target.mKeyboardView = null;
            // Removing the listener drops the anonymous class's reference to the activity.
            this.viewBackIv.setOnClickListener(null);
            this.viewBackIv = null;
        }
    }
}
