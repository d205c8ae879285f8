/*
 * Plays one camera channel live through an EZMediaPlayer and turns the player's errors into
 * retries or a final failure message to the caller's Handler. setDevice must come before
 * startPlay. setHandler and setPlaySurface supply the output targets. startPlay builds the player
 * in createMediaPlayer: NetSDK login parameters (hcPlayParam) or ordinary stream parameters
 * (playParam), chosen by play mode and login result. It then waits out any P2P preview and starts.
 * The error and info listeners feed handlePlayFail, which picks a one-shot recovery (token
 * refresh, re-login, channel switch, VTM refresh, stream downgrade) run as restartPlay on the
 * thread pool. Otherwise it calls onPlayFailed, which may fall back once more before marking the
 * player stopped. The stopped flag is shared by every background task, and start, stop and restart
 * synchronize on the instance.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.oblatix.ezdatasource.AsyncListener;
import com.oblatix.ezdatasource.From;
import com.oblatix.ezvizlog.OblatixLog;
import com.oblatix.player.EZFECMediaPlayer;
import com.oblatix.player.EZMediaPlayer;
import com.oblatix.stream.InitParam;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.EZStreamClientException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.log.AppLocalPlayEvent;
import com.videogo.piccache.CaptureImageCache;
import com.videogo.piccache.base.Strategy;
import com.videogo.pre.model.camera.VtmInfo;
import com.videogo.report.realplay.RealPlayReportInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.BitmapUtils;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.DatabaseUtil;
import com.videogo.util.FileUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public final class RealPlayer implements RealPlayView {
    private static boolean sInitialized;
    /**
     * Overwritten only by non-zero sizes reported on MEDIA_INFO_VIDEO_SIZE_CHANGED; sent as
     * arg1/arg2 of messages 102 and 139 and shown by getSizeString.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Both paths are set by startRecord and cleared by stopRecord; the stream itself is first
     * recorded to recordPath + ".tmp".
     */
    private String recordSnapshotPath;
    private String recordPath;
    /**
     * True from mediaPlayer.start() until the first video size change or a failure; stopPlay uses
     * it to mark a play event that never showed video with code -2.
     */
    private boolean started;
    private int playSource;
    /**
     * Created only for plays that use hcPlayParam, kept only while the play type is 8 or 9, and
     * logged then cleared by reportPlayEvent.
     */
    private AppLocalPlayEvent playEvent;
    private long startTime;
    /**
     * Stays 0 until the info listener maps a client type or a switch event onto it;
     * getPlayTypeDesc turns it into a label.
     */
    private int playType;
    /**
     * Modes 0 to 3 are labelled by getPlayTypeDesc; modes 2 and 3 steer createMediaPlayer toward
     * the NetSDK login path.
     */
    private int playMode = 0;
    CameraInfoEx cameraInfo = null;
    AppNetManager sdk = null;
    DeviceInfoEx deviceInfo = null;
    private LocalInfo appConfig = null;
    private Context context = null;
    /**
     * When true, startPlay only parks a prepared player in RealPlayManager, stopPlay leaves the
     * player running, and token refreshes never restart.
     */
    private boolean preRealPlay = false;
    /**
     * One-way: only markStopped sets it and nothing in this class clears it. Every background
     * retry, wait loop and listener checks it and returns, so after a terminal failure the
     * instance cannot play again.
     */
    boolean stopped = false;
    /**
     * Target of all status messages; while null, sendMessageWithObj logs and drops them.
     */
    private Handler handler = null;
    private RealPlayReportInfo reportInfo = null;
    EZMediaPlayer mediaPlayer = null;
    /**
     * After createMediaPlayer completes, exactly one of playParam and hcPlayParam is non-null;
     * both are cleared at its start.
     */
    InitParam playParam = null;
    InitParam hcPlayParam = null;
    /**
     * Written by streamDataListener for stream data of types 1 and 2.
     */
    private FileOutputStream dumpStream = null;
    /**
     * Holds a SurfaceTexture (set by setPlaySurface) or a SurfaceHolder; isSurfaceValid checks it
     * before a surface-less error is retried.
     */
    private Object surface = null;
    /**
     * When true, MEDIA_INFO_PLAY_PREPARED opens sound automatically; openSound sets it and
     * stopSound clears it.
     */
    private boolean autoSound = true;
    /**
     * Tracks whether playSound was called, so openSound and stopSound never repeat the same call.
     */
    private boolean soundPlaying = false;
    /**
     * Last OSD time seen; getOsdTime falls back to it when the player reports none.
     */
    private Calendar osdCalendar = null;
    /**
     * Each of these flags allows one retry of its kind for the life of the instance; only retried
     * is cleared again, on a successful video size change.
     */
    private boolean tokenRetried = false;
    private boolean reconnectRetried = false;
    private PlayerCallback fecCallback = null;
    private boolean retried = false;
    private boolean displayed = false;
    private boolean lanRetried = false;
    private boolean hcRetried = false;
    /**
     * netSdkLoggedIn marks a login that stopPlay must release. loginType is 2 when the existing
     * login handle was reused, 0 for a new handle, 1 when login threw, and -1 before any attempt.
     */
    boolean netSdkLoggedIn = false;
    int loginType = -1;
    /**
     * Caps VTM refresh retries at 3 per instance; it is never reset.
     */
    private int vtmRetryCount = 0;
    private int retryCount = 0;
    private HcStreamClient oblatixSdk;

    /**
     * The application context is kept so that startPlay can cast it to Application for
     * RealPlayManager and so that no Activity is held.
     */
    public RealPlayer(Context context, int playMode){
        this.playMode = playMode;
        this.context = context.getApplicationContext();
        this.sdk = AppNetManager.getInstance();
        this.appConfig = LocalInfo.getInstance();
        this.oblatixSdk = HcStreamClient.getInstance();
        this.reportInfo = new RealPlayReportInfo();
    }

    @Override
    public final void setFecCallback(PlayerCallback fecCallback){
        this.fecCallback = fecCallback;
    }

    /**
     * Types 8 and 9 are the two NET direct types, assigned when the player reports client type 7.
     */
    private boolean isNetPlayType(){
        return this.playType == 9 || this.playType == 8;
    }

    @Override
    public final void setPlaySource(int paramInt){
        this.playSource = paramInt;
    }

    /**
     * Ignores the call when either argument is null, keeping the previous pair. The camera's video
     * level is stored inverted in the report: level 2 gives 0, 1 gives 1, 0 gives 2, anything else
     * gives 3.
     */
    @Override
    public final void setDevice(DeviceInfoEx device, CameraInfoEx camera){
        if ((device == null) || (camera == null)) {
            return;
        }
        this.cameraInfo = camera;
        this.deviceInfo = device;
        this.reportInfo.o = this.deviceInfo.getModel();
        this.reportInfo.f = this.cameraInfo.getDeviceSerial();
        this.reportInfo.g = this.cameraInfo.getChannelNo();
        RealPlayReportInfo realPlayReportInfo = this.reportInfo;
        switch (this.cameraInfo.getVideoLevel()) {
            case 2:
                realPlayReportInfo.p = 0;
                break;
            case 1:
                realPlayReportInfo.p = 1;
                break;
            case 0:
                realPlayReportInfo.p = 2;
                break;
            default:
                realPlayReportInfo.p = 3;
                break;
        }
    }

    /**
     * Returns an empty string before setDevice has supplied a device.
     */
    public final String getDeviceSerial(){
        String str = "";
        if (this.deviceInfo != null) {
            str = this.deviceInfo.getDeviceSerial();
        }
        return str;
    }

    /**
     * Returns 0 before setDevice has supplied a camera.
     */
    public final int getChannelNo(){
        int n = 0;
        if (this.cameraInfo != null) {
            n = this.cameraInfo.getChannelNo();
        }
        return n;
    }

    /**
     * Only in mode 3 is the channel translated through deviceInfo.getNetSdkChannel, with hcRetried
     * passed along. In every other mode the camera channel number is used unchanged.
     */
    private int getNetChannel(){
        int n = getChannelNo();
        if ((this.playMode == 3) &&(this.deviceInfo != null)) {
            n = this.deviceInfo.getNetSdkChannel(getChannelNo(), this.hcRetried);
        }
        return n;
    }

    @Override
    public final void setHandler(Handler paramHandler){this.handler = paramHandler;}

    private void sendMessage(int paramInt1, int paramInt2, int paramInt3){
        sendMessageWithObj(paramInt1, paramInt2, paramInt3, null);
    }

    /**
     * The Message is obtained from the handler itself, so it is delivered to that handler's
     * thread.
     */
    private void sendMessageWithObj(int paramInt1, int paramInt2, int paramInt3, Object paramObject){
        if (this.handler == null){
            Logger.error("MediaPlayer-JAVA", "sendMessage mHandler is null:" + paramInt1);
            return;
        }
        Message localMessage = this.handler.obtainMessage();
        localMessage.what = paramInt1;
        localMessage.arg1 = paramInt2;
        localMessage.arg2 = paramInt3;
        localMessage.obj = paramObject;
        this.handler.sendMessage(localMessage);
    }

    @Override
    public final boolean isPreRealPlay(){
        return this.preRealPlay;
    }

    /**
     * Stops the player on a pool thread under the instance lock, checking the player and stopped
     * flag again because either may change before the task runs. The player is not released here;
     * stopPlay does that.
     */
    private void stopPlayerAsync(){
        if ((this.mediaPlayer == null) || (this.stopped)) {
            return;
        }
        ThreadManager.getThreadPool().execute(new Runnable() {
            public final void run(){
                synchronized (RealPlayer.this) {
                    if ((RealPlayer.this.mediaPlayer != null) && (!RealPlayer.this.stopped)) {
                        RealPlayer.this.mediaPlayer.stop();
                    }
                    return;
                }
            }
        });
    }

    /**
     * Each recovery branch returns after scheduling its retry. Every case that breaks out of the
     * switch, including exhausted retries and unlisted codes, ends in onPlayFailed with the
     * original code.
     */
    private void handlePlayFail(final int errorCode){
        Logger.info("MediaPlayer-JAVA", this + ":" + getDeviceSerial() + "/" + getChannelNo() + " handlePlayFail:" + errorCode);
        switch (errorCode) {
            default:
                break;
            case 245411:
            case 260007:
                // Only the first of these codes triggers a token refresh; a repeat falls through
                // to onPlayFailed.
                if (!this.tokenRetried) {
                    retryWithToken(true);
                    this.tokenRetried = true;
                    return;
                }
                break;
            case 260008:
                // No flag limits this case. A failed token refresh reports 260008 through
                // onPlayFailed directly, not back through here, so it cannot loop on itself.
                retryWithToken(true);
                return;
            case 245600:
            case 245601:
            case 245602:
                // The player is stopped and the code still falls through to onPlayFailed.
                stopPlayerAsync();
                break;
            case 330154:
            case 330102:
                if (!this.reconnectRetried) {
                    ThreadManager.getThreadPool().execute(new Runnable() {
                        public final void run(){
                            if ((RealPlayer.this.deviceInfo == null) || (RealPlayer.this.cameraInfo == null) || (RealPlayer.this.stopped)) {
                                return;
                            }
                            // setLoginHandle(-1) is called on deviceInfo before getLoginId() logs in again for the
                            // channel.
                            RealPlayer.this.deviceInfo.setLoginHandle(-1);
                            // Stays 330000 when login returned a handle but there is no player or
                            // HC parameter set to restart with.
                            int errorCode = 330000;
                            int deviceHandler = -1;
                            try {
                                int localHandler = RealPlayer.this.deviceInfo.loginId;
                                deviceHandler = RealPlayer.this.deviceInfo.getLoginId();
                                // If getLoginId() returns the handle already held in loginId, loginType is 2. A
                                // new handle gives 0, and an HCNetSDKException gives 1.
                                if (deviceHandler == localHandler) {
                                    RealPlayer.this.loginType = 2;
                                } else {
                                    RealPlayer.this.loginType = 0;
                                }
                                RealPlayer.this.netSdkLoggedIn = true;
                            } catch (HCNetSDKException localHCNetSDKException){
                                localHCNetSDKException.printStackTrace();
                                RealPlayer.this.loginType = 1;
                                errorCode = localHCNetSDKException.getErrorCode();
                                RealPlayer.this.deviceInfo.setLastLoginStatus(errorCode == 0);
                            }
                            // deviceHandler stays -1 when the login threw. setLastLoginStatus(false) is then called
                            // on deviceInfo and the failure is reported with the SDK error code,
                            // or with 330000 if none was set.
                            if ((deviceHandler == -1) || (RealPlayer.this.mediaPlayer == null) || (RealPlayer.this.hcPlayParam == null)) {
                                RealPlayer.this.deviceInfo.setLastLoginStatus(false);
                                RealPlayer.this.onPlayFailed(errorCode);
                                return;
                            }
                            RealPlayer.this.hcPlayParam.iNetSDKUserId = deviceHandler;
                            RealPlayer.this.restartPlay();
                        }
                    });
                    this.reconnectRetried = true;
                    return;
                }
                break;
            case 330004:
                // Only one channel switch is tried, and only while an HC-parameter play is active
                // and not stopped.
                if ((!this.hcRetried) && (this.mediaPlayer != null) && (this.hcPlayParam != null) && (!this.stopped)) {
                    this.hcRetried = true;
                    // hcRetried is set before getNetChannel runs, because in mode 3 it passes
                    // hcRetried into deviceInfo.getNetSdkChannel() when choosing the channel.
                    this.hcPlayParam.iChannelNumber = getNetChannel();
                    ThreadManager.getThreadPool().execute(new Runnable() {
                        public final void run(){
                            RealPlayer.this.restartPlay();
                        }
                    });
                    return;
                }
                break;
            case 380355:
            case 381101:
                // Retries only while ConnectionDetector.isNetworkAvailable() reports a connection. The retried flag
                // is cleared again on MEDIA_INFO_VIDEO_SIZE_CHANGED, so each successful start
                // allows one more retry.
                if ((!this.retried) && (!this.stopped) && (ConnectionDetector.isNetworkAvailable(this.context))) {
                    ThreadManager.getThreadPool().execute(new Runnable() {
                        public final void run(){
                            RealPlayer.this.restartPlay();
                        }
                    });
                    this.retried = true;
                    return;
                }
                break;
            case 241006:
            case 241007:
            case 241008:
            case 241009:
            case 245530:
                // Allows 3 VTM refreshes per instance; for example a fourth 241006 skips the
                // lookup and goes straight to onPlayFailed(241006).
                if ((this.deviceInfo != null) && (this.cameraInfo != null) && (this.vtmRetryCount < 3)) {
                    this.vtmRetryCount += 1;
                    Logger.info("MediaPlayer-JAVA", this + ":" + getDeviceSerial() + "/" + getChannelNo() + " refreshVtmInfoPlay:" + this.vtmRetryCount);
                    // refresh the VTM address and replay if it changed
                    VtmManager.getVtmInfo(this.cameraInfo.getDeviceSerial(), this.cameraInfo.getChannelNo()).asyncRemote(new AsyncListener() {
                        @Override
                        public final void onResult(Object paramObject, From paramFrom){
                            VtmInfo vtmInfo = (VtmInfo) paramObject;
                            // Restarts when there were no stream parameters or when the device's
                            // stored VTM address or port differs from the one the last play used.
                            // If the address is unchanged, the original error is reported.
                            if ((vtmInfo != null) && ((RealPlayer.this.playParam == null) || (!TextUtils.equals(RealPlayer.this.deviceInfo.vtmIp, RealPlayer.this.playParam.szVtmIP)) || (RealPlayer.this.deviceInfo.vtmPort != RealPlayer.this.playParam.iVtmPort))) {
                                ThreadManager.getThreadPool().execute(new Runnable() {
                                    public final void run(){
                                        RealPlayer.this.restartPlay();
                                    }
                                });
                                return;
                            }
                            RealPlayer.this.onPlayFailed(errorCode);
                        }

                        @Override
                        public final void onError(Object localObject){
                            // Failures of the VTM lookup report the lookup's own error code
                            // instead of the playback code.
                            VideoGoNetSDKException e = (VideoGoNetSDKException) localObject;
                            RealPlayer.this.onPlayFailed(e.getErrorCode());
                        }
                    });
                    return;
                }
                onPlayFailed(errorCode);
                return;
            case 330023:
            case 380053:
            case 330091:
            case 330028:
            case 330410:
            case 330029:
            case 330404:
            case 330416:
            case 245451:
                // fall back from the sub stream to the main stream
                if (((this.playParam != null) && (this.playParam.iStreamType == 2)) || ((this.hcPlayParam != null) && (this.hcPlayParam.iStreamType == 2))){
                    this.cameraInfo.setVideoLevel(2);
                    ThreadManager.getThreadPool().execute(new Runnable() {
                        public final void run(){
                            RealPlayer.this.restartPlay();
                        }
                    });
                    return;
                }
                break;
            case 260021:
                // Like MEDIA_ERROR_SECRET_KEY, this posts message 112 and stops the player without
                // going through onPlayFailed, so the instance is not marked stopped.
                sendMessage(112, errorCode, 0);
                stopPlayerAsync();
                return;
        }
        onPlayFailed(errorCode);
    }

    /**
     * Holds the instance lock across stop and start. mediaPlayer is nulled before startPlay so
     * that, if creation throws early, a later stopPlay finds no player instead of releasing the
     * old one twice. A BaseException from the new attempt goes back into handlePlayFail, where the
     * retry flags bound the recursion.
     */
    final synchronized void restartPlay(){
        if (this.stopped) {
            return;
        }
        stopPlay();
        try {
            this.mediaPlayer = null;
            startPlay();
            return;
        } catch (BaseException localBaseException){
            handlePlayFail(localBaseException.getErrorCode());
            return;
        }
    }

    /**
     * Records the result on the play event only for NET types with HC parameters; otherwise the
     * event is dropped. Then up to two fallbacks are tried before the terminal path marks the
     * player stopped and posts message 103 with the code.
     */
    private void onPlayFailed(int paramInt){
        Logger.info("MediaPlayer-JAVA", this + ":" + getDeviceSerial() + "/" + getChannelNo() + " mRealPlayMode:" + this.playMode + ", mLanRetryed:" + this.lanRetried);
        this.started = false;
        if ((isNetPlayType()) && (this.hcPlayParam != null)) {
            // setLastLoginStatus receives true only when the reported code is 0.
            this.deviceInfo.setLastLoginStatus(paramInt == 0);
            if (this.playEvent != null) {
                this.playEvent.d = 1;
                this.playEvent.e = paramInt;
            }
        } else {
            this.playEvent = null;
        }
        // HC mode falls back to the non-LAN path once
        if ((this.playMode == 3) && (!this.lanRetried)) {
            // With lanRetried set, createMediaPlayer skips the NetSDK path in mode 3 unless the
            // device is local, and builds playParam instead.
            this.lanRetried = true;
            ThreadManager.getThreadPool().execute(new Runnable() {
                public final void run(){
                    RealPlayer.this.restartPlay();
                }
            });
            return;
        }
        // This shares the retried flag with the 380355/381101 retry, so only one of them can fire
        // before the next successful video size change.
        if ((this.playMode == 2) && (paramInt == 330005) && (!this.retried)) {
            this.retried = true;
            ThreadManager.getThreadPool().execute(new Runnable() {
                public final void run(){
                    try {
                        // The one-second pause runs on the pool thread, not on the caller's.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    RealPlayer.this.restartPlay();
                }
            });
            return;
        }
        // After markStopped every pending background task and listener callback returns early.
        markStopped();
        this.reportInfo.a();
        this.reportInfo.s = 0;
        sendMessage(103, paramInt, 0);
        Logger.info("MediaPlayer-JAVA", this + ":" + getDeviceSerial() + "/" + getChannelNo() + " sendPlayFailMsg:" + paramInt);
        return;
    }

    /**
     * A SurfaceTexture goes to setDisplayEx and a SurfaceHolder to setDisplay. Any other non-null
     * type is ignored, and null detaches the display.
     */
    private synchronized void setDisplay(Object paramObject){
        Logger.verbose("MediaPlayer-JAVA", getDeviceSerial() + "/" + getChannelNo() + " setDisplay " + paramObject);
        if (this.mediaPlayer == null) {
            return;
        }
        if(paramObject != null){
            if ((paramObject instanceof SurfaceTexture)) {
                this.mediaPlayer.setDisplayEx((SurfaceTexture) paramObject);
            } else if ((paramObject instanceof SurfaceHolder)){
                this.mediaPlayer.setDisplay((SurfaceHolder) paramObject);
            }
        } else {
            this.mediaPlayer.setDisplay(null);
        }
    }

    /**
     * A SurfaceTexture always counts as valid; a SurfaceHolder counts only when its Surface exists
     * and reports isValid().
     */
    public final boolean isSurfaceValid(){
        if (this.surface == null) {
            Logger.verbose("MediaPlayer-JAVA", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " surface is not valid");
            return false;
        }
        if ((this.surface instanceof SurfaceTexture)) {
            return true;
        }
        if ((this.surface instanceof SurfaceHolder)) {
            Surface localSurface = ((SurfaceHolder) this.surface).getSurface();
            if ((localSurface == null) || (!localSurface.isValid())) {
                Logger.verbose("MediaPlayer-JAVA", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " surface is not valid");
                return false;
            }
            return true;
        }
        Logger.verbose("MediaPlayer-JAVA", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " surface is not valid");
        return false;
    }

    /**
     * restart is false for MEDIA_INFO_NEED_TOKENS, where the tokens are only refreshed, and true
     * after token errors. In pre-play mode a successful refresh never restarts.
     */
    private void retryWithToken(final boolean restart){
        ThreadManager.getThreadPool().execute(new Runnable() {
            public final void run(){
                if (RealPlayer.this.stopped) {
                    return;
                }
                if (RealPlayer.this.oblatixSdk.setTokens()) {
                    if ((restart) && (!RealPlayer.this.preRealPlay)) {
                        RealPlayer.this.restartPlay();
                    }
                } else {
                    RealPlayer.this.onPlayFailed(260008);
                }
            }
        });
    }

    /**
     * Builds the init parameters, then the player. It registers the error and info listeners and
     * sets the data source and secret key. Login failures on the local-device path and in mode 2
     * are rethrown to startPlay's caller.
     */
    private void createMediaPlayer(CameraInfoEx camera)
            throws BaseException{

        Logger.info("MediaPlayer-JAVA", this + ":"+
                getDeviceSerial() + "/" + getChannelNo() +
                " createEZMediaPlayer mRealPlayMode:" + this.playMode +
                ", mIsPreRealPlay:" + this.preRealPlay +
                ", mLanRetryed:" + this.lanRetried+
                ", LastLoginStatus:" + this.deviceInfo.getLastLoginStatus());
        // Clearing both keeps parameters from an earlier attempt from leaking into this one; the
        // branches below set exactly one of them.
        this.hcPlayParam = null;
        this.playParam = null;
        // Takes the NetSDK login path when the device reports isLocalDevice(), in mode 2, or in mode 3 before
        // the one non-LAN retry; every other case plays through playParam from convertPreconnectInitParam.
        if ((this.deviceInfo.isLocalDevice()) || (this.playMode == 2) || ((this.playMode == 3) && (!this.lanRetried))){
            // -1 means no NetSDK login handle was obtained.
            int i = -1;
            if (this.deviceInfo.isLocalDevice()){
                try {
                    int j = this.deviceInfo.loginId;
                    i = this.deviceInfo.getLoginId();
                    if (j == i) {
                        this.loginType = 2;
                    } else {
                        this.loginType = 0;
                    }
                    this.netSdkLoggedIn = true;
                } catch (HCNetSDKException e) {
                    e.printStackTrace();
                    this.loginType = 1;
                    throw e;
                }
            } else if ((this.playMode != 2) && ((this.playMode != 3) || (!this.deviceInfo.getLastLoginStatus()))) {
                if (this.playMode == 3) {
                    ThreadManager.getThreadPool().execute(new Runnable() {
                        public final void run(){
                            if ((RealPlayer.this.deviceInfo == null) || (RealPlayer.this.stopped)) {
                                return;
                            }
                            RealPlayer.this.deviceInfo.relogin();
                        }
                    });
                }
            } else {
                // Mode 2, or mode 3 after a successful last login. In mode 2 a login failure is
                // rethrown; in mode 3 it is recorded and i stays -1.
                try {
                    int j = this.deviceInfo.loginId;
                    i = this.deviceInfo.getLoginId();
                    if (j == i) {
                        this.loginType = 2;
                    } else {
                        this.loginType = 0;
                    }
                    this.netSdkLoggedIn = true;
                } catch (HCNetSDKException e) {
                    e.printStackTrace();
                    this.loginType = 1;
                    if (this.playMode == 2)
                        throw e;
                    if (this.playMode == 3) {
                        this.deviceInfo.setLastLoginStatus(e.getErrorCode() == 0);
                    }
                }
            }
            // The handle is -1 here only in mode 3, because the other paths that reach this point
            // throw on login failure. For example, a mode 3 login that threw builds playParam,
            // while a handle of 5 builds hcPlayParam with iNetSDKUserId 5.
            if ((this.playMode != 3) || (i != -1)){
                this.hcPlayParam = StreamInitParamFactory.convertPreconnectInitParam(this.deviceInfo, camera);
                hcPlayParam.iNetSDKUserId = i;
                // A cameraInfo.getVideoLevel() of 2 or more asks for stream type 1, otherwise stream type 2;
                // handlePlayFail moves off type 2 by calling cameraInfo.setVideoLevel(2) before a restart.
                hcPlayParam.iStreamType = ((this.cameraInfo.getVideoLevel() >= 2) ? 1:2);
                hcPlayParam.iChannelNumber = getChannelNo();
                hcPlayParam.iNetSDKChannelNumber = getNetChannel();
            } else {
                this.playParam = StreamInitParamFactory.convertPreconnectInitParam(this.deviceInfo, camera);
            }
        } else {
            this.playParam = StreamInitParamFactory.convertPreconnectInitParam(this.deviceInfo, camera);
        }
        // The login above can take a while, so a stop issued meanwhile returns before any player
        // is created.
        if (this.stopped) {
            return;
        }
        // With a FEC callback set, an EZFECMediaPlayer is created and handed to the callback;
        // otherwise a plain EZMediaPlayer is created. Both use the shared client manager.
        if (this.fecCallback != null){
            EZFECMediaPlayer player = new EZFECMediaPlayer(this.oblatixSdk.clientManager);
            this.mediaPlayer = player;
            this.fecCallback.attachPlayer(player, 1);
        }else
            this.mediaPlayer = new EZMediaPlayer(this.oblatixSdk.clientManager);

        this.mediaPlayer.setOnErrorListener(this.errorListener);
        this.mediaPlayer.setOnInfoListener(this.infoListener);
        // The boolean passed with the source is true only when getVerifyCode() holds a non-empty key;
        // setSecretKey below is called under the same condition.
        if (this.hcPlayParam != null)
            mediaPlayer.setDataSource(hcPlayParam, !TextUtils.isEmpty(this.deviceInfo.getVerifyCode()));
        else
            mediaPlayer.setDataSource(playParam, !TextUtils.isEmpty(this.deviceInfo.getVerifyCode()));
        if (!TextUtils.isEmpty(this.deviceInfo.getVerifyCode())) {
            this.mediaPlayer.setSecretKey(this.deviceInfo.getVerifyCode());
        }
    }

    /**
     * Throws InnerException 400001 until setDevice has supplied both device and camera, and
     * returns silently once stopped.
     */
    @Override
    public final synchronized void startPlay()
            throws BaseException{
        if ((this.deviceInfo == null) || (this.cameraInfo == null)){
            throw new InnerException("player is null", 400001);
        }
        if (this.stopped) {
            return;
        }
        this.started = false;
        this.reportInfo.a(System.currentTimeMillis());
        // In pre-play mode the player is only created and parked in RealPlayManager under the
        // camera's serial key. Any player already stored there is released first. Nothing is
        // displayed or started.
        if (this.preRealPlay){
            createMediaPlayer(this.cameraInfo);
            RealPlayManager localRealPlayManager = RealPlayManager.getInstance((Application) this.context);
            String str = this.cameraInfo.getDeviceSerial();
            EZMediaPlayer mediaPlayer = this.mediaPlayer;
            synchronized (localRealPlayManager.mediaPlayers){
                EZMediaPlayer localEZMediaPlayer = localRealPlayManager.mediaPlayers.remove(str);
                if (localEZMediaPlayer != null){
                    localEZMediaPlayer.release();
                    Logger.info("PreRealPlayHelper", str + " setPreMediaPlayer remove:" + localRealPlayManager.mediaPlayers.size());
                }
                if (mediaPlayer != null){
                    localRealPlayManager.mediaPlayers.put(str, mediaPlayer);
                    Logger.info("PreRealPlayHelper", str + " setPreMediaPlayer put:" + localRealPlayManager.mediaPlayers.size());
                }
                return;
            }
        }
        Logger.debug("MediaPlayer-JAVA", this + ":" + getDeviceSerial() + "/" + getChannelNo() + " startPlay time:" + System.currentTimeMillis());
        // Message 125 is posted before the player is built, even if creation later fails.
        sendMessage(125, 0, 0);
        createMediaPlayer(this.cameraInfo);
        if (this.stopped) {
            return;
        }
        if (this.hcPlayParam != null) {
            // Play events are tracked only for plays that use hcPlayParam.
            this.playEvent = new AppLocalPlayEvent(3, getDeviceSerial(), getChannelNo(), this.playSource);
        }
        // Attaches whatever setPlaySurface stored, which may be null; a later setPlaySurface call
        // attaches the real one.
        setDisplay(this.surface);
        // Can block this synchronized call for up to 2.5 seconds while a P2P preview of the same
        // channel is running.
        waitP2PPreview();
        // Hardware decoding needs API level 17 or above and the HardDecodeConfig switch. It is
        // also only used when the device reports isLocalDevice() or the SDK has player sessions.
        if ((Build.VERSION.SDK_INT > 16) && ((this.deviceInfo.isLocalDevice()) || (this.sdk.hasPlayerSessions())) && HardDecodeConfig.INSTANCE.get().booleanValue()){
            this.mediaPlayer.setHard(true);
        }else {
            this.mediaPlayer.setHard(false);
        }
        // Checked again because the wait above may have coincided with a stop.
        if (this.stopped) {
            return;
        }
        this.started = true;
        this.startTime = SystemClock.elapsedRealtime();
        this.mediaPlayer.start();
        // For HC-parameter plays a key frame is requested through the NetSDK: the main-stream call
        // for type 1 and the sub-stream call for type 2, using the login handle and channel
        // number.
        ThreadManager.getThreadPool().execute(new Runnable() {
            public final void run(){
                if ((RealPlayer.this.hcPlayParam == null) || ((RealPlayer.this.stopped))) {
                    return;
                }
                if (RealPlayer.this.hcPlayParam.iStreamType == 1) {
                    RealPlayer.this.sdk.hikSdk.NET_DVR_MakeKeyFrame(RealPlayer.this.hcPlayParam.iNetSDKUserId, RealPlayer.this.hcPlayParam.iChannelNumber);
                    return;
                }
                if (RealPlayer.this.hcPlayParam.iStreamType == 2) {
                    RealPlayer.this.sdk.hikSdk.NET_DVR_MakeKeyFrameSub(RealPlayer.this.hcPlayParam.iNetSDKUserId, RealPlayer.this.hcPlayParam.iChannelNumber);
                }
            }
        });
        Logger.debug("MediaPlayer-JAVA", this + ":" + getDeviceSerial() + "/" + getChannelNo() + " startPlay done");
    }

    /**
     * Skipped for isLocalDevice() devices, which use the NetSDK path. The loop stops early once no P2P preview
     * is running or stopped is set.
     */
    private void waitP2PPreview(){
        if ((this.deviceInfo == null) || (this.cameraInfo == null)) {
            return;
        }
        if (!this.deviceInfo.isLocalDevice()){
            int i = 0;
            // Polls at most 5 times, 500 ms apart, so the wait is bounded at about 2.5 seconds.
            while ((!this.stopped) && (i < 5)) {
                HcStreamClient sdk = this.oblatixSdk;
                String serial = this.cameraInfo.getDeviceSerial();
                int no = this.cameraInfo.getChannelNo();
                if (!sdk.clientManager.isP2PPreviewing(serial, no)) {
                    break;
                }
                Logger.info("MediaPlayer-JAVA", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " isP2PPreviewing waiting");
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException localInterruptedException) {
                    localInterruptedException.printStackTrace();
                }
                i += 1;
            }
        }
    }

    /**
     * Pre-play players are left running because RealPlayManager owns them. The NetSDK logout
     * matches the login taken in createMediaPlayer, released with releaseLoginId(). Statistics are read
     * before release(), which would otherwise discard them.
     */
    @Override
    public final synchronized void stopPlay(){
        // Nothing to do when no player was ever created.
        if (this.mediaPlayer == null) {
            return;
        }
        Logger.debug("MediaPlayer-JAVA", this + ":" + getDeviceSerial() + "/" + getChannelNo() + " stopPlay:" + this.preRealPlay);
        if (this.preRealPlay){return;}
        // The OSD time is read before stop() so the log shows the last played position.
        Calendar osdTime = getOsdTime();
        Logger.debug("MediaPlayer-JAVA", this + ":" + getDeviceSerial() + "/" + getChannelNo() + " stopPlay:" + (osdTime != null?osdTime.toString():"end"));
        // A play that started but never reported a video size is closed as a failure with code -2.
        if ((this.started) && (this.playEvent != null)) {
            this.playEvent.d = 1;
            this.playEvent.e = -2;
        }
        this.mediaPlayer.stop();
        // Logs out only when this instance performed the login, then clears the flag so that the
        // login is released once.
        if ((this.netSdkLoggedIn) && (this.deviceInfo != null) && (this.cameraInfo != null)) {
            if (this.deviceInfo.isLocalDevice()) {
                this.deviceInfo.releaseLoginId();
            } else {
                this.deviceInfo.releaseLoginId();
            }
            this.netSdkLoggedIn = false;
        }
        // For non-local devices, the root and sub statistics are copied into reportInfo together
        // with current network availability (1 or 0), then grouped into the log.
        if ((!this.deviceInfo.isLocalDevice()) && (this.mediaPlayer.getRootStatistics() != null)){
            this.reportInfo.a();
            String rootStaticJson = mediaPlayer.getRootStatistics().getRootStaticJson();
            Logger.info("MediaPlayer-JAVA", "rootStaticJson:" + rootStaticJson);
            this.reportInfo.u = rootStaticJson;
            ArrayList<String> allSubStatisticeJsons = mediaPlayer.getRootStatistics().getAllSubStatisticeJson();
            Logger.info("MediaPlayer-JAVA", "allSubStatisticeJsons:" + allSubStatisticeJsons);
            this.reportInfo.a(allSubStatisticeJsons);
            this.reportInfo.t = (ConnectionDetector.isNetworkAvailable(LocalInfo.getInstance().context)? 1:0);
            OblatixLog.group(this.reportInfo.b());
        }
        // After release, displayed is cleared so the next player's first frame posts 102 again,
        // and any pending play event is logged.
        this.mediaPlayer.release();
        this.displayed = false;
        reportPlayEvent();
        Logger.debug("MediaPlayer-JAVA", this + ":" + getDeviceSerial() + "/" + getChannelNo() + " stopPlay release");
    }

    /**
     * Returns a fresh Calendar copy so callers cannot alter the cached one. The month is reduced
     * by one because Calendar months count from 0; OSD month 3, for example, becomes index 2. It
     * returns null only when no OSD time has ever been seen.
     */
    private Calendar getOsdTime(){
        if (this.mediaPlayer == null) {
            return null;
        }
        EZMediaPlayer.EZOSDTime osdTime = this.mediaPlayer.getOSDTime();
        if ((osdTime == null) && (this.osdCalendar == null))
            return null;
        if (this.osdCalendar == null) {
            this.osdCalendar = Calendar.getInstance();
        }
        if (osdTime != null){
            this.osdCalendar.set(osdTime.year, osdTime.month - 1, osdTime.day, osdTime.hour, osdTime.min, osdTime.sec);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.osdCalendar.getTimeInMillis());
        return calendar;
    }

    /**
     * Throws 400002 both when there is no player and when a recording is already running. The
     * snapshot is captured before recording starts, and the stream goes to a .tmp file that
     * stopRecord transcodes.
     */
    @Override
    public final synchronized void startRecord(String recordPath, String recodeSnapshotPath, Resources resources, int format)
            throws BaseException{
        if ((this.mediaPlayer == null) || (this.mediaPlayer.isRecording())) {
            throw new InnerException("is recording", 400002);
        }
        if (this.stopped) {
            return;
        }
        captureToFile(recodeSnapshotPath, null, resources, format);
        this.mediaPlayer.startRecordingEx(recordPath + ".tmp");
        this.recordSnapshotPath = recodeSnapshotPath;
        this.recordPath = recordPath;
    }

    @Override
    public final synchronized void stopRecord(){
        // Returns quietly when there is no active recording, leaving the stored paths unchanged.
        if ((this.mediaPlayer == null) || (!this.mediaPlayer.isRecording())) {
            return;
        }
        this.mediaPlayer.stopRecordingEx();
        String tmpName = this.recordPath + ".tmp";
        // If the .tmp file fails isEmptyFile(), the database entry and all three files are removed
        // instead of being transcoded.
        if (FileUtil.isEmptyFile(tmpName)) {
            DatabaseUtil.deleteImage(this.context, this.recordPath);
            FileUtil.deleteFile(tmpName);
            FileUtil.deleteFile(this.recordPath);
            FileUtil.deleteFile(this.recordSnapshotPath);
        } else {
            // A non-empty temporary file is transcoded into the final record path.
            StreamUtils.transcodeFile(tmpName, this.recordPath);
        }
        // After transcoding, the same cleanup runs when the final file fails isEmptyFile().
        if (FileUtil.isEmptyFile(this.recordPath)) {
            DatabaseUtil.deleteImage(this.context, this.recordPath);
            FileUtil.deleteFile(tmpName);
            FileUtil.deleteFile(this.recordPath);
            FileUtil.deleteFile(this.recordSnapshotPath);
        }
        // Both paths are cleared so a later stop without a new start cannot touch the same files.
        this.recordSnapshotPath = null;
        this.recordPath = null;
    }

    /**
     * Uses the same API-level and HardDecodeConfig gates as startPlay, but skips the local-device
     * and session check. It returns false when a gate fails, when stopped, or when there is no
     * player.
     */
    @Override
    public final boolean switchHardDecode(boolean paramBoolean){
        if ((Build.VERSION.SDK_INT <= 16) || (this.stopped) || (this.mediaPlayer == null) || (!HardDecodeConfig.INSTANCE.get().booleanValue())) {
            return false;
        }
        return this.mediaPlayer.switchToHard(paramBoolean);
    }

    @Override
    public final boolean isHardDecoding(){
        if (this.mediaPlayer == null) {
            return false;
        }
        return this.mediaPlayer.isHard();
    }

    /**
     * One capture feeds the memory cache, the disk cache and the file at uri; captureBitmap throws
     * 400001 when there is no player.
     */
    @Override
    public final boolean captureToFile(String uri, String paramString2, Resources paramResources, int paramInt)
            throws BaseException {
        Bitmap bitmap = captureBitmap();
        CaptureImageCache.getInstance(this.context).save(this.cameraInfo, bitmap, Strategy.MEMORY);
        CaptureImageCache.getInstance(this.context).save(this.cameraInfo, bitmap, Strategy.DISK);
        return BitmapUtils.saveBitmap(uri, paramString2, bitmap, paramResources, paramInt);
    }

    @Override
    public final Bitmap captureBitmap()
            throws BaseException {
        if (this.mediaPlayer == null) {
            throw new InnerException("player is null", 400001);
        }
        return this.mediaPlayer.capture();
    }

    @Override
    public final void setAutoSound(boolean isAuto){
        this.autoSound = isAuto;
    }

    @Override
    public final String getSizeString(){
        return "w:" + this.videoWidth + " h:" + this.videoHeight;
    }

    /**
     * Refuses sound while the SDK has player sessions and stops any sound already playing in that
     * case. Returns true only when sound ends up on. autoSound is set to true even when sound is
     * refused, so the next PLAY_PREPARED tries again.
     */
    @Override
    public final boolean openSound(){
        boolean bool2;
        if ((this.mediaPlayer == null) || (!this.mediaPlayer.isPlaying()) || (this.stopped)){
            bool2 = false;
        }else{
            boolean bool1 = true;
            if (this.sdk.hasPlayerSessions()) {
                bool1 = false;
                Logger.info("MediaPlayer-JAVA", "isVoiceTalking, openSound fail");
            }
            if ((this.mediaPlayer == null) || (!this.mediaPlayer.isPlaying()) || (this.stopped)){
                bool2 = false;
            }else{
                bool2 = bool1;
                if (bool1 && (!this.soundPlaying)){
                    this.mediaPlayer.playSound();
                    this.soundPlaying = true;
                } else if ((!bool1) && (this.soundPlaying)) {
                    this.mediaPlayer.stopSound();
                    this.soundPlaying = false;
                }
                Logger.info("MediaPlayer-JAVA", "openSound playSound:" + bool1);
                this.autoSound = true;
            }
        }
        return bool2;
    }

    /**
     * Returns false without touching autoSound when nothing is playing; otherwise autoSound is
     * cleared so PLAY_PREPARED will not reopen sound.
     */
    @Override
    public final boolean stopSound(){
        if ((this.mediaPlayer == null) || (!this.mediaPlayer.isPlaying())) {
            return false;
        }
        Logger.info("MediaPlayer-JAVA", "stopSound");
        if (this.soundPlaying) {
            this.mediaPlayer.stopSound();
            this.soundPlaying = false;
        }
        this.autoSound = false;
        return true;
    }

    /**
     * The FEC callback always receives the texture first. When the callback already has a render
     * handle other than -1, a non-null texture is not given to the player. Otherwise the display
     * is set on a pool thread, and a stopped player is detached with null instead.
     */
    @Override
    public final void setPlaySurface(final SurfaceTexture paramSurfaceTexture){
        if (this.fecCallback != null) {
            this.fecCallback.setSurfaceTexture(paramSurfaceTexture);
        }
        this.surface = paramSurfaceTexture;
        if ((this.mediaPlayer == null) || ((this.surface != null) && (this.fecCallback != null) && (this.fecCallback.getRenderHandle() != -1))) {
            return;
        }
        ThreadManager.getThreadPool().execute(new Runnable() {
            public final void run(){
                if ((RealPlayer.this.mediaPlayer == null) || ((paramSurfaceTexture != null) && (RealPlayer.this.fecCallback != null) && (RealPlayer.this.fecCallback.getRenderHandle() != -1))) {
                    return;
                }
                Object object = (RealPlayer.this.stopped) ? null : paramSurfaceTexture;
                RealPlayer.this.setDisplay(object);
                Logger.debug("MediaPlayer-JAVA", RealPlayer.this + ":" + RealPlayer.this.getDeviceSerial() + "/" + RealPlayer.this.getChannelNo() + " setPlaySurface done");
            }
        });
    }

    /**
     * The FEC callback is told of the stop so its renderer can react.
     */
    @Override
    public final void markStopped(){
        this.stopped = true;
        if (this.fecCallback != null)
            this.fecCallback.onStopped();
    }

    @Override
    public final int getPlayType()
    { return this.playType; }

    @Override
    public final RealPlayReportInfo getReportInfo(){
        return this.reportInfo;
    }

    @Override
    public final int getPlayMode(){
        return this.playMode;
    }

    /**
     * The label joins a prefix for the play mode with a suffix for the play type. Type 6 gets "V3"
     * appended when the P2P version in playParam is 3, and unknown values get the fallback labels.
     */
    @Override
    public final String getPlayTypeDesc(){
        Logger.debug("MediaPlayer-JAVA", this + ":" + getDeviceSerial() + "/" + getChannelNo() + " getPlayType:" + this.playType);
        int playMode = this.playMode;
        int playType = this.playType;
        String prefix;
        switch (playMode){
            default:
                prefix = "未知->";
                break;
            case 0:
                prefix = "普通预览->";
                break;
            case 1:
                prefix = "直播预览->";
                break;
            case 2:
                prefix = "局域网预览->";
                break;
            case 3:
                prefix = "HC预览->";
                break;
        }
        String desc;
        switch (playType){
            default:
                desc = prefix + "未知";
                break;
            case 3:
                desc = prefix + "RTSP转发";
                break;
            case 6:
                desc = prefix + "预打洞P2P";
                if (this.playParam != null) {
                    if (this.playParam.iP2PVersion == 3)
                    desc = desc + "V3";
                }
                break;
            case 8:
                desc = prefix + "NET内网直连";
                break;
            case 1:
                desc = prefix + "内网直连";
                break;
            case 9:
                desc = prefix + "NET外网直连";
                break;
            case 4:
                desc = prefix + "外网直连";
                break;
            case 7:
                desc = prefix + "反向直连";
                break;
            case 5:
                desc = prefix + "私有流媒体";
                break;
            case 2:
                desc = prefix + "普通P2P";
        }
        return desc;
    }

    /**
     * Returns 0 while there is no player.
     */
    @Override
    public final long getStreamFlow(){
        long streamFlow = 0L;
        if (this.mediaPlayer != null)
            streamFlow = this.mediaPlayer.getStreamFlow();
        return streamFlow;
    }

    @Override
    public final void updateReportTime(){
        this.reportInfo.a(System.currentTimeMillis());
    }

    /**
     * The first non-zero width and height win; later calls do not overwrite them.
     */
    @Override
    public final void setReportResolution(int width, int height){
        if (this.reportInfo.r == 0){this.reportInfo.r = width;}
        if (this.reportInfo.q == 0){this.reportInfo.q = height;}
    }

    /**
     * Stamps the end time, logs the event and clears it, so each event is logged at most once.
     */
    private synchronized void reportPlayEvent() {
        if (this.playEvent != null) {
            this.playEvent.a(System.currentTimeMillis());
            OblatixLog.log(this.playEvent);
            this.playEvent = null;
        }
    }

    /**
     * Delay is reported as message 136 only when cameraInfo.getVideoLevel() is 2 or more.
     */
    private EZMediaPlayer.OnDelayListener delayListener = new EZMediaPlayer.OnDelayListener(){
        // The delay is boxed into a Float and sent as the message object.
        public final void onDelay(EZMediaPlayer player, float delay){
            if (RealPlayer.this.stopped) {
                return;
            }
            if ((RealPlayer.this.cameraInfo != null) && (RealPlayer.this.cameraInfo.getVideoLevel() >= 2)){
                sendMessageWithObj(136, 0, 0, delay);
            }
        }
    };

    private EZMediaPlayer.OnErrorListener errorListener = new EZMediaPlayer.OnErrorListener() {
        // Returns false once stopped, so stale errors are ignored; otherwise every error is
        // consumed with true.
        public final boolean onError(EZMediaPlayer player, EZMediaPlayer.MediaError error, int detail){
            if (RealPlayer.this.stopped) {
                return false;
            }
            Logger.info("MediaPlayer-JAVA", this + ":" + getDeviceSerial() + "/" + getChannelNo() + " onError error:" + error + ", detailErrorCode:" + detail);

            switch(error){
                default:
                    // Unlisted errors convert the detail code and go through the full retry logic
                    // in handlePlayFail.
                    handlePlayFail(EZStreamClientException.convertErrorCode(detail));
                    break;
                case MEDIA_ERROR_OUTOF_MEMORY:
                    // Out-of-memory and timeout errors go straight to onPlayFailed with fixed
                    // codes, skipping handlePlayFail's retries.
                    onPlayFailed(269999);
                    break;
                case MEDIA_ERROR_INVALID_TOKEN:
                    // Token errors refresh and restart with no retry flag; a failed refresh ends
                    // in onPlayFailed(260008).
                    retryWithToken(true);
                    break;
                case MEDIA_ERROR_SECRET_KEY:
                    sendMessage(112, EZStreamClientException.convertErrorCode(detail),0);
                    stopPlayerAsync();
                    break;
                case MEDIA_ERROR_TIMEOUT:
                    onPlayFailed(260015);
                    break;
                case MEDIA_ERROR_NO_SURFACE:
                    // The error code is converted before the wait so the final failure can report
                    // it.
                    final int handleFailCode = EZStreamClientException.convertErrorCode(detail);
                    // wait up to 10 seconds for the surface, then replay or fail
                    ThreadManager.getThreadPool().execute(new Runnable() {
                        public final void run(){
                            // Polls up to 100 times at 100 ms; setPlaySurface can make the surface
                            // valid during the wait.
                            for (int waitCount = 0; (!RealPlayer.this.isSurfaceValid()) && (!RealPlayer.this.stopped) && (waitCount < 100); waitCount++) {
                                Logger.info("MediaPlayer-JAVA", RealPlayer.this+":"+getDeviceSerial() + "/" + getChannelNo() + " waitting for surfaceview not create,waitCount:" + waitCount + "mStopStatus:" + stopped);
                                try {
                                    Thread.sleep(100L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (RealPlayer.this.stopped) {
                                return;
                            }
                            if (!RealPlayer.this.isSurfaceValid()) {
                                onPlayFailed(handleFailCode);
                                return;
                            }
                            restartPlay();
                        }
                    });
            }
            return true;
        }
    };

    private EZMediaPlayer.OnInfoListener infoListener = new EZMediaPlayer.OnInfoListener() {
        public final boolean onInfo(EZMediaPlayer player, EZMediaPlayer.MediaInfo info){
            // Returns false once stopped; every other info event returns true.
            if (RealPlayer.this.stopped) {
                return false;
            }
            Logger.info("MediaPlayer-JAVA", this + ":" + RealPlayer.this.getDeviceSerial() + "/" + RealPlayer.this.getChannelNo() + " onInfo info:" + info);

            switch(info){
                default:
                    return true;
                case MEDIA_INFO_VIDEO_SIZE_CHANGED:
                    // A successful start clears retried, so a later drop can be retried once more.
                    // Client type 7 maps to NET play type 8 or 9 depending on a LAN address.
                    RealPlayer.this.retried = false;
                    RealPlayer.this.started = false;
                    // Client types map to play types as follows: 2 to 1, 3 to 4, 0 to 5, 1 to 6, 6
                    // to 7, and 7 to 8 when the device has a local IP or else 9. Unknown types and
                    // a missing player give 0.
                    int nClientType = 0;
                    int mediaType = 0;
                    if(RealPlayer.this.mediaPlayer != null) {
                        nClientType = RealPlayer.this.mediaPlayer.getClientType();
                    }
                    switch(nClientType){
                        default:
                            mediaType = 0;
                            break;
                        case 2:
                            mediaType = 1;
                            break;
                        case 3:
                            mediaType = 4;
                            break;
                        case 0:
                            mediaType = 5;
                            break;
                        case 1:
                            mediaType = 6;
                            break;
                        case 6:
                            mediaType = 7;
                            break;
                        case 7:
                            mediaType = (RealPlayer.this.deviceInfo != null && !TextUtils.isEmpty(RealPlayer.this.deviceInfo.getLocalIp())?8:9);
                            break;
                    }
                    RealPlayer.this.playType = mediaType;
                    String deviceSerial = RealPlayer.this.getDeviceSerial();
                    int channelNo = RealPlayer.this.getChannelNo();
                    String playTypeDesc = RealPlayer.this.getPlayTypeDesc();
                    boolean isDisplay = RealPlayer.this.displayed;
                    Logger.debug("MediaPlayer-JAVA", RealPlayer.this +":"+ deviceSerial + "/" + channelNo + " handlePlaySuccess client type:" + playTypeDesc + ", mIsDisplay:" + isDisplay);
                    int videoWidth = player.getVideoWidth();
                    int videoHeight = player.getVideoHeight();
                    // A zero width or height keeps the previous value instead of overwriting it.
                    if(videoWidth != 0) {
                        RealPlayer.this.videoWidth = videoWidth;
                    }
                    if(videoHeight != 0) {
                        RealPlayer.this.videoHeight = videoHeight;
                    }
                    // The first video of a player posts 102 and later size changes post 139, both
                    // with the current width and height.
                    sendMessage(RealPlayer.this.displayed ? 139 : 102, RealPlayer.this.videoWidth, RealPlayer.this.videoHeight);
                    RealPlayer.this.displayed = true;
                    // The OSD time is read here only for the log line.
                    Calendar osdTime = RealPlayer.this.getOsdTime();
                    String osdString;
                    if (osdTime != null) {
                        osdString = osdTime.toString();
                    } else {
                        osdString = "start";
                    }
                    Logger.debug("MediaPlayer-JAVA", RealPlayer.this + ":" + RealPlayer.this.getDeviceSerial() + "/" + RealPlayer.this.getChannelNo() + " stopPlay:" + osdString);
                    // The 0 passed to setLastLoginStatus records a successful NetSDK play for NET direct
                    // types with HC parameters.
                    if (RealPlayer.this.isNetPlayType() && RealPlayer.this.hcPlayParam != null){
                        RealPlayer.this.deviceInfo.setLastLoginStatus(true);
                        if (RealPlayer.this.playEvent != null) {
                            RealPlayer.this.playEvent.b(System.currentTimeMillis());
                            RealPlayer.this.playEvent.g = (player.getVideoWidth() + "*" + player.getVideoHeight());
                        }
                    } else {
                        RealPlayer.this.playEvent = null;
                    }
                    break;
                // The player asks for tokens mid-stream, so they are refreshed without restarting.
                case MEDIA_INFO_NEED_TOKENS:
                    retryWithToken(false);
                    break;
                case MEDIA_INFO_PLAY_PREPARED:
                    if (RealPlayer.this.autoSound) {
                        // openSound re-checks sessions and player state, so this may still leave
                        // sound off.
                        openSound();
                        break;
                    }
                    break;
                // Each switch event sets the play type to a fixed value: inner direct 1, outer
                // direct 4, reverse 7, P2P 6, private stream 5.
                case MEDIA_INFO_SWITCH_TO_DIRECT_INNER:
                    RealPlayer.this.playType = 1;
                    new StringBuilder().append(RealPlayer.this.getDeviceSerial()).append("/").append(RealPlayer.this.getChannelNo()).append(" 取流切换：").append(RealPlayer.this.getPlayTypeDesc());
                    Logger.debug("MediaPlayer-JAVA", RealPlayer.this + ":" + RealPlayer.this.getDeviceSerial() + "/" + RealPlayer.this.getChannelNo() + " handlePlayTypeSwitch " + info + " :" + RealPlayer.this.getPlayTypeDesc());
                    break;
                case MEDIA_INFO_SWITCH_TO_DIRECT_OUTER:
                    RealPlayer.this.playType = 4;
                    new StringBuilder().append(RealPlayer.this.getDeviceSerial()).append("/").append(RealPlayer.this.getChannelNo()).append(" 取流切换：").append(RealPlayer.this.getPlayTypeDesc());
                    Logger.debug("MediaPlayer-JAVA", RealPlayer.this + ":" + RealPlayer.this.getDeviceSerial() + "/" + RealPlayer.this.getChannelNo() + " handlePlayTypeSwitch " + info + " :" + RealPlayer.this.getPlayTypeDesc());
                    break;
                case MEDIA_INFO_SWITCH_TO_DIRECT_REVERSE:
                    RealPlayer.this.playType = 7;
                    new StringBuilder().append(RealPlayer.this.getDeviceSerial()).append("/").append(RealPlayer.this.getChannelNo()).append(" 取流切换：").append(RealPlayer.this.getPlayTypeDesc());
                    Logger.debug("MediaPlayer-JAVA", RealPlayer.this + ":" + RealPlayer.this.getDeviceSerial() + "/" + RealPlayer.this.getChannelNo() + " handlePlayTypeSwitch " + info + " :" + RealPlayer.this.getPlayTypeDesc());
                    break;
                case MEDIA_INFO_SWITCH_TO_P2P:
                    RealPlayer.this.playType = 6;
                    new StringBuilder().append(RealPlayer.this.getDeviceSerial()).append("/").append(RealPlayer.this.getChannelNo()).append(" 取流切换：").append(RealPlayer.this.getPlayTypeDesc());
                    Logger.debug("MediaPlayer-JAVA", RealPlayer.this + ":" + RealPlayer.this.getDeviceSerial() + "/" + RealPlayer.this.getChannelNo() + " handlePlayTypeSwitch " + info + " :" + RealPlayer.this.getPlayTypeDesc());
                    break;
                case MEDIA_INFO_SWITCH_TO_PRIVATE_STREAM:
                    RealPlayer.this.playType = 5;
                    new StringBuilder().append(RealPlayer.this.getDeviceSerial()).append("/").append(RealPlayer.this.getChannelNo()).append(" 取流切换：").append(RealPlayer.this.getPlayTypeDesc());
                    Logger.debug("MediaPlayer-JAVA", RealPlayer.this + ":" + RealPlayer.this.getDeviceSerial() + "/" + RealPlayer.this.getChannelNo() + " handlePlayTypeSwitch " + info + " :" + RealPlayer.this.getPlayTypeDesc());
                    break;
            }
            return true;
        }
    };

    private EZMediaPlayer.OnStreamDataListener streamDataListener = new EZMediaPlayer.OnStreamDataListener() {
        // Only data of types 1 and 2 is written, and only while a dump stream is open and the
        // player is not stopped; write errors are printed and the data is dropped.
        public final void onDataCallBack(int type, final byte[] data, final int length){
            if (RealPlayer.this.stopped) {
                return;
            }
            if ((type != 1) && (type != 2)){
                return;
            }
            ThreadManager.createThreadPool("SINGLE_POOL_NAME_SAVE_STREAM_DATA").execute(new Runnable() {
                public final void run(){
                    if ((RealPlayer.this.dumpStream != null) && (!RealPlayer.this.stopped)){
                        try {
                            RealPlayer.this.dumpStream.write(data, 0, length);
                            RealPlayer.this.dumpStream.flush();
                        } catch (IOException localIOException) {
                            localIOException.printStackTrace();
                        }
                    }
                }
            });
        }
    };
}
