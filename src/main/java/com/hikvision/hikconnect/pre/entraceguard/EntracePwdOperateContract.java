/*
 * Declares the presenter and view interfaces of the door password screen; the presenter adds
 * nothing to the base contract. The view's waiting dialog defaults to the base loading indicator,
 * so an implementation only has to supply showDefaultLoading and hideLoading.
 */
package com.hikvision.hikconnect.pre.entraceguard;

import com.videogo.app.BaseContract;

/**
 * Contract between the door password screen and its presenter (steps: check the current
 * password, enter the new one, confirm it).
 */
public class EntracePwdOperateContract {

    interface Present extends BaseContract.Presenter {
    }

    interface EntracePwdOperateView extends BaseContract.BaseView {

        default void showWaitingDialog() {
            showDefaultLoading();
        }

        default void dismissWaitingDialog() {
            hideLoading();
        }

        /** Shows the presenter's current step. */
        void refreshView();

        /** Code 4 is a wrong password. */
        void onPwdError(int errorCode);

        /** Keeps the checked current password for the final save. */
        void setOldPwd(String oldPwd);

        void clearPwdInput();

        void onPwdSetSuccess();

        void onPwdSetFailed();
    }
}
