// Stand-in for InitParam (com.oblatix.stream), the stream library's parameters for one device channel's stream.
package com.oblatix.stream;

public class InitParam {
    /** Paths the client may not use: bit 4 P2P, bit 8 reverse direct. */
    public int iStreamInhibit;
    public int iP2PVersion;
    public EZP2PServerInfo[] p2pServerList;
    public int usP2PKeyVer;
    public byte[] szP2PLinkKey;
    public String szClientSession;
    public String szCasServerIP;
    public int iCasServerPort;
    public String szLid;
    public String szStunIP;
    public int iStunPort;
    public String szHardwareCode;
    public String szDevIP;
    public String szDevLocalIP;
    public int iDevCmdPort;
    public int iDevCmdLocalPort;
    public String szVtmIP;
    public int iVtmPort;
    /** 1 main stream, 2 sub stream. */
    public int iStreamType;
    public int iChannelNumber;
    public String szDevSerial;
    public int iClnType;
    public int iSupportNAT34;
    public int iChannelCount;
    public String szUserID;
    /** NetSDK login handle of a LAN device, -1 when not logged in. */
    public int iNetSDKUserId = -1;
    public int iNetSDKChannelNumber;
}
