// Stand-in for EZP2PServerInfo (com.oblatix.stream), the stream library's P2P server address.
package com.oblatix.stream;

public class EZP2PServerInfo {
    public String szP2PServerIp;
    public int iP2PServerPort;
}
