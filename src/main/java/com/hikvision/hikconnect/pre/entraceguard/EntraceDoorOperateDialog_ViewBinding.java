/*
 * Connects an EntraceDoorOperateDialog to its layout. The constructor looks up each required view
 * by id and stores it in the dialog's fields, and it hooks the cancel and retry views to the
 * dialog's onViewClicked through debounced listeners. unbind reverses this by clearing the fields
 * and detaching both listeners. It can run only once per binding.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.KeyBoardView;
import com.hikvision.hikconnect.widget.PwdIosView;

import butterknife.internal.Utils;

public class EntraceDoorOperateDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private EntraceDoorOperateDialog target;
    private View viewCancelIv;
    private View viewRetryTv;

    /**
     * Each findRequired call throws if the id is missing from source or the view has another type.
     * The quoted field text names the culprit in the message.
     */
    public EntraceDoorOperateDialog_ViewBinding(final EntraceDoorOperateDialog target, View source) {
        this.target = target;
        target.mPwdIosView = Utils.findRequiredViewAsType(source, R.id.pwd_ios_view, "field 'mPwdIosView'", PwdIosView.class);
        target.mKeyBoardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'mKeyBoardView'", KeyBoardView.class);
        // This id comes from a different R class than the others. It must still resolve to a view
        // inside the same source layout.
        target.mDialogLoadingLayout = Utils.findRequiredViewAsType(source, com.darwin.telviewmobilecctv.R.id.loading_layout, "field 'mDialogLoadingLayout'", LinearLayout.class);
        target.mDialogOperateingTv = Utils.findRequiredViewAsType(source, R.id.operateing_tv, "field 'mDialogOperateingTv'", TextView.class);
        target.mDialogOperateSuccessTv = Utils.findRequiredViewAsType(source, R.id.operate_success_tv, "field 'mDialogOperateSuccessTv'", TextView.class);
        // The cancel view is kept in viewCancelIv so unbind can detach its listener. Cancel and
        // retry both call the same onViewClicked, which must tell them apart by the view it
        // receives.
        View view = Utils.findRequiredView(source, R.id.cancel_iv, "field 'mDialogCancelIv' and method 'onViewClicked'");
        target.mDialogCancelIv = Utils.castView(view, R.id.cancel_iv, "field 'mDialogCancelIv'", ImageView.class);
        this.viewCancelIv = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDialogTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mDialogTitleTv'", TextView.class);
        target.mDialogHintTv = Utils.findRequiredViewAsType(source, R.id.entrace_operate_hint_tv, "field 'mDialogHintTv'", TextView.class);
        target.mDialogEditLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'mDialogEditLayout'", LinearLayout.class);
        target.mDialogLoadingSuccessLayout = Utils.findRequiredViewAsType(source, R.id.success_layout, "field 'mDialogLoadingSuccessLayout'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.retry_tv, "field 'mRetryTv' and method 'onViewClicked'");
        target.mRetryTv = Utils.castView(view2, R.id.retry_tv, "field 'mRetryTv'", TextView.class);
        this.viewRetryTv = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFailHintTv = Utils.findRequiredViewAsType(source, R.id.fail_hint_tv, "field 'mFailHintTv'", TextView.class);
        target.mFailLayout = Utils.findRequiredViewAsType(source, R.id.fail_layout, "field 'mFailLayout'", LinearLayout.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws, so callers must unbind exactly once.
        EntraceDoorOperateDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPwdIosView = null;
        target.mKeyBoardView = null;
        target.mDialogLoadingLayout = null;
        target.mDialogOperateingTv = null;
        target.mDialogOperateSuccessTv = null;
        target.mDialogCancelIv = null;
        target.mDialogTitleTv = null;
        target.mDialogHintTv = null;
        target.mDialogEditLayout = null;
        target.mDialogLoadingSuccessLayout = null;
        target.mRetryTv = null;
        target.mFailHintTv = null;
        target.mFailLayout = null;
        target.mTitleLayout = null;
        // The click views are still held through these two fields after the dialog fields are
        // cleared. That is why their listeners can be removed last.
        this.viewCancelIv.setOnClickListener(null);
        this.viewCancelIv = null;
        this.viewRetryTv.setOnClickListener(null);
        this.viewRetryTv = null;
    }
}
