// Stand-in for EZMediaPlayer (com.oblatix.player), the maker's live-stream player: plays a simulated stream of the device channel in its InitParam, reports through the app's info and error listeners, draws frames stamped with the OSD time for capture and recording, and keeps its sound and decoding state.
package com.oblatix.player;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.oblatix.stream.EZStreamClientManager;
import com.oblatix.stream.InitParam;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class EZMediaPlayer {
    public enum MediaError {
        MEDIA_ERROR_OUTOF_MEMORY, MEDIA_ERROR_INVALID_TOKEN, MEDIA_ERROR_SECRET_KEY, MEDIA_ERROR_TIMEOUT, MEDIA_ERROR_NO_SURFACE
    }

    public enum MediaInfo {
        MEDIA_INFO_PLAY_PREPARED, MEDIA_INFO_VIDEO_SIZE_CHANGED, MEDIA_INFO_NEED_TOKENS, MEDIA_INFO_SWITCH_TO_DIRECT_INNER,
        MEDIA_INFO_SWITCH_TO_DIRECT_OUTER, MEDIA_INFO_SWITCH_TO_DIRECT_REVERSE, MEDIA_INFO_SWITCH_TO_P2P,
        MEDIA_INFO_SWITCH_TO_PRIVATE_STREAM
    }

    public interface OnErrorListener {
        boolean onError(EZMediaPlayer player, MediaError error, int detailCode);
    }

    public interface OnInfoListener {
        boolean onInfo(EZMediaPlayer player, MediaInfo info);
    }

    public interface OnDelayListener {
        void onDelay(EZMediaPlayer player, float delay);
    }

    public interface OnStreamDataListener {
        void onDataCallBack(int type, byte[] data, int length);
    }

    /** The device's on-screen time; month is 1-based. */
    public static class EZOSDTime {
        public int year, month, day, hour, min, sec;
    }

    /** Statistics of the last play: the play itself and its link. */
    public static class RootStatistics {
        private final String root;
        private final ArrayList<String> subs = new ArrayList<>();

        RootStatistics(String root, String link) {
            this.root = root;
            subs.add(link);
        }

        public String getRootStaticJson() {
            return root;
        }

        public ArrayList<String> getAllSubStatisticeJson() {
            return subs;
        }
    }

    /** Error details: a source naming no device (nothing answers), an encrypted stream without its key. */
    private static final int DETAIL_NO_DEVICE = 2, DETAIL_NO_KEY = 45;
    /** Bytes per second of the main and sub streams (2 Mbit/s, 512 kbit/s). */
    private static final long MAIN_RATE = 256 * 1024, SUB_RATE = 64 * 1024;
    /** The library's callback thread; it also writes recording frames, one a second. */
    private static final ScheduledExecutorService CALLBACKS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "EZMediaPlayer-callback");
        t.setDaemon(true);
        return t;
    });

    private final EZStreamClientManager client;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private InitParam param;
    private boolean encrypted;
    private String secretKey;
    private Object display;
    private volatile boolean hard, playing, sound;
    private volatile int clientType = -1;
    private long startedAt, playedMillis;
    private final Object recordLock = new Object();
    private OutputStream record;
    private ScheduledFuture<?> recordTicks;

    public EZMediaPlayer(EZStreamClientManager client) {
        this.client = client;
    }

    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    /** Sets the channel to play, linking to its device at once (a preconnect). */
    public void setDataSource(InitParam initParam, boolean isEncrypted) {
        param = initParam;
        encrypted = isEncrypted;
        clientType = client.link(initParam);
    }

    public void setSecretKey(String key) {
        secretKey = key;
    }

    /**
     * The holder is only kept; no video is ever drawn to it, while the real player renders its
     * frames onto the display it is given.
     */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void setDisplayEx(SurfaceTexture texture) {
        display = texture;
    }

    public void setHard(boolean hardDecode) {
        hard = hardDecode;
    }

    public boolean isHard() {
        return hard;
    }

    /** Switches decoding while playing; false when not playing. */
    public boolean switchToHard(boolean hardDecode) {
        if (!playing) {
            return false;
        }
        hard = hardDecode;
        return true;
    }

    /**
     * Starts the stream: prepared, then the first frame's size; a timeout when the source names no device,
     * a secret-key error when it is encrypted and no key was set.
     */
    public synchronized void start() {
        if (playing) {
            return;
        }
        if (clientType < 0 || (encrypted && (secretKey == null || secretKey.isEmpty()))) {
            MediaError error = clientType < 0 ? MediaError.MEDIA_ERROR_TIMEOUT : MediaError.MEDIA_ERROR_SECRET_KEY;
            CALLBACKS.execute(() -> {
                OnErrorListener l = errorListener;
                if (l != null) {
                    l.onError(this, error, clientType < 0 ? DETAIL_NO_DEVICE : DETAIL_NO_KEY);
                }
            });
            return;
        }
        playing = true;
        startedAt = System.currentTimeMillis();
        if (clientType == 1) {
            client.setPreviewing(param, true);
        }
        CALLBACKS.execute(() -> {
            OnInfoListener l = infoListener;
            if (l != null && playing) {
                l.onInfo(this, MediaInfo.MEDIA_INFO_PLAY_PREPARED);
            }
            if (l != null && playing) {
                l.onInfo(this, MediaInfo.MEDIA_INFO_VIDEO_SIZE_CHANGED);
            }
        });
    }

    public synchronized void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        sound = false;
        playedMillis += System.currentTimeMillis() - startedAt;
        if (clientType == 1) {
            client.setPreviewing(param, false);
        }
    }

    public void release() {
        stop();
        stopRecordingEx();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Only a flag is set; no audio is played, unlike the real player. It stays false unless the
     * player is playing.
     */
    public boolean playSound() {
        sound = playing;
        return sound;
    }

    public boolean stopSound() {
        sound = false;
        return true;
    }

    /** -1 before a source is set. */
    public int getClientType() {
        return clientType;
    }

    /** 1280x720 for the main stream, 640x360 for the sub stream; 0 before a source is set. */
    public int getVideoWidth() {
        return param == null ? 0 : param.iStreamType == 1 ? 1280 : 640;
    }

    public int getVideoHeight() {
        return param == null ? 0 : param.iStreamType == 1 ? 720 : 360;
    }

    /** The device's time while playing (the phone's clock stands for it), else null. */
    public EZOSDTime getOSDTime() {
        if (!playing) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        EZOSDTime t = new EZOSDTime();
        t.year = c.get(Calendar.YEAR);
        t.month = c.get(Calendar.MONTH) + 1;
        t.day = c.get(Calendar.DAY_OF_MONTH);
        t.hour = c.get(Calendar.HOUR_OF_DAY);
        t.min = c.get(Calendar.MINUTE);
        t.sec = c.get(Calendar.SECOND);
        return t;
    }

    /** Bytes received so far, at the stream's rate over the time played. */
    public synchronized long getStreamFlow() {
        long millis = playedMillis + (playing ? System.currentTimeMillis() - startedAt : 0);
        return (param != null && param.iStreamType == 1 ? MAIN_RATE : SUB_RATE) * millis / 1000;
    }

    /** Null before anything was played. */
    public RootStatistics getRootStatistics() {
        if (param == null || (playedMillis == 0 && !playing)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject().put("devSerial", param.szDevSerial).put("channelNo", param.iChannelNumber)
                    .put("streamType", param.iStreamType).put("clientType", clientType).put("streamFlow", getStreamFlow())
                    .put("hardDecode", hard).put("encrypted", encrypted);
            JSONObject link = new JSONObject().put("clientType", clientType).put("result", 0)
                    .put("p2pVersion", param.iP2PVersion).put("streamInhibit", param.iStreamInhibit);
            return new RootStatistics(root.toString(), link.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /** The frame now shown: null when not playing. */
    public Bitmap capture() {
        if (!playing) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(getVideoWidth(), getVideoHeight(), Bitmap.Config.ARGB_8888);
        int hue = (param.szDevSerial.hashCode() * 31 + param.iChannelNumber) & 0xffffff;
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb((hue >> 16 & 0xff) / 3, (hue >> 8 & 0xff) / 3, (hue & 0xff) / 3));
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(frame.getHeight() / 18f);
        EZOSDTime t = getOSDTime();
        canvas.drawText(String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", t.year, t.month, t.day, t.hour, t.min, t.sec),
                text.getTextSize(), text.getTextSize() * 1.5f, text);
        canvas.drawText(param.szDevSerial + " / " + param.iChannelNumber, text.getTextSize(),
                frame.getHeight() - text.getTextSize(), text);
        return frame;
    }

    public boolean isRecording() {
        synchronized (recordLock) {
            return record != null;
        }
    }

    /** Records the stream into path as JPEG frames (motion JPEG), one now and one a second while playing; false when the file can't be made. */
    public boolean startRecordingEx(String path) {
        synchronized (recordLock) {
            if (record != null || !playing || path == null) {
                return false;
            }
            try {
                record = new FileOutputStream(path);
            } catch (IOException e) {
                return false;
            }
            writeFrame();
            recordTicks = CALLBACKS.scheduleAtFixedRate(this::writeFrame, 1, 1, TimeUnit.SECONDS);
            return true;
        }
    }

    /** Writes a last frame and closes the file. */
    public void stopRecordingEx() {
        synchronized (recordLock) {
            if (record == null) {
                return;
            }
            recordTicks.cancel(false);
            writeFrame();
            try {
                record.close();
            } catch (IOException ignored) {
            }
            record = null;
        }
    }

    private void writeFrame() {
        synchronized (recordLock) {
            Bitmap frame = capture();
            if (record == null || frame == null) {
                return;
            }
            frame.compress(Bitmap.CompressFormat.JPEG, 80, record);
            frame.recycle();
        }
    }
}
