/*
 * Handles exceptions from the device SDK for logged-in devices. It looks the device up by the SDK
 * user ID in DeviceInfoEx.loginDevices and, on a background thread, marks it abnormal and logs it
 * in again. Calls for user IDs not in that table are ignored.
 */
package unnamed;

import com.hikvision.netsdk.ExceptionCallBack;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.ThreadManager;

public final class DeviceExceptionCallback implements ExceptionCallBack {

    final AppNetManager netManager;

    public DeviceExceptionCallback(AppNetManager appNetManager) {
        this.netManager = appNetManager;
    }

    public final void fExceptionCallBack(int exceptionType, int userId, int handle) {
        // A null result means the user ID belongs to no known login, so nothing is logged or
        // retried.
        DeviceInfoEx deviceInfoEx = DeviceInfoEx.loginDevices.get(userId);
        if (deviceInfoEx != null) {
            StringBuilder sb = new StringBuilder("exceptionCallback userId : ");
            sb.append(userId);
            sb.append(" deviceId : ");
            sb.append(deviceInfoEx.getDeviceId());
            Logger.debug("AppManager", sb.toString());
            // The relogin runs on the background pool, so the SDK's callback thread is not blocked
            // by network work.
            ThreadManager.getBackgroundPool().execute(new Runnable() {
                public final void run() {
                    deviceInfoEx.setAbnormal(true);
                    deviceInfoEx.relogin();
                    // A loginId of -1 after the first attempt means that attempt did not succeed,
                    // so exactly one more relogin is made.
                    if (deviceInfoEx.loginId == -1) {
                        deviceInfoEx.relogin();
                    }
                }
            });
        }
    }
}
