// Stand-in for the iVMS play stack's LocalPlayBackCommand (named unnamed.LocalPlayBackCommand by the code): plays a local device channel's recordings from a time, through HCNetSDK's playback by time and the PlayM4 stand-in; the recordings are the cloud server's for the device's serial, listed in the channel's record list.
package unnamed;

import android.view.SurfaceView;

import com.elvoro.iVMS.entity.BaseDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.videogo.remoteplayback.RemoteFileInfo;
import com.videogo.remoteplayback.RemoteFileSearch;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;

public class LocalPlayBackCommand extends PlayCommand {
    /** Messages: search done, search failed (error code), buffering. */
    private static final int MSG_SEARCH_SUCCESS = 211, MSG_SEARCH_FAIL = 212, MSG_BUFFERING = 214;
    /** Errors: the search could not reach the device's records; no recording after the time asked for. */
    private static final int ERROR_CONNECT = 7, ERROR_NO_FILE = 380070;

    private final BaseDevice device;
    private final LocalChannel channel;
    private final Calendar startTime;
    private final Calendar stopTime;
    private final boolean search;
    private volatile int playHandle = -1;
    private long endMillis;

    /** Plays from startTime to stopTime; search false reuses the channel's record list. */
    public LocalPlayBackCommand(SurfaceView surfaceView, BaseDevice device, LocalChannel channel, Calendar startTime,
                                Calendar stopTime, boolean search, PlayConfig config) {
        super(surfaceView, config);
        this.device = device;
        this.channel = channel;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.search = search;
    }

    @Override
    int start() {
        if (search) {
            try {
                LinkedList<LocalRecordInfo> records = new LinkedList<LocalRecordInfo>();
                String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(startTime.getTime());
                for (RemoteFileInfo file : RemoteFileSearch.query(device.getSerial(), channel.getChannelNo(), day)) {
                    LocalRecordInfo record = new LocalRecordInfo();
                    record.startTime = file.startTime;
                    record.stopTime = file.stopTime;
                    records.add(record);
                }
                channel.recordList = records;
            } catch (IOException e) {
                ErrorCodeManager.getInstance().reportErrorCode(ERROR_CONNECT);
                searchCallback.send(MSG_SEARCH_FAIL, ERROR_CONNECT, null);
                return -1;
            }
            searchCallback.send(MSG_SEARCH_SUCCESS, 0, null);
        }
        bufferCallback.send(MSG_BUFFERING, 0, null);
        long from = -1;
        long stop = stopTime.getTimeInMillis();
        for (LocalRecordInfo record : channel.recordList) {
            long recordStart = Math.max(record.startTime.getTimeInMillis(), startTime.getTimeInMillis());
            if (from < 0 && record.stopTime.getTimeInMillis() > recordStart && recordStart < stop) {
                from = recordStart;
            }
            endMillis = Math.min(stop, record.stopTime.getTimeInMillis());
        }
        if (from < 0) {
            return fail(ERROR_NO_FILE);
        }
        HCNetSDK sdk = HCNetSDK.getInstance();
        int login = device.getLoginHandle() >= 0 ? device.getLoginHandle() : device.login();
        int handle = login < 0 ? -1 : sdk.NET_DVR_PlayBackByTime(login, channel.getChannelNo(), toTime(from), toTime(stop));
        if (handle < 0 || !sdk.NET_DVR_PlayBackControl(handle, HCNetSDK.NET_DVR_PLAYSTART)) {
            return fail(login < 0 && sdk.NET_DVR_GetLastError() == 0 ? ERROR_CONNECT : sdk.NET_DVR_GetLastError());
        }
        playHandle = handle;
        boolean converted = channel.streamPara != null;
        open(device.getSerial() + " / " + channel.getChannelNo(), from, converted ? 640 : 1280, converted ? 360 : 720);
        setSound(channel.openSound);
        return 0;
    }

    private int fail(int errorCode) {
        ErrorCodeManager.getInstance().reportErrorCode(errorCode);
        return errorCode;
    }

    private static NET_DVR_TIME toTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        NET_DVR_TIME time = new NET_DVR_TIME();
        time.dwYear = c.get(Calendar.YEAR);
        time.dwMonth = c.get(Calendar.MONTH) + 1;
        time.dwDay = c.get(Calendar.DAY_OF_MONTH);
        time.dwHour = c.get(Calendar.HOUR_OF_DAY);
        time.dwMinute = c.get(Calendar.MINUTE);
        time.dwSecond = c.get(Calendar.SECOND);
        return time;
    }

    @Override
    void stop() {
        close();
        int handle = playHandle;
        playHandle = -1;
        if (handle >= 0) {
            HCNetSDK.getInstance().NET_DVR_StopPlayBack(handle);
        }
    }

    @Override
    boolean isFinished() {
        return port >= 0 && getState().osdTime >= endMillis;
    }

    @Override
    public void pause() {
        control(HCNetSDK.NET_DVR_PLAYPAUSE);
    }

    @Override
    public void resume() {
        control(HCNetSDK.NET_DVR_PLAYRESTART);
    }

    /** mode 1 asks for the faster steps (past fourfold); the stand-in device plays every step alike. */
    @Override
    public void increaseSpeed(int mode) {
        control(HCNetSDK.NET_DVR_PLAYFAST);
    }

    @Override
    public void decreaseSpeed(int mode) {
        control(HCNetSDK.NET_DVR_PLAYSLOW);
    }

    /** The device's stream and the decoder follow the command together. */
    private void control(int command) {
        int p = port;
        if (p < 0 || !HCNetSDK.getInstance().NET_DVR_PlayBackControl(playHandle, command)) {
            ErrorCodeManager.getInstance().reportErrorCode(p < 0 ? ERROR_NOT_PLAYING : HCNetSDK.getInstance().NET_DVR_GetLastError());
            return;
        }
        if (command == HCNetSDK.NET_DVR_PLAYFAST) {
            DECODER.fast(p);
        } else if (command == HCNetSDK.NET_DVR_PLAYSLOW) {
            DECODER.slow(p);
        } else {
            DECODER.pause(p, command == HCNetSDK.NET_DVR_PLAYPAUSE ? 1 : 0);
        }
    }

    @Override
    String fileLabel() {
        return device.getSerial() + "_" + channel.getChannelNo();
    }
}
