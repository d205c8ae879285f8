/*
 * Implementations pair a login-state mask with two execute forms, one for an Activity and one for
 * any Context. The mask is read through getMatchedLoginStates and tested by isLoginStateMatched.
 */
package com.videogo.scan.dispatch;

import android.app.Activity;
import android.content.Context;

/**
 * Opens what one kind of scanned QR code is for, in the login states that it allows (a bit mask).
 */
public interface IDispatcher {

    void execute(Activity activity, boolean shouldFinish);

    void execute(Context context, boolean shouldFinish);

    boolean isLoginStateMatched(int currentState);

    int getMatchedLoginStates();
}
