// Stand-in for HCNetSDK's NET_DVR_DEVICEINFO_V30: what a device reports at login (its channel ranges).
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    public byte byChanNum;
    public byte byStartChan;
    public byte byIPChanNum;
    public byte byStartDChan;
}
