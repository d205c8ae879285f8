/*
 * Registers and unregisters this phone's push token with the app server and keeps process-wide
 * push state flags. startPushService moves the work to a background pool thread and, when FCM is
 * switched off, also queues the XMPP worker. registerToken and unregisterToken post forms to the
 * server and change the registered flag only once the server answers resultCode "0". The volatile
 * static fields are read and written across threads without further locking.
 */
package com.videogo.androidpn;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.util.ThreadManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.AppSettings;
import unnamed.HttpClientFactory;
import unnamed.LocalInfo;

/**
 * Push registration of this phone with the server: the push token of the app instance is tied to
 * the logged-in session (sent with the session headers) so that the account's alarms reach it.
 */
public final class AndroidpnUtils {

    /** The push token is registered with the server for the logged-in account. */
    public static volatile boolean registered;
    /**
     * Set only after a successful registration; unregisterToken does not clear it.
     */
    private static volatile String pushToken;

    private AndroidpnUtils() {
    }

    /**
     * Registers this phone's push token for the logged-in account, off the calling thread, through
     * PushServerRegisterUtil (which retries a refused registration). Without FCM the pushes come
     * over the XMPP connection, which XmppNotificationWorker starts (NotificationService).
     */
    public static void startPushService(final Context context) {
        ThreadManager.getBackgroundPool().execute(new Runnable() {
            @Override
            public void run() {
                PushServerRegisterUtil.register(FirebaseInstanceId.getInstance().getToken());
                // The XMPP start request is queued only when the FIREBASE_ENABLED setting reads
                // false; the token registration above runs either way.
                if (!AppSettings.FIREBASE_ENABLED.get()) {
                    WorkManager.getInstance().enqueue(new OneTimeWorkRequest.Builder(XmppNotificationWorker.class)
                            .setInputData(new Data.Builder().putString("request_action", NotificationService.startAction).build())
                            .build());
                }
            }
        });
    }

    public static void registerToken(Context context, String token) throws IOException {
        // A null token is sent as an empty string. The token and flag are stored only after post
        // returns without throwing, so a failed call leaves the previous state in place.
        post("api/push/register", new FormBody.Builder().add("token", token == null ? "" : token).build());
        pushToken = token;
        registered = true;
    }

    public static void unregisterToken(Context context) throws IOException {
        post("api/push/unregister", new FormBody.Builder().build());
        // Reached only when the server accepted the request; on failure post throws and registered
        // keeps its old value.
        registered = false;
    }

    /** The token last registered, or null. */
    public static String getPushToken(Context context) {
        return pushToken;
    }

    private static void post(String path, FormBody form) throws IOException {
        String server = LocalInfo.getServerUrl();
        Request request = new Request.Builder()
                .url(server + (server.endsWith("/") ? "" : "/") + path)
                .post(form)
                .build();
        // try-with-resources closes the response and its body on every path, including the
        // IOException thrown inside.
        try (Response response = HttpClientFactory.get(0).client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            // A non-2xx response is not parsed, but its body is still read so it can go into the
            // error message.
            JsonObject json = response.isSuccessful() ? JsonParser.parseString(body).getAsJsonObject() : null;
            // Success needs all three: a parsed object, a resultCode member, and that member
            // reading "0". A numeric 0 also passes, since getAsString renders it as "0".
            if (json == null || !json.has("resultCode") || !"0".equals(json.get("resultCode").getAsString())) {
                throw new IOException(path + " answered " + response.code() + " " + body);
            }
        }
    }

    /** The app was in the background when the last push came (so it went to the notification bar). */
    public static volatile boolean isBackground;
    /** A push waits for the banner (NotifyActivity) to come up. */
    public static volatile boolean notifyPending;
}
