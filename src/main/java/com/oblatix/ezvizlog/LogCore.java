/*
 * Collects analytics events from activity lifecycle callbacks, connectivity broadcasts, login
 * state and explicit log and group calls. Each event is enriched with shared fields and stored
 * through DbHelper sessions on a thread pool. Before storing, each event passes the options'
 * reportable filter and a per-systemName minimum interval checked against the database. INSTANT
 * events try a direct HttpHelper submit first and are stored if that fails. A CoreHandler timer,
 * begun by start, reads all stored rows, expands group rows into single payloads, submits them,
 * and deletes the rows it read once a submit succeeds. Instances come from init, and start must be
 * called before the upload loop and the connectivity receiver run. The user, session and lifecycle
 * ids and the options live in fields shared by every path.
 */
package com.oblatix.ezvizlog;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LogCore implements Application.ActivityLifecycleCallbacks {
    private Executor mExecutor;
    private Context mContext;
    LogOptions mOptions;
    /**
     * mUserId and mSessionId are set by login and cleared by logout; worker tasks read them when
     * they run, not when the event was queued.
     */
    private String mUserId, mSessionId, mLifecycleId, mDeviceId;
    /**
     * Counts activities started minus stopped; a move from 0 to 1 marks the app coming to the
     * foreground, and a drop back to 0 marks it going to the background.
     */
    private AtomicInteger mActivePageCount = new AtomicInteger();
    /**
     * Keyed by the activity's local class name, so two live instances of one activity class share
     * a single entry and the later resume overwrites the earlier time.
     */
    private Map<String, Long> mPageResumedTime = new HashMap<>();
    private CoreHandler mHandler;

    /**
     * The core registers for lifecycle callbacks before its fields are assigned. The pool size is
     * min(5, processors): for example 8 cores give 5 threads and 2 cores give 2. The lifecycle id
     * is a fresh random UUID per instance.
     */
    private LogCore(Application context, String deviceId, LogOptions options) {
        context.registerActivityLifecycleCallbacks(this);
        mExecutor = Executors.newFixedThreadPool(Math.min(5, Runtime.getRuntime().availableProcessors()));
        mHandler = new CoreHandler(this);
        mContext = context;
        mOptions = options;
        mDeviceId = deviceId;
        mLifecycleId = UUID.randomUUID().toString();
    }

    static LogCore init(Application context, String deviceId, LogOptions options) {
        LogCore core = new LogCore(context, deviceId, options);
        // HttpHelper receives the fully constructed core, so it can read state such as the
        // lifecycle id or context.
        HttpHelper.init(context, core);
        return core;
    }

    public void start() {
        // app_startup is queued before the first upload tick, which message 0 triggers at once on
        // the handler's looper. The dirty-row cleanup then runs on the pool and may run alongside
        // that insert.
        logSystem("app_startup");
        mHandler.sendEmptyMessage(0);
        registerReceiver();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        session.clearDirty();
                    } finally {
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Each CONNECTIVITY_CHANGE broadcast delivered to this runtime-registered receiver logs a
        // net_switch system event.
        filter.setPriority(1000);
        mContext.registerReceiver(new CoreReceiver(), filter);
    }

    void setOptions(LogOptions options) {
        // Tasks already queued read mOptions when they run, so they pick up the new options,
        // including a changed dbNamePrefix or reporting rules.
        mOptions = options;
    }

    String getLifecycleId() {
        return mLifecycleId;
    }

    Context getContext() {
        return mContext;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // getAndIncrement returns the previous count, so only the first started activity logs
        // app_wakeup. On a cold launch both app_startup and app_wakeup are logged.
        if (mActivePageCount.getAndIncrement() == 0) {
            logSystem("app_wakeup");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Action code 1 marks a resume. The timestamp is stored after the event is queued and is
        // later used to measure the stay time.
        logPageAction(activity.getLocalClassName(), 1);
        mPageResumedTime.put(activity.getLocalClassName(), System.currentTimeMillis());
        LogHelper.d("onActivityResumed " + activity.getLocalClassName() + ", size " + mPageResumedTime.size());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The Long is unboxed directly, so a pause requires an earlier resume of the same class
        // name to have stored a time.
        long resumedTime = mPageResumedTime.remove(activity.getLocalClassName());
        // For example, a resume at 1000 ms and a pause at 4500 ms give a stay of 3500. If the
        // clock moves backwards, the negative result is clamped to 0 below.
        long stayTime = System.currentTimeMillis() - resumedTime;
        LogHelper.d("onActivityPaused " + activity.getLocalClassName() + ", stayTime " + stayTime + ", size " + mPageResumedTime.size());
        logPageAction(activity.getLocalClassName(), 2, Math.max(stayTime, 0));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // decrementAndGet returns the new count, so app_background is logged only when the last
        // started activity stops.
        if (mActivePageCount.decrementAndGet() == 0) {
            logSystem("app_background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    void login(String userId, String sessionId) {
        // The ids are assigned before the event is queued, so user_login enrichment can carry the
        // new user id as uid.
        mUserId = userId;
        mSessionId = sessionId;
        logSystem("user_login");
    }

    void logout() {
        // user_logout is queued before the ids are cleared. Enrichment runs later on the pool,
        // though, so its uid may already be null.
        logSystem("user_logout");
        mUserId = null;
        mSessionId = null;
    }

    private void logSystem(String system) {
        // The isHC option chooses the event class; only HCSystemEvent also receives the configured
        // clientType.
        if (mOptions.isHC) {
            log(new HCSystemEvent(mContext, mOptions.clientType, system, mDeviceId, mSessionId));
        } else {
            log(new SystemEvent(mContext, system, mDeviceId, mSessionId));
        }
    }

    private void logPageAction(String screenName, int action) {
        log(new PageActionEvent(screenName, action));
    }

    private void logPageAction(String screenName, int action, long stayTime) {
        log(new PageActionEvent(screenName, action, stayTime));
    }

    private void log(BaseEvent event) {
        log(event, LogType.NORMAL);
    }

    void log(final BaseEvent event, final LogType type) {
        // These filters run on the caller's thread, and a rejected event never reaches the pool.
        if (!OblatixLog.enable || event == null || !mOptions.reportable(event.getSystemName())) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        // CommonEvent supplies its own time for the interval check; other events
                        // use the current time. A return here still runs the finally block that
                        // releases the session.
                        if (!checkReportTime(session, event.getSystemName(), event instanceof CommonEvent ? ((CommonEvent) event).getTime() : System.currentTimeMillis())) {
                            return;
                        }
                        JSONObject json = insertCommonParams(event.toJson());
                        // On a successful instant submit the last report time is updated and
                        // storage is skipped. A false result or an exception falls through and
                        // stores the event like a NORMAL one.
                        if (type == LogType.INSTANT) {
                            try {
                                //直接上传
                                if (HttpHelper.submit(Collections.singletonList(json.toString()))) {
                                    // Within this class, the last report time is updated only
                                    // after a successful instant submit, so the interval check
                                    // depends on these updates.
                                    session.updateLastReportTime(event.getSystemName(), System.currentTimeMillis());
                                    return;
                                }
                            } catch (Exception e) {
                                LogHelper.w(e);
                            }
                        }
                        session.insert(event.getSystemName(), json.toString());
                        LogHelper.d("log > id=" + event.getId() + " | type=" + type.name());
                    } finally {
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    /**
     * The whole batch shares one transaction. A null, unreportable or too-recent event is skipped
     * without affecting the others.
     */
    void log(final BaseEvent[] events) {
        if (!OblatixLog.enable || events == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        session.beginTransaction();
                        for (BaseEvent event : events) {
                            if (event == null || !mOptions.reportable(event.getSystemName())) {
                                continue;
                            }
                            if (!checkReportTime(session, event.getSystemName(), event instanceof CommonEvent ? ((CommonEvent) event).getTime() : System.currentTimeMillis())) {
                                continue;
                            }
                            JSONObject json = insertCommonParams(event.toJson());
                            session.insert(event.getSystemName(), json.toString());
                            LogHelper.d("log > id=" + event.getId() + " | type= Multi");
                        }
                        // commit is reached only if every insert succeeded. An exception jumps to
                        // finally, so the batch ends without commit.
                        session.commit();
                    } finally {
                        session.endTransaction();
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    /**
     * The strings are parsed here. A missing systemName makes getString throw, which leaves the
     * loop before commit, so the whole batch ends uncommitted.
     */
    void log(final String[] eventJsons) {
        if (!OblatixLog.enable || eventJsons == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        session.beginTransaction();
                        for (String eventJson : eventJsons) {

                            LogHelper.d("log goto > json=" + eventJson);

                            if (TextUtils.isEmpty(eventJson)) {
                                continue;
                            }
                            JSONObject json = new JSONObject(eventJson);
                            String systemName;
                            if (!TextUtils.isEmpty(systemName = json.getString("systemName")) && mOptions.reportable(systemName)) {
                                // Raw JSON carries no typed event time, so the interval is checked
                                // against the current time.
                                if (!checkReportTime(session, systemName, System.currentTimeMillis())) {
                                    continue;
                                }
                                JSONObject result = insertCommonParams(json);
                                LogHelper.d("log > id=" + session.insert(systemName, result.toString()) + " | type= Multi");
                            }
                        }
                        session.commit();
                    } finally {
                        session.endTransaction();
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    /**
     * Parses the string and passes it to the JSONObject overload. Malformed input throws
     * JSONException to the calling task, which logs it.
     */
    private JSONObject insertCommonParams(String json) throws JSONException {
        return insertCommonParams(new JSONObject(json));
    }

    private JSONObject insertCommonParams(JSONObject json) throws JSONException {
        // Every call writes a new g_uuid, so each stored or submitted payload gets its own id even
        // if the input already had one.
        json.put("g_uuid", UUID.randomUUID().toString());

        // The remaining keys are filled only when absent or empty, so values supplied by the event
        // win.
        if (!json.has("lt")) {
            json.put("lt", System.currentTimeMillis());
        }
        if (TextUtils.isEmpty(json.optString("lid"))) {
            json.put("lid", mLifecycleId);
        }
        if (TextUtils.isEmpty(json.optString("uid"))) {
            // If mUserId is null, org.json's put with null removes the key, so logged-out events
            // carry no uid.
            json.put("uid", mUserId);
        }
        // optInt yields 0 for a missing or non-numeric value, so any value that is not positive is
        // replaced by the global client type.
        if (json.optInt("clientType", 0) <= 0) {
            json.put("clientType", OblatixLog.getClientType());
        }
        if (!json.has("osVer")) {
            json.put("osVer", "Android " + Build.VERSION.RELEASE);
        }
        if (!json.has("clientVer")) {
            json.put("clientVer", Utils.getVersionName(OblatixLog.getContext()));
        }
        if (!json.has("g_db")) {
            // An empty or null prefix is recorded as main.
            json.put("g_db", TextUtils.isEmpty(mOptions.dbNamePrefix) ? "main" : mOptions.dbNamePrefix);
        }
        if (!json.has("client")) {
            json.put("client", OblatixLog.getClientType());
        }
        if (TextUtils.isEmpty(json.optString("appVer"))) {
            json.put("appVer", Utils.getVersionName(OblatixLog.getContext()));
        }
        if (!json.has("userId")) {
            json.put("userId", mUserId);
        }
        return json;
    }

    /**
     * 通用事件 EVENT 跟踪
     */
    void log(final String systemName, final Map<String, String> content, final LogType type) {
        // A content key named systemName would overwrite the JSON field, while storage and
        // interval checks still use the parameter. Keys such as uid supplied in content are kept
        // because enrichment fills only empty fields.
        if (!OblatixLog.enable || TextUtils.isEmpty(systemName) || !mOptions.reportable(systemName)) {
            return;
        }

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        // The check uses the current time, since this path has no event object.
                        if (!checkReportTime(session, systemName, System.currentTimeMillis())) {
                            return;
                        }

                        JSONObject json = new JSONObject();
                        json.put("systemName", systemName);
                        if (content != null && !content.isEmpty()) {
                            for (Map.Entry<String, String> en : content.entrySet()) {
                                json.put(en.getKey(), en.getValue());
                            }
                        }
                        JSONObject result = insertCommonParams(json);
                        String eventJson = result.toString();
                        if (type == LogType.INSTANT) {
                            try {
                                if (HttpHelper.submit(Collections.singletonList(eventJson))) {
                                    session.updateLastReportTime(systemName, System.currentTimeMillis());
                                    return;
                                }
                            } catch (Exception e) {
                                LogHelper.w(e);
                            }
                        }
                        LogHelper.d("log > id=" + session.insert(systemName, result.toString()) + " | type=" + type.name());
                    } finally {
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    /**
     * The group is all or nothing. A null, unreportable or too-recent member returns before
     * commit, so no group row is written. Each member is enriched separately and gets its own
     * g_uuid.
     */
    void group(final BaseEvent[] events) {
        if (!OblatixLog.enable || events == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        session.beginTransaction();
                        List<String> groupJsons = new ArrayList<>();
                        for (BaseEvent event : events) {
                            if (event == null) {
                                return;
                            }
                            if (!mOptions.reportable(event.getSystemName())) {
                                return;
                            }
                            if (!checkReportTime(session, event.getSystemName(), event instanceof CommonEvent ? ((CommonEvent) event).getTime() : System.currentTimeMillis())) {
                                return;
                            }
                            groupJsons.add(insertCommonParams(event.toJson()).toString());
                        }
                        // The group is stored as one row named group, which the upload tick reads
                        // back as a JSON array of payload strings. A null result from toGroupJson
                        // writes nothing.
                        String strJson = Utils.toGroupJson(groupJsons);
                        if (strJson != null) {
                            LogHelper.d("log > id=" + session.insert("group", strJson) + " | type= Group");
                            session.commit();
                        }
                    } finally {
                        session.endTransaction();
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    /**
     * As with the event version, a single empty string, a failed check or a missing systemName,
     * which throws, discards the whole group.
     */
    void group(final String[] eventJsons) {
        if (!OblatixLog.enable || eventJsons == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DbHelper.DbSession session = new DbHelper.DbSession(mContext, mOptions.dbNamePrefix);
                    try {
                        session.beginTransaction();
                        List<String> groupJsons = new ArrayList<>();
                        for (String eventJson : eventJsons) {

                            LogHelper.d("group goto > json=" + eventJson);

                            if (TextUtils.isEmpty(eventJson)) {
                                return;
                            }
                            JSONObject json = new JSONObject(eventJson);
                            String systemName = json.getString("systemName");
                            if (TextUtils.isEmpty(systemName) || !mOptions.reportable(systemName)
                                    || !checkReportTime(session, systemName, System.currentTimeMillis())) {
                                return;
                            }
                            insertCommonParams(json);
                            groupJsons.add(json.toString());
                        }
                        String strJson = Utils.toGroupJson(groupJsons);
                        if (strJson != null) {
                            LogHelper.d("log > id=" + session.insert("group", strJson) + " | type= Group");
                            session.commit();
                        }
                    } finally {
                        session.endTransaction();
                        session.release();
                    }
                } catch (Exception e) {
                    LogHelper.w(e);
                }
            }
        });
    }

    /**
     * A non-positive interval means no limit. For example, with interval 60000 and last report
     * 100000, a time of 150000 gives 50000 and is rejected. A time of 160001 passes, while exactly
     * 160000 fails because the comparison is strict.
     */
    private boolean checkReportTime(DbHelper.DbSession session, String systemName, long reportTime) {
        long interval = mOptions.getReportInterval(systemName);
        if (interval > 0) {
            return reportTime - session.selectLastReportTime(systemName) > interval;
        }
        return true;
    }

    /**
     * As a static class it keeps an explicit LogCore reference. Its own single-thread executor
     * keeps upload ticks from overlapping one another and separate from the logging pool. The
     * no-argument Handler constructor binds it to the looper of the thread that built LogCore.
     */
    static class CoreHandler extends Handler {

        private Executor mExecutor;
        private LogCore logCore;

        private CoreHandler(LogCore logCore) {
            this.logCore = logCore;

            mExecutor = Executors.newSingleThreadExecutor();
        }

        @Override
        public void handleMessage(Message msg) {
            if (OblatixLog.enable) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Without a network this tick does nothing; the reschedule below still
                        // happens.
                        if (!Utils.isNetworkAvailable(logCore.mContext)) {
                            return;
                        }

                        try {
                            DbHelper.DbSession session = new DbHelper.DbSession(logCore.mContext, logCore.mOptions.dbNamePrefix);
                            try {
                                // Builds one flat list of payload strings: group rows are expanded
                                // element by element, and other rows are added as stored.
                                List<DbHelper.EventModel> list = session.selectAll();
                                if (list.size() > 0) {
                                    List<String> success = new ArrayList<>();
                                    for (Iterator<DbHelper.EventModel> iterator = list.listIterator(); iterator.hasNext(); ) {
                                        DbHelper.EventModel event = iterator.next();
                                        if ("group".equals(event.systemName)) {
                                            JSONArray array = new JSONArray(event.content);
                                            for (int i = 0; i < array.length(); i++) {
                                                success.add(array.getString(i));
                                            }
                                        } else {
                                            success.add(event.content);
                                        }
                                    }

                                    // The second submit runs only if the first returns false. An
                                    // exception from either call skips deletion and lands in the
                                    // catch block.
                                    if (HttpHelper.submit(success) || HttpHelper.submit(success)) {
                                        // Rows are deleted only when a submit succeeded, so a
                                        // failed second attempt leaves them for the next tick.
                                        // Only the rows read by selectAll are deleted, so rows
                                        // inserted meanwhile stay for the next tick.
                                        session.detele(list);
                                    }
                                }
                            } finally {
                                session.release();
                            }
                        } catch (Exception e) {
                            LogHelper.w(e);
                        }
                    }
                });
            }
            // Reschedules itself even when logging is disabled, so the upload loop keeps running
            // and resumes once OblatixLog.enable is true again. The period is read on every tick, so
            // setOptions changes take effect on the next cycle.
            sendEmptyMessageDelayed(0, logCore.mOptions.timerInterval);
        }
    }

    /**
     * An inner, non-static class, so onReceive can call the enclosing core's logSystem.
     */
    class CoreReceiver extends BroadcastReceiver {

        private CoreReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check keeps any other broadcast delivered to this receiver from logging
            // net_switch.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                logSystem("net_switch");
            }
        }
    }
}
