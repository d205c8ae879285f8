// Stand-in for the remote-playback SDK's playback session (named unnamed.PlayBackSession by the code): a camera's recordings of a day, searched on the cloud server, played from a time through the PlayM4 stand-in, and reported to the app's handler as messages 201-216.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.deviceability.ConvertStreamPara;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.remoteplayback.RemoteFileSearch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayBackSession {
    private static final int MSG_PLAY_FINISH = 201, MSG_CAPTURE_SUCCESS = 202, MSG_CAPTURE_FAIL = 203, MSG_PLAY_SUCCESS = 204,
            MSG_RESUME_SUCCESS = 206, MSG_RECORD_SUCCESS = 209, MSG_RECORD_FAIL = 210, MSG_SEARCH_SUCCESS = 211,
            MSG_SEARCH_FAIL = 212, MSG_SEARCH_NO_FILE = 213, MSG_PLAY_START = 214, MSG_CONNECTION_START = 215,
            MSG_CONNECTION_SUCCESS = 216;
    /** Errors: the server did not answer the search; no play runs; a bad input. */
    private static final int ERROR_SERVER = 380209, ERROR_NO_PLAYER = 400001, ERROR_PARAMETER = 400002;
    /** The SDK's worker: searches and stream set-up run off the app's thread. */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "PlayBackSession");
        t.setDaemon(true);
        return t;
    });
    private static final org.MediaPlayer.PlayM4.Player DECODER = org.MediaPlayer.PlayM4.Player.getInstance();

    /** The stream's settings, taken when play starts. */
    public final class Player {
        private boolean soundOn;
        private int streamMode = 1;
        private ConvertStreamPara convertStreamPara;
        /** The rate asked for, as a power of two. */
        private int rateShift;

        public void setSoundOn(boolean soundOn) {
            this.soundOn = soundOn;
        }

        /** 1 plays the main stream (1280x720), any other mode a smaller one (640x360). */
        public void setStreamMode(int streamMode) {
            this.streamMode = streamMode;
        }

        /** A converted stream is the smaller one (640x360). */
        public void setConvertStreamPara(ConvertStreamPara para) {
            convertStreamPara = para;
        }

        /** rate 1 is real time; it rounds to a power of two from 1/16 to 16. False when not playing or out of range. */
        public boolean setPlaySpeed(double rate) throws InnerException {
            if (!(rate > 0)) {
                throw new InnerException("bad play speed " + rate, ERROR_PARAMETER);
            }
            synchronized (PlayBackSession.this) {
                rateShift = (int) Math.round(Math.log(rate) / Math.log(2));
                return applyRate();
            }
        }

        /** The stand-in keeps no play statistics to report the success to. */
        public void notifyPlaySuccess() {
        }
    }

    public RemoteFileSearch fileSearch = new RemoteFileSearch();
    public final Player player = new Player();
    private Handler handler;
    private CameraInfoEx cameraInfo;
    private SurfaceHolder surfaceHolder;
    /** Counts starts and stops, so that a start overtaken by a stop does not play. */
    private int generation;
    private int port = -1;
    private int portShift;
    private long endMillis;
    private boolean finishSent;

    /** The stand-in plays every kind of session alike. */
    public PlayBackSession(Context context, int type) {
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The camera whose recordings are played; its device is reached through the cloud. */
    public void setCameraInfo(CameraInfoEx cameraInfo, DeviceInfoEx deviceInfo) {
        this.cameraInfo = cameraInfo;
    }

    public synchronized void setSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
    }

    /** 6: streamed from the device, at any speed and in either direction. */
    public int getPlayBackType() {
        return 6;
    }

    /** Searches fileSearch's day unless done, then plays from time (or the next recording after it). */
    public void start(Calendar time) {
        final int run;
        synchronized (this) {
            stop();
            run = ++generation;
        }
        WORKER.execute(() -> play(run, time));
    }

    private void play(int run, Calendar time) {
        String serial = cameraInfo.getDeviceSerial();
        int channel = cameraInfo.getChannelNo();
        if (fileSearch.startTime == null) {
            fileSearch.setSearchDate(time);
        }
        if (!fileSearch.searched) {
            try {
                fileSearch.fileList = RemoteFileSearch.query(serial, channel,
                        new SimpleDateFormat("yyyyMMdd", Locale.US).format(fileSearch.startTime.getTime()));
                fileSearch.searched = true;
            } catch (IOException e) {
                send(run, MSG_SEARCH_FAIL, ERROR_SERVER, null);
                return;
            }
        }
        List<RemoteFileInfo> files = fileSearch.fileList;
        RemoteFileInfo from = null;
        for (RemoteFileInfo file : files) {
            if (from == null && file.stopTime.getTimeInMillis() > time.getTimeInMillis()) {
                from = file;
            }
        }
        if (from == null) {
            send(run, MSG_SEARCH_NO_FILE, 0, null);
            return;
        }
        send(run, MSG_SEARCH_SUCCESS, 0, null);
        send(run, MSG_PLAY_START, 0, null);
        send(run, MSG_CONNECTION_START, 0, null);
        synchronized (this) {
            if (run != generation) {
                return;
            }
            boolean small = player.streamMode != 1 || player.convertStreamPara != null;
            port = DECODER.getPort();
            DECODER.openStream(port, serial + " / " + channel, Math.max(time.getTimeInMillis(), from.startTime.getTimeInMillis()),
                    small ? 640 : 1280, small ? 360 : 720);
            DECODER.play(port, surfaceHolder);
            portShift = 0;
            applyRate();
            if (player.soundOn) {
                DECODER.playSound(port);
            }
            endMillis = files.get(files.size() - 1).stopTime.getTimeInMillis();
            finishSent = false;
        }
        send(run, MSG_CONNECTION_SUCCESS, 0, null);
        send(run, MSG_PLAY_SUCCESS, 0, null);
    }

    private boolean applyRate() {
        while (port >= 0 && portShift < player.rateShift && DECODER.fast(port)) {
            portShift++;
        }
        while (port >= 0 && portShift > player.rateShift && DECODER.slow(port)) {
            portShift--;
        }
        return port >= 0 && portShift == player.rateShift;
    }

    private synchronized void send(int run, int what, int arg1, Object obj) {
        if (run == generation && handler != null) {
            handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }

    public synchronized void stop() {
        generation++;
        if (port >= 0) {
            DECODER.freePort(port);
            port = -1;
        }
    }

    /** Holds or releases the clock; a release is reported as play success again. */
    public synchronized void pause(boolean pause) {
        if (port >= 0 && DECODER.pause(port, pause ? 1 : 0) && !pause) {
            send(generation, MSG_RESUME_SUCCESS, 0, null);
        }
    }

    /**
     * The time shown; null when nothing plays. Once it reaches the end of the day's last
     * recording, the play is reported finished.
     */
    public synchronized Calendar getOsdTime() {
        if (port < 0) {
            return null;
        }
        long time = DECODER.getOSDTime(port);
        if (time >= endMillis && !finishSent) {
            finishSent = true;
            send(generation, MSG_PLAY_FINISH, 0, null);
        }
        Calendar osd = Calendar.getInstance();
        osd.setTimeInMillis(Math.min(time, endMillis));
        return osd;
    }

    public synchronized Bitmap capturePicture() throws BaseException {
        Bitmap frame = port < 0 ? null : DECODER.capture(port);
        if (frame == null) {
            throw new InnerException("player is null", ERROR_NO_PLAYER);
        }
        return frame;
    }

    /** Saves the frame shown as a JPEG in the app's picture folder and reports its path. */
    public synchronized void capture() {
        String path = newFile(".jpg");
        try (OutputStream out = new FileOutputStream(path)) {
            capturePicture().compress(Bitmap.CompressFormat.JPEG, 90, out);
            send(generation, MSG_CAPTURE_SUCCESS, 0, path);
        } catch (IOException | BaseException e) {
            new File(path).delete();
            send(generation, MSG_CAPTURE_FAIL, ERROR_NO_PLAYER, null);
        }
    }

    /** Records the stream into the app's picture folder (motion JPEG, as the live player records) and reports its path. */
    public synchronized void startRecord() {
        String path = newFile(".mp4");
        if (port >= 0 && DECODER.startRecord(port, path)) {
            send(generation, MSG_RECORD_SUCCESS, 0, path);
        } else {
            send(generation, MSG_RECORD_FAIL, ERROR_NO_PLAYER, null);
        }
    }

    public synchronized void stopRecord() {
        if (port >= 0) {
            DECODER.stopRecord(port);
        }
    }

    public synchronized void openSound() {
        player.soundOn = true;
        if (port >= 0) {
            DECODER.playSound(port);
        }
    }

    public synchronized void closeSound() {
        player.soundOn = false;
        DECODER.stopSound();
    }

    private String newFile(String extension) {
        File folder = new File(LocalInfo.getInstance().getFilePath());
        folder.mkdirs();
        String name = cameraInfo.getDeviceSerial() + "_" + cameraInfo.getChannelNo() + "_"
                + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + extension;
        return new File(folder, name).getPath();
    }
}
