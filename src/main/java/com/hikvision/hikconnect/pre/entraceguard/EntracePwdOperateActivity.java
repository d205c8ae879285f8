/*
 * Runs the screen for setting a device password that is entered on a digit pad. Key presses go
 * into PwdIosView, and a full entry is handed to EntracePwdOperatePresent together with the
 * current old password. The presenter calls back through the contract methods to redraw the hint
 * texts, clear input, store a verified old password, or finish on success. The presenter's step
 * field is the shared state: the activity chooses its starting value, and refreshView reads it on
 * every redraw.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.KeyBoardView;
import com.hikvision.hikconnect.widget.PwdIosView;
import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;

import unnamed.DeviceManager2;

public class EntracePwdOperateActivity extends BaseActivity implements EntracePwdOperateContract.EntracePwdOperateView, KeyBoardView.OnItemKeyBoardListener, PwdIosView.OnDataFullListener {
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.edit_hint_tv)
    TextView mEditHintTv;
    @BindView(R.id.keyboard_view)
    KeyBoardView mKeyboardView;
    @BindView(R.id.main_hint_tv)
    TextView mMainHintTv;
    @BindView(R.id.pwd_ios_layout)
    PwdIosView mPwdIosLayout;
    @BindView(R.id.title_name_tv)
    TextView mTitleNameTv;
    private EntracePwdOperatePresent present;
    private DeviceInfoEx deviceInfo = null;
    private String oldPwd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Locks the screen to portrait (1 is the portrait orientation constant) before the base
        // class sets up the window.
        setRequestedOrientation(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrace_pwd_manager_layout);
        ButterKnife.bind(this);
        String deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        // The old password is optional. It is kept here because each full entry passes it on to
        // the presenter, and step 0 can replace it through setOldPwd.
        this.oldPwd = getIntent().getStringExtra("com.videogo.EXTRA_OLD_SAFE_PWD");
        this.deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceId);
        // The presenter must exist before refreshView runs, since refreshView reads present.step
        // and present.isSafetyModeEnabled.
        this.present = new EntracePwdOperatePresent(this, this.deviceInfo, this);
        // A missing or empty old password starts at step 0, which verifies the current password
        // first. If one was passed in, that step is skipped and the screen goes straight to
        // entering the new password.
        if (TextUtils.isEmpty(this.oldPwd)) {
            this.present.step = 0;
        } else {
            this.present.step = 1;
        }
        refreshView();
        this.mPwdIosLayout.setDataFullListener(this);
        this.mKeyboardView.setOnItemKeyBoardListener(this);
        this.mTitleNameTv.setText(R.string.setting_pwd);
    }

    @Override
    public final void onPwdError(int errorCode) {
        this.mPwdIosLayout.clearValue();
        // Code 4 is the wrong-password case; the presenter also maps the device's own
        // wrong-password code to 4. Any other code, including 0 for an unrecognised exception,
        // gets the generic failure toast.
        if (errorCode == 4) {
            showToast(R.string.kErrorApplicationPasswordWrong);
        } else {
            showToast(R.string.operational_fail);
        }
    }

    @Override
    public final void refreshView() {
        // Redraws the screen for the presenter's current step. Every case clears the digit field
        // so a new entry starts empty; any other step value leaves the screen as it is.
        switch (this.present.step) {
            case 0:
                this.mMainHintTv.setText(R.string.password_security_et_hint);
                this.mEditHintTv.setText(R.string.detail_safe_mode_tip);
                this.mPwdIosLayout.clearValue();
                // Going back to step 0 drops any new password remembered from an earlier step 1.
                this.present.firstPwd = "";
                // Letter keys and the extra tip only appear while the device's remote-control
                // password status is not 1. Once a password has been set, the keyboard stays
                // digits only.
                if (this.present.isSafetyModeEnabled()) {
                    this.mEditHintTv.setVisibility(8);
                    this.mKeyboardView.setSupportAbc(false);
                } else {
                    this.mEditHintTv.setVisibility(0);
                    this.mKeyboardView.setSupportAbc(true);
                }
                this.mEditHintTv.setVisibility(!this.present.isSafetyModeEnabled() ? 0 : 8);
                return;
            case 1:
                this.mMainHintTv.setText(R.string.acs_door_set_new_password);
                this.mEditHintTv.setVisibility(8);
                this.mPwdIosLayout.clearValue();
                this.mKeyboardView.setSupportAbc(false);
                return;
            case 2:
                this.mMainHintTv.setText(R.string.confirm_password_security_hint);
                this.mEditHintTv.setVisibility(8);
                this.mPwdIosLayout.clearValue();
                this.mKeyboardView.setSupportAbc(false);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPwdSetSuccess() {
        showToast(R.string.save_encrypt_password_success);
        // Broadcasts the fixed action string before closing, so receivers registered for it can
        // react to the change.
        sendBroadcast(new Intent("SET_PASSWORD_BROAD_ACTION"));
        finish();
    }

    @Override
    public final void onPwdSetFailed() {
        showToast(R.string.operational_fail);
    }

    @Override
    public final void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    @Override
    public final void clearPwdInput() {
        this.mPwdIosLayout.clearValue();
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back_iv) {
            onBackPressed();
        }
    }

    @Override
    public final void onKeyClick(String digit) {
        this.mPwdIosLayout.addDigit(digit);
    }

    @Override
    public final void onDataFull(String items) {
        // Called by PwdIosView once every position is filled; the presenter decides what the entry
        // means from its step.
        this.present.onPwdInputFull(items, this.oldPwd);
    }

    @Override
    public final void onDeleteClick() {
        this.mPwdIosLayout.deleteDigit();
    }
}
