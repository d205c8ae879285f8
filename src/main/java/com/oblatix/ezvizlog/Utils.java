/*
 * Provides small helpers for the log library: the app's version name, current connectivity and
 * group JSON.
 */
package com.oblatix.ezvizlog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;

import java.util.List;

class Utils {

    static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure, such as the package not being found, gives an empty string.
            return "";
        }
    }

    static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when there is no ConnectivityManager, no active network, or it is not connected.
        return info != null && info.isConnected();
    }

    /** The events of a group as one JSON array of strings, or null for an empty group. */
    static String toGroupJson(List<String> eventJsons) {
        // Each event stays an escaped string inside the array, for example ["{\"a\":1}"]; the
        // events are not parsed.
        return eventJsons.isEmpty() ? null : new JSONArray(eventJsons).toString();
    }
}
