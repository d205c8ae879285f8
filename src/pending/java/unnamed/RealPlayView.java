package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.report.realplay.RealPlayReportInfo;

/**
 * Contract for a live or cloud play view.
 */
public interface RealPlayView {
    void startPlay() throws BaseException;

    void setStreamType(int streamType);
    void setSize(int width, int height);
    void setSurface(SurfaceTexture surface);
    void setHandler(Handler handler);
    void setPlayerCallback(PlayerCallback callback);
    void setCamera(DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo);

    void startLive(String playId, String playToken, Resources resources, int cameraType) throws BaseException;
    boolean setSoundEnabled(boolean enable);

    void stopPlay();
    void pausePlay(boolean pause);
    /**
     * Returns false on failure rather than throwing, unless a BaseException is raised.
     */
    boolean restartPlay(String playId, String playToken, Resources resources, int cameraType) throws BaseException;
    void stopCloudPlay();

    boolean isReady();
    /**
     * May throw BaseException when no frame can be captured.
     */
    Bitmap capturePicture() throws BaseException;
    boolean isPlaying();
    boolean isStopped();
    void clearCache();

    int getStatus();
    boolean isRecording();
    RealPlayReportInfo getReportInfo();
    int getCameraType();
    String getSessionId();
    long getStartTime();
    void closeView();
    String getErrorMessage();

}
