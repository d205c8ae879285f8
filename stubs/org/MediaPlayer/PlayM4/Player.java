// Stand-in for the PlayM4 Player (org.MediaPlayer.PlayM4), the native decoder and renderer: its version, and ports that play a recorded stream of a camera from a time (a clock at 1/16 to 16 times real time), draw its frames stamped with that time for captures, and record them.
package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class Player {
    private static final Player INSTANCE = new Player();
    /** Version reported by this stand-in, as major << 16 | minor. */
    private static final int SDK_VERSION = 1 << 16;
    /** The rate is 2^shift times real time, from 1/16 to 16. */
    private static final int MIN_SHIFT = -4, MAX_SHIFT = 4;
    /** Writes recording frames, one a second. */
    private static final ScheduledExecutorService RECORDER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "PlayM4-record");
        t.setDaemon(true);
        return t;
    });

    /** One decoding port: the stream's camera and size, and its clock. */
    private static final class Port {
        String label;
        int width, height;
        /** Stream time (ms) at the last change of state, and the wall clock then. */
        long position, changedAt;
        int shift;
        boolean playing, paused;
        OutputStream record;
        ScheduledFuture<?> recordTicks;

        long time() {
            if (!playing || paused) {
                return position;
            }
            long elapsed = System.currentTimeMillis() - changedAt;
            return position + (shift >= 0 ? elapsed << shift : elapsed >> -shift);
        }

        /** Fixes the clock before a change of state. */
        void settle() {
            position = time();
            changedAt = System.currentTimeMillis();
        }
    }

    private final Map<Integer, Port> ports = new HashMap<>();
    private int nextPort;

    public static Player getInstance() {
        return INSTANCE;
    }

    public int getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Always hands out a new port, however many are taken; PlayM4's getPort returns -1 when it
     * cannot give one.
     */
    public synchronized int getPort() {
        ports.put(nextPort, new Port());
        return nextPort++;
    }

    /** Stops the port and gives it back. */
    public synchronized boolean freePort(int port) {
        stop(port);
        return ports.remove(port) != null;
    }

    /** Opens the port on the recorded stream of the camera named by label, from startMillis, in frames of width x height. */
    public synchronized boolean openStream(int port, String label, long startMillis, int width, int height) {
        Port p = ports.get(port);
        if (p == null || p.playing || label == null || width <= 0 || height <= 0) {
            return false;
        }
        p.label = label;
        p.position = startMillis;
        p.width = width;
        p.height = height;
        return true;
    }

    /** Starts the clock; the stand-in draws no picture, so the surface may be null. */
    public synchronized boolean play(int port, SurfaceHolder holder) {
        Port p = ports.get(port);
        if (p == null || p.label == null) {
            return false;
        }
        p.settle();
        p.playing = true;
        return true;
    }

    public synchronized boolean stop(int port) {
        Port p = ports.get(port);
        if (p == null) {
            return false;
        }
        stopRecord(port);
        p.settle();
        p.playing = false;
        return true;
    }

    /** pause 1 holds the clock, 0 lets it run again. */
    public synchronized boolean pause(int port, int pause) {
        Port p = ports.get(port);
        if (p == null || !p.playing) {
            return false;
        }
        p.settle();
        p.paused = pause != 0;
        return true;
    }

    /** Doubles the rate; false at 16 times. */
    public synchronized boolean fast(int port) {
        return changeRate(port, 1);
    }

    /** Halves the rate; false at 1/16. */
    public synchronized boolean slow(int port) {
        return changeRate(port, -1);
    }

    private boolean changeRate(int port, int step) {
        Port p = ports.get(port);
        if (p == null || p.shift + step < MIN_SHIFT || p.shift + step > MAX_SHIFT) {
            return false;
        }
        p.settle();
        p.shift += step;
        return true;
    }

    /** The stream time (ms) of the frame now shown; 0 for a port that never played. */
    public synchronized long getOSDTime(int port) {
        Port p = ports.get(port);
        return p == null || p.label == null ? 0 : p.time();
    }

    /** The frame now shown, in the camera's colour with its name and time; null when the port is not playing. */
    public synchronized Bitmap capture(int port) {
        Port p = ports.get(port);
        if (p == null || !p.playing) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(p.width, p.height, Bitmap.Config.ARGB_8888);
        int hue = p.label.hashCode() & 0xffffff;
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb((hue >> 16 & 0xff) / 3, (hue >> 8 & 0xff) / 3, (hue & 0xff) / 3));
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(p.height / 18f);
        String osd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(p.time());
        canvas.drawText(osd, text.getTextSize(), text.getTextSize() * 1.5f, text);
        canvas.drawText(p.label, text.getTextSize(), p.height - text.getTextSize(), text);
        return frame;
    }

    /** The stand-in stream has no sound track; sound can be opened on a playing port. */
    public synchronized boolean playSound(int port) {
        Port p = ports.get(port);
        return p != null && p.playing;
    }

    /**
     * Touches no port and always returns true; PlayM4's stopSound closes the sound it opened with
     * playSound.
     */
    public boolean stopSound() {
        return true;
    }

    /** Records the port's frames into path as JPEG frames (motion JPEG), one now and one a second; false when not playing or the file can't be made. */
    public synchronized boolean startRecord(int port, String path) {
        Port p = ports.get(port);
        if (p == null || !p.playing || p.record != null || path == null) {
            return false;
        }
        try {
            p.record = new FileOutputStream(path);
        } catch (IOException e) {
            return false;
        }
        writeFrame(port);
        p.recordTicks = RECORDER.scheduleAtFixedRate(() -> writeFrame(port), 1, 1, TimeUnit.SECONDS);
        return true;
    }

    /** Writes a last frame and closes the file; false when the port was not recording. */
    public synchronized boolean stopRecord(int port) {
        Port p = ports.get(port);
        if (p == null || p.record == null) {
            return false;
        }
        p.recordTicks.cancel(false);
        writeFrame(port);
        try {
            p.record.close();
        } catch (IOException ignored) {
        }
        p.record = null;
        return true;
    }

    private synchronized void writeFrame(int port) {
        Port p = ports.get(port);
        Bitmap frame = capture(port);
        if (p == null || p.record == null || frame == null) {
            return;
        }
        frame.compress(Bitmap.CompressFormat.JPEG, 80, p.record);
        frame.recycle();
    }
}
