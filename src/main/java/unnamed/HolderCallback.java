/*
 * A settings row reaches its screen through these calls: the device it edits, the hosting
 * activity, and an error display.
 */
package unnamed;

import com.videogo.app.BaseActivity;
import com.videogo.device.DeviceInfoEx;

/**
 * What a device-settings row asks of the screen that hosts it.
 */
public interface HolderCallback {

    /** The device being set, or null when it is gone. */
    DeviceInfoEx getDeviceInfo();

    BaseActivity getActivity();

    /** Shows a failure text (resId) with the error code that caused it. */
    void showError(int resId, int errorCode);
}
