/*
 * Tells whether a device found by SADP discovery is already among the locally saved devices.
 */
package com.hikvision.hikconnect.util;

import com.elvoro.iVMS.entity.LocalDevice;
import com.videogo.device.SADPDevice;

import java.util.List;

import unnamed.LocalDeviceManager2;

public class CameraListUtils {

    public static boolean isDeviceAdded(SADPDevice sadpDevice) {
        List<LocalDevice> localDevices = LocalDeviceManager2.getInstance().getDevices();
        for (int i = 0; i < localDevices.size(); ++i) {
            LocalDevice localDevice = localDevices.get(i);
            // Both port and address must match. The first match ends the scan, and an empty list
            // gives false.
            if ((sadpDevice.port == localDevice.port) && (sadpDevice.address.equals(localDevice.address))) {
               return true;
            }
        }

        return false;
    }
}
