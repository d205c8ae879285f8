/*
 * Declares the presenter and view interfaces of the door-operate dialog; the presenter adds
 * nothing to the base contract's methods. The view gets a separate callback for each stage
 * (waiting, opening, closing, validating) and for each outcome with its error code. Its default
 * methods map the base contract's loading calls onto the waiting dialog.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.app.BaseContract;

/**
 * Contract between the door-operate dialog and its presenter: the presenter checks the password,
 * sends the door command of the dialog's mode and reports each step and result here.
 */
public class EntraceDoorOperateDialogContract {

    interface Presenter extends BaseContract.Presenter {
    }

    interface EntraceDoorOperateDialogView extends BaseContract.BaseView {

        void showWaitingDialog();

        void dismissWaitingDialog();

        void showOpeningDoor();

        void showClosingDoor();

        void showValidating();

        void onOpenDoorSuccess();

        void onCloseDoorSuccess();

        /** An always-close (lock) command was carried out. */
        void onDoorOperateSuccess();

        /** Code 4 is a wrong password. */
        void onOpenDoorFail(int errorCode);

        void onCloseDoorFail(int errorCode);

        void onValidatePwdFail(int errorCode);

        /** The door state was read again. */
        void notifyOperateFinish();

        void showErrorTip(String text);

        void showErrorTip(int code);

        /** The dialog's own progress views stand for the page's loading indicator. */
        @Override
        default void showDefaultLoading() {
            showWaitingDialog();
        }

        @Override
        default void showLoading(String msg) {
            // The message is dropped, so the same waiting dialog shows whatever text is passed.
            showWaitingDialog();
        }

        @Override
        default void hideLoading() {
            dismissWaitingDialog();
        }

        /** The dialog reports by text (showToast(String)). */
        @Override
        default void showToast(int resId) {
        }
    }
}
