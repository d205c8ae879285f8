/*
 * Shows a bottom dialog in which the user types a password on a custom keyboard to run a door
 * operation, then shows the presenter's progress, success or failure inside that dialog. The
 * constructor creates the presenter and copies the mode into its operateState and retryCount. It
 * then calls updateModeView to pick the entry view and registers a broadcast receiver; closeDialog
 * undoes this by dismissing the dialog, restoring the activity's orientation and unregistering the
 * receiver. Key presses fill PwdIosView, and when it is full onDataFull hands the value to the
 * presenter, which calls back the show and on methods here. A Handler passed to the presenter
 * either closes the dialog (message 1) or asks the presenter to refresh status (message 2).
 */
package com.hikvision.hikconnect.pre.entraceguard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.widget.KeyBoardView;
import com.hikvision.hikconnect.widget.PwdIosView;
import com.videogo.app.BaseContract;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.Utils;

import unnamed.LocalInfo;
import unnamed.Logger;

/**
 * @desc: 输入密码进行门禁操作
 */
public class EntraceDoorOperateDialog implements EntraceDoorOperateDialogContract.EntraceDoorOperateDialogView , KeyBoardView.OnItemKeyBoardListener,PwdIosView.OnDataFullListener{

    /**
     * Must be an Activity, because the constructor and closeDialog cast it to one to read and
     * restore the requested orientation.
     */
    private Context context;
    private DeviceInfoEx deviceInfo;
    /**
     * Holds operateState and retryCount, which this class reads and writes directly to choose
     * which view is shown.
     */
    private EntraceDoorOperateDialogPresent presenter;
    /**
     * Stays null until showDialog first runs; the success and progress methods return early while
     * it is null.
     */
    private Dialog dialog;
    /**
     * Read at construction and put back by closeDialog.
     */
    private int originalOrientation;

    /**
     * These views are bound only when showDialog first inflates the layout, so they are null until
     * a mode view has been shown.
     */
    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;
    @BindView(R.id.dialog_cancel_iv)
    ImageView mDialogCancelIv;
    @BindView(R.id.dialog_title_tv)
    TextView mDialogTitleTv;
    @BindView(R.id.dialog_edit_layout)
    LinearLayout mDialogEditLayout;
    @BindView(R.id.dialog_hint_tv)
    TextView mDialogHintTv;
    @BindView(R.id.pwd_ios_view)
    PwdIosView mPwdIosView;
    @BindView(R.id.dialog_loading_layout)
    LinearLayout mDialogLoadingLayout;
    @BindView(R.id.dialog_operateing_tv)
    TextView mDialogOperateingTv;
    @BindView(R.id.keyboard_view)
    KeyBoardView mKeyBoardView;
    @BindView(R.id.fail_layout)
    LinearLayout mFailLayout;
    @BindView(R.id.fail_hint_tv)
    TextView mFailHintTv;
    @BindView(R.id.retry_tv)
    TextView mRetryTv;
    @BindView(R.id.dialog_loading_success_layout)
    LinearLayout mDialogLoadingSuccessLayout;
    @BindView(R.id.dialog_operate_success_tv)
    TextView mDialogOperateSuccessTv;

    /**
     * Each call site checks this for null, so leaving it unset is allowed.
     */
    OperateFinishListener finishListener;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Message 1 arrives 1500 ms after a success, so the success panel stays visible
                // before the dialog is dismissed.
                case 1:
                    closeDialog();
                    break;
                case 2:
                    if (deviceInfo != null && presenter != null) {
                        presenter.updateEntraceStatus();
                    }
                    break;
            }
        }
    };

    /**
     * The presenter must exist before initMode, because initMode writes its fields and may already
     * show the dialog.
     */
    public EntraceDoorOperateDialog(Context context, DeviceInfoEx deviceInfoEx, int mode) {
        this.context = context;
        deviceInfo = deviceInfoEx;
        presenter = new EntraceDoorOperateDialogPresent(deviceInfo, this, context,handler);
        initMode(mode);
        originalOrientation = ((Activity) context).getRequestedOrientation();
    }

    /**
     * 密码输入完成后，执行门禁操作
     */
    @Override
    public void onDataFull(String pwd) {
        // Reads the value from the view rather than using pwd, then clears the field so that a
        // retry starts from an empty entry.
        presenter.onDialogSureClick(mPwdIosView.getValue());
        mPwdIosView.clearValue();
    }

    @Override
    public void dismissWaitingDialog() {

    }

    @Override
    public void showToast(String message) {
        Utils.showToast(context, message);
    }

    @Override
    public void showWaitingDialog() {

    }

    @Override
    public void showOpeningDoor() {
        showOperatingHint(R.string.opendooring);
    }

    @Override
    public void showClosingDoor() {
        showOperatingHint(R.string.closedooring);
    }

    @Override
    public void onOpenDoorSuccess() {
        // Returns when the dialog was never shown, since the bound views would still be null.
        if (dialog == null || mDialogLoadingLayout == null) {
            return;
        }
        mTitleLayout.setVisibility(View.GONE);
        mDialogEditLayout.setVisibility(View.GONE);
        mDialogLoadingLayout.setVisibility(View.GONE);
        mDialogLoadingSuccessLayout.setVisibility(View.VISIBLE);
        mDialogOperateSuccessTv.setText(R.string.opendoor_success);
        // For example, a success shows the panel now and closeDialog runs 1.5 s later through
        // message 1.
        handler.sendEmptyMessageDelayed(1, 1500);
        // The listener is told at once, before the delayed close.
        if(finishListener!=null){
            finishListener.onFinish();
        }
    }

    @Override
    public void onCloseDoorSuccess() {
        if (dialog == null || mDialogLoadingLayout == null) {
            return;
        }
        mTitleLayout.setVisibility(View.GONE);
        mDialogEditLayout.setVisibility(View.GONE);
        mDialogLoadingLayout.setVisibility(View.GONE);
        mDialogLoadingSuccessLayout.setVisibility(View.VISIBLE);
        mDialogOperateSuccessTv.setText(R.string.closedoor_success);
        handler.sendEmptyMessageDelayed(1, 1500);
        if(finishListener!=null){
            finishListener.onFinish();
        }
    }

    @Override
    public void onDoorOperateSuccess() {
        // Runs the same sequence as onCloseDoorSuccess, including its success string.
        if (dialog == null || mDialogLoadingLayout == null) {
            return;
        }
        mTitleLayout.setVisibility(View.GONE);
        mDialogEditLayout.setVisibility(View.GONE);
        mDialogLoadingLayout.setVisibility(View.GONE);
        mDialogLoadingSuccessLayout.setVisibility(View.VISIBLE);
        mDialogOperateSuccessTv.setText(R.string.closedoor_success);
        handler.sendEmptyMessageDelayed(1, 1500);
        if(finishListener!=null){
            finishListener.onFinish();
        }
    }

    @Override
    public void onOpenDoorFail(int errorCode) {
        // Error code 4 keeps the dialog open on the fail panel with a retry option; any other code
        // closes the dialog and shows a toast.
        if (errorCode == 4) {
            showFailView(context.getResources().getString(R.string.entrace_operate_fail));
        } else {
            closeDialog();
            showToast(context.getString(R.string.opendoor_fail));
        }
    }

    @Override
    public void onCloseDoorFail(int errorCode) {
        if (errorCode == 4) {
            showFailView(context.getResources().getString(R.string.entrace_operate_fail));
        } else {
            closeDialog();
            showToast(context.getString(R.string.closedoor_fail));
        }
    }

    @Override
    public void showValidating() {
        showOperatingHint(R.string.loading);
    }

    @Override
    public void onValidatePwdFail(int errorCode) {
        // Handles a failed password check with the same split: code 4 shows the fail panel, and
        // other codes close the dialog and toast a generic failure string.
        if (errorCode == 4) {
            showFailView(context.getResources().getString(R.string.entrace_validate_pwd_fail));
        } else {
            closeDialog();
            showToast(context.getString(R.string.ptz_operation_failed));
        }
    }

    @Override
    public void notifyOperateFinish() {
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    /**
     * Sets both fields to mode: retryCount keeps the requested mode so that the receiver can
     * restore it after the safe-mode view has replaced operateState.
     */
    void initMode(int mode) {
        presenter.operateState = mode;
        presenter.retryCount = mode;
        updateModeView();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SET_PASSWORD_BROAD_ACTION");
        // Registered on every call; closeDialog is the only place that unregisters it.
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void setPresenter(BaseContract.Presenter presenter) {

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Restores the remembered mode and picks the view again. For example, with mode 10 and
            // the guard disabled, operateState is -1 and retryCount is 10; after this broadcast,
            // operateState is 10 again and the always-open view appears if the guard is now
            // enabled.
            if (intent.getAction().equals("SET_PASSWORD_BROAD_ACTION")) {
                presenter.operateState = presenter.retryCount;
                updateModeView();
            }
        }
    };

    /**
     * Maps the state to an entry view. When the guard is disabled, it stores the state in
     * retryCount and shows the safe-mode view, which sets operateState to -1. The default branch,
     * which -1 falls into, changes nothing.
     */
    private void updateModeView() {
        switch (presenter.operateState) {
            case 0:
                if (presenter.isEntraceGuardEnabled()) {
                    showOpenView();
                } else {
                    presenter.retryCount = 0;
                    showSafeModeView();
                }
                break;
            case 1:
                if (presenter.isEntraceGuardEnabled()) {
                    showCloseView();
                } else {
                    presenter.retryCount = 1;
                    showSafeModeView();
                }
                break;
            case 10:
                if (presenter.isEntraceGuardEnabled()) {
                    showAlwaysOpenView();
                } else {
                    presenter.retryCount = 10;
                    showSafeModeView();
                }
                break;
            case 11:
                if (presenter.isEntraceGuardEnabled()) {
                    showAlwaysCloseView();
                } else {
                    presenter.retryCount = 11;
                    showSafeModeView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the dialog only once. Because it cannot be cancelled, the back key does not dismiss
     * it, and its height is 56% of the screen; for example, a screen height of 1920 gives (int)
     * 1075.2, which is 1075. The letter-key setting is applied on every call because the mode can
     * change between shows; only the safe-mode view passes true.
     */
    private void showDialog(boolean isSupportDigitOrLetter) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.BottomDialog);
            dialog.setCancelable(false);

            View view = LayoutInflater.from(context).inflate(R.layout.entrace_operate_dialog, null);
            dialog.setContentView(view);
            ButterKnife.bind(this,view);

            mPwdIosView.setDataFullListener(this);
            mKeyBoardView.setOnItemKeyBoardListener(this);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = (int) (0.56 * LocalInfo.getInstance().screenHeight);
            lp.width = LocalInfo.getInstance().screenWidth;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
        mKeyBoardView.setSupportAbc(isSupportDigitOrLetter);
        dialog.show();
    }

    private void showAlwaysOpenView() {
        // Each view method records its state before showing the dialog, so operateState always
        // matches the visible prompt.
        presenter.operateState = 10;
        showDialog(false);
        resetEditView();
        mDialogTitleTv.setText(R.string.password_et_hint);
        mDialogHintTv.setText(R.string.entrace_always_hint);
    }

    @SuppressLint({"StringFormatInvalid", "StringFormatMatches"})
    private void showOpenView() {
        presenter.operateState = 0;
        showDialog(false);
        resetEditView();
        mDialogTitleTv.setText(R.string.password_et_hint);
        // The open duration is shown with an "s" suffix, so a value of 5 gives "5s".
        mDialogHintTv.setText(context.getResources().getString(R.string.entrace_open_hint, deviceInfo.deviceExtStatus.openDuration + "s"));
    }

    private void showCloseView() {
        presenter.operateState = 1;
        showDialog(false);
        resetEditView();
        mDialogTitleTv.setText(R.string.password_et_hint);
        mDialogHintTv.setText(R.string.entrace_close_hint);
    }

    private void showAlwaysCloseView() {
        presenter.operateState = 11;
        showDialog(false);
        resetEditView();
        mDialogTitleTv.setText(R.string.password_et_hint);
        mDialogHintTv.setText(R.string.entrace_close_hint);
    }

    private void showSafeModeView() {
        presenter.operateState = -1;
        showDialog(true);
        resetEditView();
        mDialogTitleTv.setText(R.string.password_et_hint);
        mDialogHintTv.setText(R.string.detail_safe_mode_tip);
    }

    /**
     * Returns to the password entry panel and hides the loading, success and fail panels; Retry
     * uses it without changing operateState, so the next password runs the same operation.
     */
    private void resetEditView() {
        mTitleLayout.setVisibility(View.VISIBLE);
        mDialogEditLayout.setVisibility(View.VISIBLE);
        mDialogLoadingLayout.setVisibility(View.GONE);
        mDialogLoadingSuccessLayout.setVisibility(View.GONE);
        mFailLayout.setVisibility(View.GONE);
        mDialogTitleTv.setText(R.string.password_et_hint);
    }

    private void showFailView(String failHint) {
        mTitleLayout.setVisibility(View.VISIBLE);
        mFailLayout.setVisibility(View.VISIBLE);
        mDialogEditLayout.setVisibility(View.GONE);
        mDialogLoadingLayout.setVisibility(View.GONE);
        mDialogLoadingSuccessLayout.setVisibility(View.GONE);
        mFailHintTv.setText(failHint);
        // Clears the title so that the fail hint is the only message shown.
        mDialogTitleTv.setText("");
    }

    /**
     * May be called more than once, for example from cancel and then from a failure callback. A
     * second unregisterReceiver call then throws, which is caught here; it is logged only when the
     * message matches, and any other exception is ignored.
     */
    private void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ((Activity) context).setRequestedOrientation(originalOrientation);
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            if (e.getMessage().contains("Receiver not registered")) {
                Logger.debug("EntraceDoorOperateDialog", "Receiver not registered");
            }
        }
    }

    private void showOperatingHint(int resId) {
        // Progress can be reported before the dialog exists, so it is ignored until the views are
        // bound.
        if (dialog == null || mDialogLoadingLayout == null) {
            return;
        }
        mDialogEditLayout.setVisibility(View.GONE);
        mTitleLayout.setVisibility(View.VISIBLE);
        mDialogLoadingLayout.setVisibility(View.VISIBLE);
        // The loading panel is shown while the entry panel is hidden, but the success and fail
        // panels are left as they are.
        mDialogOperateingTv.setVisibility(View.VISIBLE);
        mDialogOperateingTv.setText(resId);
    }

    @Override
    public void showErrorTip(String text) {

    }

    @Override
    public void showErrorTip(int code) {

    }

    @Override
    public void onKeyClick(String code) {
        // Each key goes to PwdIosView, which calls onDataFull once enough digits have been
        // entered.
        mPwdIosView.addDigit(code);
    }

    @Override
    public void onDeleteClick() {
        mPwdIosView.deleteDigit();
    }

    /**
     * Cancel closes the dialog and restores orientation; Retry only returns to the entry panel.
     */
    @OnClick({R.id.cancel_iv, R.id.retry_tv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel_iv) {
            closeDialog();
        } else if (id == R.id.retry_tv) {
            resetEditView();
        }
    }

    public interface OperateFinishListener {
        void onFinish();
    }
}
