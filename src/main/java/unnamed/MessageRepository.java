/*
 * Singleton repository whose static factories build DataRequest objects for listing alarms,
 * reading stored alarm logs, clearing those logs, deleting alarms and marking them read. The two
 * listing factories return AlarmListRequest and FilterListRequest; the others return anonymous
 * BaseDataRequest subclasses that capture their arguments as finals. Each anonymous request keeps
 * its work in one protected method that creates a MessageDataSource bound to getInstance().
 * Synchronous overrides call that method directly or defer to the base remote(), and async
 * overrides hand it to mExecutor and post the outcome through runOnUiThread. Every onResult call
 * here passes From.REMOTE.
 */
package unnamed;

import android.text.TextUtils;

import com.oblatix.ezdatasource.AsyncFlowListener;
import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.BaseDataRequest;
import com.oblatix.ezdatasource.BaseRepository;
import com.oblatix.ezdatasource.DataRequest;
import com.oblatix.ezdatasource.From;
import com.videogo.alarm.AlarmLogInfoEx;
import com.videogo.pre.http.bean.message.AlarmListRespV3;
import com.videogo.pre.http.bean.message.FilterListResp;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;

public class MessageRepository extends BaseRepository {
    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static MessageRepository instance;

    /**
     * Private, so getInstance is the only way to obtain the repository.
     */
    private MessageRepository() {
    }

    /**
     * The lock is taken only while instance is still null. The inner check makes a thread that
     * waited on the lock reuse the repository another thread has just created, so at most one is
     * built.
     */
    static MessageRepository getInstance() {
        if (instance == null) {
            synchronized (MessageRepository.class) {
                if (instance == null) {
                    instance = new MessageRepository();
                }
            }
        }
        return instance;
    }

    /**
     * deviceSN becomes the request's device serial and the other values are stored unchanged; no
     * request is sent until a method of the returned object is called.
     */
    public static DataRequest<FilterListResp, VideoGoNetSDKException> loadAlarmsBySerialAndDate(int limit, String deviceSN, String alarmStart, String alarmEnd, int offset) {
        return new FilterListRequest(limit, deviceSN, alarmStart, alarmEnd, offset);
    }

    /**
     * Reads the alarm logs stored for one serial through MessageDataSource.loadAlarmLogs, which
     * calls SdkInitializer rather than an HTTP API. The serial is captured as a final, so it is
     * fixed for the life of the request.
     */
    public static DataRequest<ArrayList<AlarmLogInfoEx>, VideoGoNetSDKException> getAlarmLogs(final String deviceSerial) {
        return new BaseDataRequest<ArrayList<AlarmLogInfoEx>, VideoGoNetSDKException>() {

            // Returns a new list of the SDK's logs for deviceSerial; a VideoGoNetSDKException from
            // the SDK reaches whichever override called this.
            protected final ArrayList<AlarmLogInfoEx> fetchAlarmLogs() throws VideoGoNetSDKException {
                MessageDataSource messageDataSource = new MessageDataSource(MessageRepository.getInstance());
                return MessageDataSource.loadAlarmLogs(deviceSerial);
            }

            // Empty, null and non-empty results all go through wrap, so get and localRemote return
            // whatever wrap makes of the fetched list.
            private ArrayList<AlarmLogInfoEx> fetchWrappedAlarmLogs() throws VideoGoNetSDKException {
                ArrayList<AlarmLogInfoEx> fetched = fetchAlarmLogs();
                if (fetched != null && fetched.size() > 0) {
                    return wrap(fetched);
                } else {
                    return wrap(fetched);
                }
            }

            // The parameter is ignored; each call reloads the logs and returns them without wrap.
            @Override
            public final ArrayList<AlarmLogInfoEx> rawRemote(ArrayList<AlarmLogInfoEx> aVoid) throws VideoGoNetSDKException {
                return fetchAlarmLogs();
            }

            // Entry point used by asyncRemote, deferring to the base remote() rather than calling
            // fetchAlarmLogs directly.
            public final ArrayList<AlarmLogInfoEx> remoteAlarmLogs() throws VideoGoNetSDKException{
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<ArrayList<AlarmLogInfoEx>, VideoGoNetSDKException> listener) {
                // The load is handed to mExecutor and the outcome is posted through runOnUiThread.
                // With a null listener the load still runs and its result is dropped.
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            final ArrayList<AlarmLogInfoEx> data = remoteAlarmLogs();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Passed on as remote() returned it, without wrap, unlike
                                        // asyncGet.
                                        listener.onResult(data, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // Only VideoGoNetSDKException is routed to the listener; the caught
                            // exception object is passed to onError as is.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final ArrayList<AlarmLogInfoEx> remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // Shares fetchWrappedAlarmLogs with localRemote, so both return the same wrapped list
            // for the same stored logs.
            @Override
            public final ArrayList<AlarmLogInfoEx> get() throws VideoGoNetSDKException {
                return fetchWrappedAlarmLogs();
            }

            // Loads and wraps like get, but calls wrap directly; a null list is handed to wrap
            // too.
            @Override
            public final ArrayList<AlarmLogInfoEx> remoteLocal() throws VideoGoNetSDKException {
                ArrayList<AlarmLogInfoEx> remote = fetchAlarmLogs();
                if (remote != null) {
                    int size = remote.size();
                }
                return wrap(remote);
            }

            @Override
            public final ArrayList<AlarmLogInfoEx> localRemote() throws VideoGoNetSDKException {
                return fetchWrappedAlarmLogs();
            }

            @Override
            public final void asyncGet(final AsyncListener<ArrayList<AlarmLogInfoEx>, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // The load runs on the executor thread, while wrap runs later inside
                            // the posted runnable. Both branches post the same wrapped list, so an
                            // empty or null list still reaches onResult and never onError.
                            final ArrayList<AlarmLogInfoEx> arrayList = fetchAlarmLogs();
                            if (arrayList != null && arrayList.size() > 0) {
                                if (listener != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            listener.onResult(wrap(arrayList), From.REMOTE);
                                        }
                                    });
                                }
                            } else if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(wrap(arrayList), From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<ArrayList<AlarmLogInfoEx>, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Flow listeners get the wrapped list only through onRemote, once,
                            // after the load finishes.
                            final ArrayList<AlarmLogInfoEx> remote = fetchAlarmLogs();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onRemote(wrap(remote));
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Only the serial is taken; page size and query type are fixed inside AlarmListRequest, and
     * nothing is fetched until the request is used.
     */
    public static DataRequest<AlarmListRespV3, VideoGoNetSDKException> getAlarms(String deviceSN) {
        return new AlarmListRequest(deviceSN);
    }

    /**
     * Clears the SDK's stored alarm logs for the user id that LocalInfo holds when the work runs,
     * not when the request is built. The request carries no data, so every result path reports
     * null.
     */
    public static DataRequest<Void, VideoGoNetSDKException> clearAlarmLogs() {
        return new BaseDataRequest<Void, VideoGoNetSDKException>() {
            protected final Void clearAlarmLogs() throws VideoGoNetSDKException {
                // The local variable shares its name with the class, so the call below resolves
                // through the variable. clearAlarms is static, so the same static method runs
                // either way.
                MessageDataSource MessageDataSource =
                        new MessageDataSource(MessageRepository.getInstance());
                MessageDataSource.clearAlarms();
                return null;
            }

            // Performs the clear itself and returns null; the parameter is ignored.
            @Override
            public final Void rawRemote(Void aVoid) throws VideoGoNetSDKException {
                return clearAlarmLogs();
            }

            // Entry point used by asyncRemote, deferring to the base remote().
            public final Void remoteClearAlarmLogs() throws VideoGoNetSDKException{
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Whatever the base remote() returns is discarded, and onResult gets
                            // null on success.
                            remoteClearAlarmLogs();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final Void remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // get, remoteLocal and localRemote all run the clear directly, without the base
            // remote() or wrap, and return null.
            @Override
            public final Void get() throws VideoGoNetSDKException {
                clearAlarmLogs();
                return null;
            }

            @Override
            public final Void remoteLocal() throws VideoGoNetSDKException {
                clearAlarmLogs();
                return null;
            }

            @Override
            public final Void localRemote() throws VideoGoNetSDKException {
                clearAlarmLogs();
                return null;
            }

            @Override
            public final void asyncGet(final AsyncListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Unlike asyncRemote, this calls clearAlarmLogs directly rather than
                            // going through the base remote().
                            clearAlarmLogs();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // onResult gets null because clearing produces no value to
                                        // report.
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // On success the flow listener gets onRemote(null), since clearing
                            // yields no data.
                            clearAlarmLogs();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onRemote(null);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Deletes the given alarm ids on the server through messageApi, or every alarm when none are
     * given. A call with no arguments passes an empty array and an explicit null passes null; both
     * select the delete-all call below.
     */
    public static DataRequest<Void, VideoGoNetSDKException> deleteAlarms(final String... alarmIds) {
        return new BaseDataRequest<Void, VideoGoNetSDKException>() {

            // Creates a new data source, and so a new messageApi proxy, on each run; a thrown
            // VideoGoNetSDKException is the only failure callers see.
            protected final Void removeAlarms() throws VideoGoNetSDKException {
                MessageDataSource alarmDataSource =
                        new MessageDataSource(MessageRepository.getInstance());
                // no ids given means all alarms are deleted
                if (alarmIds == null || alarmIds.length == 0) {
                    // deleteAllAlarm is awaited synchronously, its result is dropped, and null is
                    // returned after it.
                    alarmDataSource.messageApi.deleteAllAlarm().execute();
                } else {
                    // Ids go in one comma-joined string; for example "a1" and "b2" become "a1,b2",
                    // with duplicates and order kept as given.
                    alarmDataSource.messageApi.deleteAlarm(TextUtils.join(",", alarmIds)).execute();
                }
                return null;
            }

            // Performs the deletion and returns null; the parameter is ignored.
            @Override
            public final Void rawRemote(Void aVoid) throws VideoGoNetSDKException {
                return removeAlarms();
            }

            // asyncRemote reaches the base remote() through this method.
            public final Void remoteRemoveAlarms() throws VideoGoNetSDKException{
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Any value from the base remote() is discarded; success is reported
                            // as onResult(null).
                            remoteRemoveAlarms();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            // A failed deletion reaches onError with the caught exception, and
                            // nothing is retried.
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }

                        }
                    }
                });
            }

            @Override
            public final Void remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // The three synchronous overrides below call removeAlarms directly, bypassing the base
            // remote(), and return null whenever it does not throw.
            @Override
            public final Void get() throws VideoGoNetSDKException {
                removeAlarms();
                return null;
            }

            @Override
            public final Void remoteLocal() throws VideoGoNetSDKException {
                removeAlarms();
                return null;
            }

            @Override
            public final Void localRemote() throws VideoGoNetSDKException {
                removeAlarms();
                return null;
            }

            @Override
            public final void asyncGet(final AsyncListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Runs removeAlarms on the executor directly, unlike asyncRemote,
                            // which goes through the base remote().
                            removeAlarms();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Reports null with From.REMOTE once removeAlarms has
                                        // returned without throwing.
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }

                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // A null flow listener still lets the deletion run; only the
                            // onRemote(null) notice is skipped.
                            removeAlarms();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onRemote(null);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }

                        }
                    }
                });
            }

        };
    }

    /**
     * Marks the given alarm ids as read on the server, with the same id handling as deleteAlarms:
     * no arguments or an explicit null selects setAllAlarmRead, otherwise the ids are
     * comma-joined.
     */
    public static DataRequest<Void, VideoGoNetSDKException> setAlarmsRead(final String... alarmIds) {
        return new BaseDataRequest<Void, VideoGoNetSDKException>() {

            // Performs the marking and returns null; the parameter is ignored.
            @Override
            public final Void rawRemote(Void aVoid) throws VideoGoNetSDKException {
                return markAlarmsRead();
            }

            // Builds a fresh MessageDataSource on each run; a thrown VideoGoNetSDKException is the
            // only failure signal callers see.
            protected final Void markAlarmsRead() throws VideoGoNetSDKException {
                MessageDataSource alarmDataSource =
                        new MessageDataSource(MessageRepository.getInstance());
                // no ids given means all alarms are marked as read
                if (alarmIds == null || alarmIds.length == 0) {
                    // setAllAlarmRead is awaited synchronously and its result is dropped; null is
                    // returned either way.
                    alarmDataSource.messageApi.setAllAlarmRead().execute();
                } else {
                    // For ids "a1" and "b2" this sends "a1,b2" in one call rather than one call
                    // per id.
                    alarmDataSource.messageApi.setAlarmRead(TextUtils.join(",", alarmIds)).execute();
                }
                return null;
            }

            // asyncRemote goes through this method to the base remote().
            public final Void remoteMarkAlarmsRead() throws VideoGoNetSDKException{
                return super.remote();
            }

            @Override
            public final void asyncRemote(final AsyncListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Success is reported as onResult(null) with From.REMOTE; the base
                            // remote() return value is not used.
                            remoteMarkAlarmsRead();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }

                        }
                    }
                });
            }

            @Override
            public final Void remote() throws VideoGoNetSDKException {
                return super.remote();
            }

            // get, remoteLocal and localRemote each call markAlarmsRead directly and return null,
            // without wrap.
            @Override
            public final Void get() throws VideoGoNetSDKException {
                markAlarmsRead();
                return null;
            }

            @Override
            public final Void remoteLocal() throws VideoGoNetSDKException {
                markAlarmsRead();
                return null;
            }

            @Override
            public final Void localRemote() throws VideoGoNetSDKException {
                markAlarmsRead();
                return null;
            }

            @Override
            public final void asyncGet(final AsyncListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Calls markAlarmsRead directly on the executor, skipping the base
                            // remote() that asyncRemote uses.
                            markAlarmsRead();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Reached only after markAlarmsRead returned without
                                        // throwing, so null here means the marking succeeded.
                                        listener.onResult(null, From.REMOTE);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }

                        }
                    }
                });
            }

            @Override
            public final void asyncGet(final AsyncFlowListener<Void, VideoGoNetSDKException> listener) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Flow listeners hear onRemote(null) after the marking succeeds, or
                            // onError if it throws.
                            markAlarmsRead();
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onRemote(null);
                                    }
                                });
                            }
                        } catch (final VideoGoNetSDKException e) {
                            if (listener != null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        listener.onError(e);
                                    }
                                });
                            }

                        }
                    }
                });
            }

        };
    }
}
