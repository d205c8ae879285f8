/*
 * An empty screen that, after RootActivity's own creation, only sets the settings title from
 * resources.
 */
package com.hikvision.hikconnect.localmgt.set;

import android.os.Bundle;

import com.hikvision.hikconnect.R;
import com.videogo.main.RootActivity;

/** Plain screen: its title only (the real screen is not in this part of the app). */
public class SetActivity extends RootActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting);
    }
}
