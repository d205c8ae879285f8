// Stand-in for the CASClient SDK's ST_SERVER_INFO: address of the CAS server (or of a device link) a call goes to.
package com.hik.CASClient;

public class ST_SERVER_INFO {
    public String szServerIP;
    public int nServerPort;
}
