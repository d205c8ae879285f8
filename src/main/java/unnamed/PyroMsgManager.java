/*
 * Stores and reads alarm messages in the local pyromsg table, scoped to the account returned by
 * AreaRequestParams.getUserInfo. A lazy singleton built on the application context owns the
 * helper. Each operation reopens the database into the shared database field and closes it when
 * done, and writers hold the manager's monitor so they do not interleave. queryMessages returns
 * the current user's rows newest first and trims storage to 100 rows, and observeMessages wraps it
 * in a one-shot Observable. The nested classes supply the insert, mark-read and no-op pieces for
 * Rx pipelines.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.videogo.pre.model.user.UserInfo;
import com.videogo.pyronix.bean.PyroMsgInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Action1;
import android.content.ContentValues;

public class PyroMsgManager {
    private static PyroMsgManager instance;
    public PyroMsgDbHelper helper;
    public SQLiteDatabase database;

    public static PyroMsgManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PyroMsgManager.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton does not hold the
                    // caller's context.
                    instance = new PyroMsgManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private PyroMsgManager(Context context) {
        helper = new PyroMsgDbHelper(context, "PyroMsg.DB");
    }

    // emits the stored messages once and completes
    public final Observable<List<PyroMsgInfo>> observeMessages() {
        return Observable.create(new Observable.OnSubscribe<List<PyroMsgInfo>>() {
            @Override
            public final void call(final Subscriber<? super List<PyroMsgInfo>> subscriber) {
                Subscriber<? super List<PyroMsgInfo>> mRxSubscriber = subscriber;
                // Takes the same lock as the writers, so a concurrent writer cannot reassign or
                // close the shared database field during the query.
                synchronized (PyroMsgManager.this) {
                    mRxSubscriber.onNext(queryMessages());
                    mRxSubscriber.onCompleted();
                }
            }
        });
    }

    // get list of all the messages
    public final List<PyroMsgInfo> queryMessages() {
        List<PyroMsgInfo> list = new ArrayList();
        database = helper.getReadableDatabase();
        Cursor cursor = null;
        // query the messages of the current user
        try {
            AreaRequestParams session = AreaRequestParams.INSTANCE;
            UserInfo info = AreaRequestParams.getUserInfo();
            // When there is no user info, the query still runs with the same fallback value that
            // InsertOnSubscribe writes for userName.
            cursor = database.rawQuery("select * from pyromsg where userName = ? ",
                    new String[]{info != null ? info.getFullLoginAccount() : ""});
            // store all the messages into a list, newest first
            if (cursor.moveToFirst()) {
                do {
                    PyroMsgInfo msg = new PyroMsgInfo();
                    // Indices follow the column order of the create statement: 0 is the
                    // autoincrement id and 10 is alarmType.
                    msg.id = cursor.getInt(0);
                    msg.messageId = cursor.getString(1);
                    msg.userName = cursor.getString(2);
                    msg.panelId = cursor.getString(3);
                    msg.areaName = cursor.getString(4);
                    msg.eventInfo = cursor.getString(5);
                    msg.isRead = cursor.getInt(6);
                    msg.time = cursor.getString(7);
                    msg.inputName = cursor.getString(8);
                    msg.deviceName = cursor.getString(9);
                    msg.alarmType = cursor.getInt(10);
                    // Prepending reverses the cursor order, so rows read later land first.
                    list.add(0, msg);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        // keep only the top 100 most recent messages
        if (list.size() > 100) {
            int totalCount = list.size();
            int dCount = totalCount - 100;
            // delete the older messages
            database.execSQL("delete from pyromsg where id <= ?",
                    new String[]{"" + list.get(list.size() - dCount).id});
            int len = list.size();
            for (int i = 1; i <= dCount; i++) {
                list.remove(list.get(len - i));
            }
        }
        database.close();
        return list;
    }

    // mark a specific message as read
    public final synchronized void markRead(PyroMsgInfo info) {
        // Runs under the manager lock, like the batch writers.
        database = helper.getWritableDatabase();
        // Every row with this messageId is updated, whichever user stored it.
        database.execSQL("update pyromsg set isRead = 1 where messageId = ?",
                new String[]{info.messageId});
        database.close();
    }

    /**
     * Maps any item to null, discarding it.
     */
    public static final class NullResultMapper implements Func1 {
        final PyroMsgManager manager;

        public NullResultMapper(PyroMsgManager manager) {
            this.manager = manager;
        }

        @Override
        public final Object call(Object arg0) {
            return null;
        }
    }

    public static final class MarkReadAction implements Action1 {
        final PyroMsgManager manager;

        public MarkReadAction(PyroMsgManager manager) {
            this.manager = manager;
        }

        @Override
        public final void call(Object arg0) {
            // The item must be a List of PyroMsgInfo. One database open covers the whole batch.
            final List<PyroMsgInfo> messages = (List) arg0;
            // mark all given messages as read
            synchronized (manager) {
                manager.database = manager.helper.getWritableDatabase();
                for (int i = 0; i < messages.size(); ++i) {
                    PyroMsgInfo info = messages.get(i);
                    manager.database.execSQL("update pyromsg set isRead = 1 where messageId = ?",
                            new String[]{info.messageId});
                }
                manager.database.close();
            }
        }
    }

    /**
     * Accepts and discards every notification, errors included, so failures in a chain ending here
     * are not reported.
     */
    public static final class IgnoringSubscriber extends Subscriber {
        final PyroMsgManager manager;

        public IgnoringSubscriber(PyroMsgManager manager) {
            this.manager = manager;
        }

        @Override
        public final void onCompleted() {
        }

        @Override
        public final void onError(Throwable error) {
        }

        @Override
        public final void onNext(Object obj) {
        }
    }

    public static final class InsertOnSubscribe implements Observable.OnSubscribe {
        final PyroMsgManager manager;
        final List messages;
        final Context context;

        public InsertOnSubscribe(PyroMsgManager manager, List messages, Context context) {
            this.manager = manager;
            this.messages = messages;
            this.context = context;
        }

        @Override
        public final void call(Object arg0) {
            // store the messages of the current user
            synchronized (manager) {
                // The subscriber argument is never signalled, so subscribers receive no items and
                // no completion from this source.
                final List messages = this.messages;
                manager.database = manager.helper.getWritableDatabase();
                for (int index = 0; index < messages.size(); ++index) {
                    PyroMsgInfo pyroMsgInfo = (PyroMsgInfo) messages.get(index);
                    ContentValues values = new ContentValues();
                    // messageId
                    values.put("messageId", pyroMsgInfo.messageId);
                    // areaName
                    values.put("areaName", pyroMsgInfo.areaName);
                    // panelId
                    values.put("panelId", pyroMsgInfo.panelId);
                    // eventInfo
                    values.put("eventInfo", pyroMsgInfo.eventInfo);
                    // time
                    values.put("time", pyroMsgInfo.time);
                    // isRead
                    values.put("isRead", pyroMsgInfo.isRead);
                    // userName
                    AreaRequestParams session = AreaRequestParams.INSTANCE;
                    // The userName column is filled from the current user, not from the message's
                    // own userName. The two reserve columns stay unset.
                    UserInfo info = AreaRequestParams.getUserInfo();
                    values.put("userName", info != null ? info.getFullLoginAccount() : "");
                    // inputName
                    values.put("inputName", pyroMsgInfo.inputName);
                    // deviceName
                    values.put("deviceName", pyroMsgInfo.deviceName);
                    // alarmType
                    values.put("alarmType", pyroMsgInfo.alarmType);
                    // store
                    manager.database.insert("pyromsg", null, values);
                }
                manager.database.close();
                // Runs after the close but still under the lock, using the context given at
                // construction.
                SdkInitializer.getInstance().refresh(this.context);
            }
        }
    }
}
