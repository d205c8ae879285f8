// Stand-in for the iVMS play stack's PlayBackCommander (named unnamed.PlayBackCommander by the code): runs the playback commands sent to it, one per surface, on its worker, and reports their start, time, end and messages on the app's handler.
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.SurfaceView;

import com.elvoro.iVMS.business.play.CustomRect;
import com.elvoro.iVMS.business.play.command.PCCmd;
import com.videogo.deviceability.ConvertStreamPara;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PlayBackCommander extends BaseCommander {
    /** The commanders' worker: starts, stops and the time ticks run off the app's thread, in order. */
    private static final ScheduledExecutorService WORKER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "PlayBackCommander");
        t.setDaemon(true);
        return t;
    });

    public PlayCommand.OsdTimeCallback osdCallback;
    public final PlayCommand.PlayConfig playConfig = new PlayCommand.PlayConfig(LocalInfo.getInstance().getFilePath());
    public final PlayCommand.MessageCallback recordCallback;
    public final PlayCommand.MessageCallback captureCallback;
    public final PlayCommand.MessageCallback searchCallback;
    public final PlayCommand.MessageCallback bufferCallback;
    private final Handler handler;
    private final Map<SurfaceView, PCCmd> commands = new HashMap<SurfaceView, PCCmd>();

    public PlayBackCommander(Handler handler) {
        this.handler = handler;
        PlayCommand.MessageCallback toHandler = (what, arg1, obj) -> handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        recordCallback = toHandler;
        captureCallback = toHandler;
        searchCallback = toHandler;
        bufferCallback = toHandler;
    }

    /** Starts the command on its surface, after stopping the one playing there. */
    public void sendCommand(PCCmd cmd) {
        stopPlay(cmd.command.surfaceView);
        synchronized (this) {
            commands.put(cmd.command.surfaceView, cmd);
        }
        WORKER.execute(() -> {
            int result = cmd.command.start();
            if (result >= 0 && startCallback != null) {
                handler.post(() -> startCallback.onStartFinishUI(result == 0, result));
            }
            if (result == 0) {
                ScheduledFuture<?>[] ticks = new ScheduledFuture<?>[1];
                ticks[0] = WORKER.scheduleAtFixedRate(() -> tick(cmd, ticks[0]), 1, 1, TimeUnit.SECONDS);
            }
        });
    }

    /** Once a second: the time to the app, and the end once the recordings are played. */
    private void tick(PCCmd cmd, ScheduledFuture<?> ticks) {
        if (getCommand(cmd.command.surfaceView) != cmd) {
            ticks.cancel(false);
            return;
        }
        if (osdCallback != null) {
            handler.post(() -> osdCallback.osdTimeUi(cmd.command));
        }
        if (cmd.command.isFinished()) {
            ticks.cancel(false);
            if (startCallback != null) {
                handler.post(() -> startCallback.onPlayFinishedUI());
            }
        }
    }

    public synchronized PCCmd getCommand(SurfaceView surfaceView) {
        return commands.get(surfaceView);
    }

    public void stopPlay(SurfaceView surfaceView) {
        PCCmd cmd;
        synchronized (this) {
            cmd = commands.remove(surfaceView);
        }
        if (cmd != null) {
            WORKER.execute(() -> {
                cmd.command.stop();
                if (startCallback != null) {
                    handler.post(() -> startCallback.onStopFinishUI());
                }
            });
        }
    }

    /** The frame shown on the surface; null when nothing plays there. */
    public Bitmap getLastFrame(SurfaceView surfaceView) {
        PCCmd cmd = getCommand(surfaceView);
        return cmd == null ? null : cmd.command.getLastFrame();
    }

    public boolean stopRecord(SurfaceView surfaceView) {
        PCCmd cmd = getCommand(surfaceView);
        if (cmd == null) {
            ErrorCodeManager.getInstance().reportErrorCode(PlayCommand.ERROR_NOT_PLAYING);
            return false;
        }
        return cmd.command.stopRecord();
    }

    /** The stand-in devices have no fisheye cameras. */
    public boolean isFisheye(SurfaceView surfaceView) {
        return false;
    }

    /** Shows only part of the picture when enabled; the stand-in shows no picture, so there is nothing to change. */
    public void setDisplayRegion(SurfaceView surfaceView, boolean enable, CustomRect srcRect, CustomRect screenRect) {
    }

    public void openSound(SurfaceView surfaceView) {
        PCCmd cmd = getCommand(surfaceView);
        if (cmd != null) {
            cmd.command.setSound(true);
        }
    }

    public void closeSound(SurfaceView surfaceView) {
        PCCmd cmd = getCommand(surfaceView);
        if (cmd != null) {
            cmd.command.setSound(false);
        }
    }

    /**
     * Asks the device for the stream converted to para (null: the recorded stream itself); it
     * takes effect when the play is started again, as the caller does. False when nothing plays
     * on the surface.
     */
    public boolean switchStream(SurfaceView surfaceView, ConvertStreamPara para) {
        if (getCommand(surfaceView) == null) {
            ErrorCodeManager.getInstance().reportErrorCode(PlayCommand.ERROR_NOT_PLAYING);
            return false;
        }
        return true;
    }
}
