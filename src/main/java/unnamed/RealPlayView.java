/*
 * Declares the operations a live-view player exposes: setting source, device, handler and fisheye
 * callback, starting and stopping playback, recording, snapshots, decoding and sound switches, the
 * drawing surface, and values for playback reports. Start, record and capture calls can throw
 * BaseException.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.report.realplay.RealPlayReportInfo;

public interface RealPlayView {
    /**
     * The PlayerCallback given here receives play, zoom, touch, surface and error events.
     */
    void setFecCallback(PlayerCallback callback);
    void setPlaySource(int playSource);
    void setDevice(DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo);
    void setHandler(Handler handler);
    boolean isPreRealPlay();

    void startPlay() throws BaseException;
    void stopPlay();
    void markStopped();
    void startRecord(String recordPath, String snapshotPath, Resources resources, int format) throws BaseException;
    void stopRecord();
    boolean switchHardDecode(boolean hard);
    boolean isHardDecoding();
    boolean captureToFile(String path, String thumbPath, Resources resources, int format) throws BaseException;
    Bitmap captureBitmap() throws BaseException;
    void setAutoSound(boolean auto);
    boolean openSound();
    boolean stopSound();
    void setPlaySurface(SurfaceTexture surface);

    String getSizeString();
    int getPlayType();
    RealPlayReportInfo getReportInfo();
    int getPlayMode();
    String getPlayTypeDesc();
    long getStreamFlow();
    void updateReportTime();
    void setReportResolution(int width, int height);
}
