// Stand-in for the CASClient SDK's ST_DEV_INFO: a device serial with the operation code and key that authorise commands to it.
package com.hik.CASClient;

public class ST_DEV_INFO {
    public String szDevSerial;
    public String szOperationCode;
    public String szKey;
    public int enEncryptType;
}
