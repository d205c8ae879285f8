/*
 * An ActivityLifecycleCallbacks in which every method is empty, so registering it changes nothing
 * about any activity's lifecycle.
 */
package com.videogo.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The activity lifecycle as the React Native host would follow it. That host engine is not part
 * of this program (its pages are plain stand-in activities), so there is nothing to pass on.
 */
public class ReactExtendsLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * All seven callbacks do nothing; once registered, any code added here runs for every activity
     * of that application.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
