// Stand-in for the HCNetSDK device-exception callback (com.hikvision.netsdk, native LAN device SDK).
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int exceptionType, int userId, int handle);
}
