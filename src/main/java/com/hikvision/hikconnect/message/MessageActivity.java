/*
 * Lists alarm messages in a ListView backed by two parallel lists: alarms holds the entries and
 * rows their text, index for index. loadAlarms fetches the next page after lastTime, stores it in
 * AlarmLogManager and redraws. showAlarms always rebuilds both lists from AlarmLogManager's full
 * log, so taps, deletes and new pages all show up through it. Scrolling to the last row starts the
 * next load, but only while hasNext is true and no load is running.
 */
package com.hikvision.hikconnect.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hikvision.hikconnect.R;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.pre.http.bean.message.AlarmListRespV3;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmLogManager;
import unnamed.MessageRepository;

/**
 * The account's alarm messages (the push notification opens it): the alarms of the server, page
 * by page as the list scrolls to its end, with the pushes received; a tap opens the alarm's
 * pictures and marks it read, a long press deletes it.
 */
public class MessageActivity extends RootActivity {

    /**
     * Kept index-aligned with rows, so a list position picks the alarm its row shows; the whole
     * list is also handed to the image page.
     */
    final ArrayList<AlarmLogInfoEx> alarms = new ArrayList<>();
    private final ArrayList<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /** The time of the oldest alarm of the server's last page, and whether older ones follow. */
    private String lastTime;
    /**
     * False until the first page answers, so scrolling cannot start a load before onCreate's own
     * load returns.
     */
    private boolean hasNext;
    /**
     * Blocks a second request while one is running; both the result and the error clear it.
     */
    private boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            AlarmLogInfoEx alarm = alarms.get(position);
            Intent intent = new Intent(this, MessageImageActivity.class);
            intent.putExtra("com.videogo.EXTRA_FLAG", 1);
            intent.putParcelableArrayListExtra("com.videogo.EXTRA_ALARM_LIST", alarms);
            intent.putExtra("com.videogo.EXTRA_ALARM_INFO", alarm);
            startActivity(intent);
            // isCheck 0 is unread. The alarm is marked read locally at once, and the server call
            // gets a null listener, so its answer is ignored.
            if (alarm.isCheck == 0) {
                MessageRepository.setAlarmsRead(alarm.alarmId).asyncRemote(null);
                alarm.isCheck = 1;
                // Redraws so the row loses its unread mark.
                showAlarms();
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            final AlarmLogInfoEx alarm = alarms.get(position);
            // Only onResult removes the alarm from the store, so the row stays until the server
            // confirms the delete.
            MessageRepository.deleteAlarms(alarm.alarmId).asyncRemote(new AsyncListener<Void, VideoGoNetSDKException>() {
                @Override
                public void onResult(Void result, From from) {
                    // Removes it from the shared store rather than from alarms, since showAlarms
                    // rebuilds from the store.
                    AlarmLogManager.getInstance().allLogs.remove(alarm);
                    showAlarms();
                }
            });
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // True once the last row is visible: with 20 rows, first 14 and 6 visible give 20,
                // so the next page loads.
                if (hasNext && !loading && first + visible >= total) {
                    loadAlarms();
                }
            }
        });
        // Shows what the store already holds before the server answers; lastTime is still null for
        // the first request.
        showAlarms();
        loadAlarms();
    }

    /** Asks the server for the alarms older than those loaded (the newest first) and shows them. */
    private void loadAlarms() {
        loading = true;
        MessageRepository.getAlarms(lastTime).asyncRemote(new AsyncListener<AlarmListRespV3, VideoGoNetSDKException>() {
            @Override
            public void onResult(AlarmListRespV3 result, From from) {
                List<AlarmLogInfoEx> page = result.getAlarms();
                AlarmLogManager.getInstance().insertAlarmLogs(page);
                // An empty page keeps the old cursor. Otherwise the last alarm's start time
                // becomes the cursor: a page ending with an alarm that started at T makes the next
                // request pass T.
                lastTime = page.isEmpty() ? lastTime : page.get(page.size() - 1).alarmStartTime;
                hasNext = result.isHasNext();
                loading = false;
                showAlarms();
            }

            @Override
            public void onError(VideoGoNetSDKException error) {
                super.onError(error);
                // Only the flag clears on error; hasNext and lastTime stay, so a later scroll to
                // the end asks for the same page again.
                loading = false;
            }
        });
    }

    private void showAlarms() {
        alarms.clear();
        rows.clear();
        // Iterates a snapshot of the store's list.
        for (AlarmLogInfoEx alarm : new ArrayList<>(AlarmLogManager.getInstance().getAllLogs())) {
            // Messages of type 5 are left out of both lists, which keeps them aligned.
            if (alarm.messageType != 5) {
                alarms.add(alarm);
                rows.add(row(this, alarm.alarmName, alarm.alarmTime, alarm.deviceSerial, alarm.isCheck));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** A message's row: its name, then its time and source, marked new until it is read. */
    static String row(Context context, String name, String time, String from, int read) {
        // With read 0, name "Door", time "t" and from "S" give "Door", a line break, then "t  S  "
        // and the unread text; any other read value leaves that suffix off.
        return name + "\n" + time + "  " + from + (read == 0 ? "  " + context.getString(R.string.message_unread) : "");
    }
}
