// Stand-in for the CASClient SDK's ST_DEV_ALARM_SOUND_INFO: the alarm sound setting sent to a device.
package com.hik.CASClient;

public class ST_DEV_ALARM_SOUND_INFO {
    public int iEnable;
    public int iSoundType;
    public String szRes;
}
