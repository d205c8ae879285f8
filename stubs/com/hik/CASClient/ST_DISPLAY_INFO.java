// Stand-in for the CASClient SDK's ST_DISPLAY_INFO: one display control command.
package com.hik.CASClient;

public class ST_DISPLAY_INFO {
    public String szCommand;
    public int iChannel;
    public String szRes;
}
