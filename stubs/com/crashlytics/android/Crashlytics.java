// Stand-in for Fabric's Crashlytics kit (com.crashlytics.android): the kit handed to the app's kit starter; no crash report is sent, so the user name goes nowhere.
package com.crashlytics.android;

public class Crashlytics {

    public static void setUserName(String name) {
    }
}
