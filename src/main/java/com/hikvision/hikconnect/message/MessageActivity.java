package com.hikvision.hikconnect.message;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.main.RootActivity;

import java.util.ArrayList;

import unnamed.AlarmLogManager;

/**
 * The alarm messages received (the push notification opens it): one row per alarm, newest last;
 * a tap opens the alarm's pictures.
 */
public class MessageActivity extends RootActivity {

    final ArrayList<AlarmLogInfoEx> alarms = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        ArrayList<String> rows = new ArrayList<>();
        for (AlarmLogInfoEx alarm : new ArrayList<>(AlarmLogManager.getInstance().getAllLogs())) {
            if (shows(alarm)) {
                alarms.add(alarm);
                rows.add(alarm.alarmName + "\n" + alarm.alarmTime + "  " + alarm.deviceSerial);
            }
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, MessageImageActivity.class);
            intent.putExtra("com.videogo.EXTRA_FLAG", 1);
            intent.putExtra("com.videogo.pyro_message", this instanceof PyroMessageListActivity);
            intent.putParcelableArrayListExtra("com.videogo.EXTRA_ALARM_LIST", alarms);
            intent.putExtra("com.videogo.EXTRA_ALARM_INFO", alarms.get(position));
            startActivity(intent);
        });
    }

    boolean shows(AlarmLogInfoEx alarm) {
        return alarm.messageType != 5;
    }
}
