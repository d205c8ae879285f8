/*
 * Holds the process's Application object in a static field so code without a Context can reach it;
 * getInstance returns null until the constructor has run.
 */
package com.elvoro.iVMS.app;

import android.app.Application;

/**
 * The iVMS (local device) side's Application. The instance is recorded when it is constructed,
 * so getInstance works from then on.
 */
public class CustomApplication extends Application {

    private static CustomApplication instance;

    public CustomApplication() {
        instance = this;
    }

    public static CustomApplication getInstance() {
        return instance;
    }
}
