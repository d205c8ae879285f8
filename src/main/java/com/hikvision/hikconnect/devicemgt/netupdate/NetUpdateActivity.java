/*
 * Opens a screen that only runs the base activity's setup and sets the net-update title. No layout
 * is set here.
 */
package com.hikvision.hikconnect.devicemgt.netupdate;

import android.os.Bundle;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;

/** Plain screen: its title only (the real screen is not in this part of the app). */
public class NetUpdateActivity extends RootActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.net_update_title);
    }
}
