// Stand-in for the CASClient SDK's ST_PTZ_INFO: one pan/tilt/zoom or preset command.
package com.hik.CASClient;

public class ST_PTZ_INFO {
    public String szCommand;
    public int iChannel;
    public String szAction;
    public int iSpeed;
    public int iPresetIndex;
}
