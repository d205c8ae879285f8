/*
 * Subscribes to the message store on creation, doing the subscription work on the io scheduler and
 * delivering each list on the main thread. Every emission rebuilds the rows from scratch and sets
 * a fresh adapter. It keeps only the messages of the panel named in the intent, or all of them
 * when the extra is absent. onDestroy drops the subscription.
 */
package com.hikvision.hikconnect.message;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.videogo.main.RootActivity;
import com.videogo.pyronix.bean.PyroMsgInfo;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.PyroMsgManager;

/**
 * The Pyronix panel messages of the account's store, of the panel given as "deviceSerial" (or of
 * all panels), newest first; the messages shown are marked read.
 */
public class PyroMessageListActivity extends RootActivity {

    private Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        String serial = getIntent().getStringExtra("deviceSerial");
        PyroMsgManager store = PyroMsgManager.getInstance(this);
        subscription = store.observeMessages().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(messages -> {
            ArrayList<String> rows = new ArrayList<>();
            for (PyroMsgInfo message : messages) {
                // A null serial matches every message, and serial.equals also copes with a null
                // panelId.
                if (serial == null || serial.equals(message.panelId)) {
                    rows.add(MessageActivity.row(this, message.eventInfo, message.time, message.panelId, message.isRead));
                    // Each listed message is marked read, but its row was built from the isRead
                    // value read before this call.
                    store.markRead(message);
                }
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        });
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            // Stops later emissions from touching the finished activity's list.
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
