// Stand-in for the iVMS play stack's PlayCommand (named unnamed.PlayCommand by the code): a play on one surface, decoded by the PlayM4 stand-in, that captures, records and reports its time and messages to the app.
package unnamed;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import org.MediaPlayer.PlayM4.Player;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class PlayCommand {
    /** Messages: recording started (path), picture taken (path). */
    private static final int MSG_RECORD_STARTED = 107, MSG_PICTURE_TAKEN = 109;
    /** Error of a capture or recording asked for while nothing plays. */
    static final int ERROR_NOT_PLAYING = 12;
    static final Player DECODER = Player.getInstance();

    /** Called on the app's thread, once a second while playing. */
    public interface OsdTimeCallback {
        void osdTimeUi(PlayCommand command);
    }

    /** A message for the app's handler. */
    public interface MessageCallback {
        void send(int what, int arg1, Object obj);
    }

    /** Where captures and recordings are saved. */
    public static class PlayConfig {
        public final String saveFolder;

        public PlayConfig(String saveFolder) {
            this.saveFolder = saveFolder;
        }
    }

    public static class State {
        /** The time shown (ms); 0 before the play starts. */
        public long osdTime;
    }

    public MessageCallback recordCallback;
    public MessageCallback captureCallback;
    public MessageCallback searchCallback;
    public MessageCallback bufferCallback;
    final SurfaceView surfaceView;
    private final PlayConfig config;
    private final State state = new State();
    /** The decoder port while playing, else -1. */
    volatile int port = -1;
    private volatile int width, height;

    PlayCommand(SurfaceView surfaceView, PlayConfig config) {
        this.surfaceView = surfaceView;
        this.config = config;
    }

    /** Starts the play: 0, an error code, or -1 when the failure was already reported. */
    abstract int start();

    abstract void stop();

    /** The play has reached its end. */
    abstract boolean isFinished();

    public abstract void pause();

    public abstract void resume();

    public abstract void increaseSpeed(int mode);

    public abstract void decreaseSpeed(int mode);

    /** Opens a decoder port on the stream of label from startMillis and plays it on the surface. */
    void open(String label, long startMillis, int width, int height) {
        int p = DECODER.getPort();
        DECODER.openStream(p, label, startMillis, width, height);
        DECODER.play(p, surfaceView == null ? null : surfaceView.getHolder());
        this.width = width;
        this.height = height;
        port = p;
    }

    void close() {
        int p = port;
        port = -1;
        if (p >= 0) {
            DECODER.freePort(p);
        }
    }

    public State getState() {
        int p = port;
        state.osdTime = p < 0 ? 0 : DECODER.getOSDTime(p);
        return state;
    }

    /** Null before the play starts. */
    public VideoResolution getResolution() {
        return port < 0 ? null : new VideoResolution(width, height);
    }

    Bitmap getLastFrame() {
        int p = port;
        return p < 0 ? null : DECODER.capture(p);
    }

    void setSound(boolean on) {
        int p = port;
        if (on && p >= 0) {
            DECODER.playSound(p);
        } else if (!on) {
            DECODER.stopSound();
        }
    }

    /** Records into the save folder (motion JPEG, as the live player records); reports the path as message 107. */
    public boolean startRecord() {
        String path = newFile(".mp4");
        if (port < 0 || !DECODER.startRecord(port, path)) {
            ErrorCodeManager.getInstance().reportErrorCode(ERROR_NOT_PLAYING);
            return false;
        }
        recordCallback.send(MSG_RECORD_STARTED, 0, path);
        return true;
    }

    boolean stopRecord() {
        if (port < 0 || !DECODER.stopRecord(port)) {
            ErrorCodeManager.getInstance().reportErrorCode(ERROR_NOT_PLAYING);
            return false;
        }
        return true;
    }

    /** Saves the frame shown as a JPEG in the save folder; reports the path as message 109. */
    public boolean capturePicture() {
        Bitmap frame = getLastFrame();
        String path = newFile(".jpg");
        try (OutputStream out = new FileOutputStream(path)) {
            if (frame == null || !frame.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("no frame");
            }
        } catch (IOException e) {
            new File(path).delete();
            ErrorCodeManager.getInstance().reportErrorCode(ERROR_NOT_PLAYING);
            return false;
        }
        captureCallback.send(MSG_PICTURE_TAKEN, 0, path);
        return true;
    }

    abstract String fileLabel();

    private String newFile(String extension) {
        File folder = new File(config.saveFolder);
        folder.mkdirs();
        return new File(folder, fileLabel() + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + extension).getPath();
    }
}
