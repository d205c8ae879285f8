package com.hikvision.hikconnect.message;

import com.videogo.alarm.AlarmLogInfoEx;

/**
 * The Pyronix panel messages received, of the panel given as "deviceSerial" (or of all panels).
 */
public class PyroMessageListActivity extends MessageActivity {

    @Override
    boolean shows(AlarmLogInfoEx alarm) {
        String serial = getIntent().getStringExtra("deviceSerial");
        return alarm.messageType == 5 && (serial == null || serial.equals(alarm.deviceSerial));
    }
}
