/*
 * Points the inherited playback page at one camera and one moment by rewriting the launching
 * intent before the parent activity is created. The camera is built from the device serial and
 * channel extras and stored as a one-item channel list. The alarm time, when present and
 * parseable, is stored as a Calendar under the playback date extra. Every extra is written before
 * super.onCreate, so it is already on the intent for any read of getIntent() during the parent's
 * creation.
 */
package com.hikvision.hikconnect.playback;

import android.content.Intent;
import android.os.Bundle;

import com.videogo.device.BaseDmInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import unnamed.Logger;

/**
 * Alarm playback: the playback page for the alarm's camera, played from the alarm's time
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class RemotePlayBackActivity extends PlayBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        BaseDmInfo camera = new BaseDmInfo();
        camera.type = 35;
        camera.serial = intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        // Channel 1 is used when the extra is absent.
        camera.channelNo = intent.getIntExtra("com.videogo.EXTRA_CHANNEL_NO", 1);
        ArrayList<BaseDmInfo> channels = new ArrayList<>();
        channels.add(camera);
        intent.putParcelableArrayListExtra("com.videogoEXTRA_CHANNEL_SELECT_CHANNELLIST", channels);
        String alarmTime = intent.getStringExtra("com.videogo.EXTRA_ALARM_TIME");
        if (alarmTime != null) {
            try {
                Calendar time = Calendar.getInstance();
                time.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(alarmTime));
                intent.putExtra("com.videogo.EXTRA_PLAYBACK_DATE", time);
            } catch (ParseException e) {
                // An unparseable time leaves the intent without a playback date.
                Logger.warn("RemotePlayBackActivity", "alarm time " + alarmTime + ": " + e.getMessage());
            }
        }
        super.onCreate(savedInstanceState);
    }
}
