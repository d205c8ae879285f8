// Stand-in for HCNetSDK's NET_DVR_NETCFG_V30: a device's network configuration (two ethernet ports and PPPoE).
package com.hikvision.netsdk;

public class NET_DVR_NETCFG_V30 {
    public final EtherNet[] struEtherNet = {new EtherNet(), new EtherNet()};
    public final PPPoE struPPPoE = new PPPoE();

    /** An IPv4 address as zero-padded ASCII bytes. */
    public static class IpAddr {
        public final byte[] sIpV4 = new byte[16];
    }

    public static class EtherNet {
        public final IpAddr struDVRIP = new IpAddr();
    }

    public static class PPPoE {
        public final IpAddr struPPPoEIP = new IpAddr();
    }
}
