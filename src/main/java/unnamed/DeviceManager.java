/*
 * One shared instance; login, logout and releaseDevice are synchronized on it, so these calls on
 * local devices never interleave. A device's loginHandle of -1 marks it as not logged in, and
 * every method checks that value or sets it. After a successful login, the channel ranges the
 * device reports are written onto it and used by createChannels.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.videogo.util.ConnectionDetector;

import java.util.ArrayList;

/**
 * Logs local (LAN or DDNS) devices in and out through HCNetSDK. A login fills the device's
 * channel ranges from what the device reports and builds its channels when it has none.
 */
public class DeviceManager {

    private static final String TAG = "DeviceManager";
    private static DeviceManager instance;

    /**
     * Created lazily under the class lock, so two first callers still share one instance.
     */
    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /** Loads the stored local devices, so they are there before anything reads them. */
    public void init(Context context) {
        LocalDeviceManager2.init(context);
    }

    public synchronized boolean isLoggedIn(LocalDevice device) {
        return device.loginHandle != -1;
    }

    /** Leaves the handle in device.loginHandle, -1 when the login failed. */
    public synchronized void login(LocalDevice device) {
        // An already logged-in device is left as it is, so calling login twice logs in only once.
        if (isLoggedIn(device)) {
            return;
        }
        String ip = ConnectionDetector.convertIp(device.address);
        // getPassword() is used, and the password field only when getPassword() is empty.
        String password = TextUtils.isEmpty(device.getPassword()) ? device.password : device.getPassword();
        NET_DVR_DEVICEINFO_V30 info = new NET_DVR_DEVICEINFO_V30();
        HCNetSDK sdk = HCNetSDK.getInstance();
        // A null converted address skips the SDK and counts as a failed login, with handle -1.
        device.loginHandle = ip == null ? -1 : sdk.NET_DVR_Login_V30(ip, device.port, device.userName, password, info);
        device.setActive(device.loginHandle != -1);
        if (device.loginHandle == -1) {
            // The error code is read right after the failed call, before any other SDK call can
            // overwrite it.
            Logger.error(TAG, "login " + device.address + ":" + device.port + " failed, error " + sdk.NET_DVR_GetLastError());
            return;
        }
        // The SDK reports these as signed bytes; masking with 0xff reads them unsigned, so a byte
        // of -128 becomes 128 and not a negative count.
        device.analogChannelNum = info.byChanNum & 0xff;
        device.startChannel = info.byStartChan & 0xff;
        device.ipChannelNum = info.byIPChanNum & 0xff;
        device.startDigitalChannel = info.byStartDChan & 0xff;
        // Channels are built only when the device has none, so channels it already holds survive
        // later logins.
        if (device.getChannelCount2() == 0) {
            createChannels(device);
        }
    }

    public synchronized void logout(LocalDevice device) {
        if (isLoggedIn(device)) {
            HCNetSDK.getInstance().NET_DVR_Logout_V30(device.loginHandle);
            device.loginHandle = -1;
        }
    }

    /** Drops the device's preview and its login, as after a failed playback search. */
    public synchronized void releaseDevice(LocalDevice device) {
        // The preview handle is reset before logout, so the device has neither a preview nor a
        // login afterwards.
        device.previewHandle = -1;
        logout(device);
    }

    /** The device's analog and IP channels from its channel ranges, named by number. */
    static void createChannels(LocalDevice device) {
        ArrayList<LocalChannel> channels = new ArrayList<LocalChannel>();
        for (int i = 0; i < device.analogChannelNum; i++) {
            // Analog channels are numbered and named from startChannel. A start of 1 with 4
            // channels gives numbers 1 to 4, named Camera01 to Camera04.
            int channelNo = device.startChannel + i;
            channels.add(new LocalChannel(device.getId(), device.getSerial(), channelNo, LocalChannel.TYPE_ANALOG,
                    String.format("Camera%02d", channelNo), true));
        }
        for (int i = 0; i < device.ipChannelNum; i++) {
            // IP channels take their numbers from startDigitalChannel but their names from their
            // position. A start of 33 with two channels gives 33 and 34, named IPCamera01 and
            // IPCamera02.
            channels.add(new LocalChannel(device.getId(), device.getSerial(), device.startDigitalChannel + i,
                    LocalChannel.TYPE_IP, String.format("IPCamera%02d", i + 1), true));
        }
        // The device's channels are replaced, not added to.
        device.clearChannels();
        device.addChannels(channels);
    }
}
