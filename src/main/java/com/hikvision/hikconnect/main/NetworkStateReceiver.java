/*
 * On every broadcast it gets, it first lets ConnectionDetector note the change. It then passes the
 * connection type, turned into a string, and the network name to AppNetManager.
 */
package com.hikvision.hikconnect.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.videogo.util.ConnectionDetector;

import unnamed.AppNetManager;

/**
 * Tells AppNetManager when the phone's network changes, so that it detects its address and NAT
 * type again for the new network.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectionDetector.onNetworkChanged();
        AppNetManager.getInstance().setNetworkConfig(String.valueOf(ConnectionDetector.getConnectionType(context)),
                ConnectionDetector.getNetworkName(context));
    }
}
