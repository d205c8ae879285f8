/*
 * Same pattern as the other report events: the constructor fixes the event name, and a parses the
 * SDK text into statistics and returns this for chaining.
 */
package com.videogo.report;

/** The stream SDK's UPnP result for the reverse-direct server. */
public class ReverseDirectUpnpInfo extends StatisticsEvent {
    public ReverseDirectUpnpInfo() {
        super("app_reverse_direct_upnp");
    }

    public ReverseDirectUpnpInfo a(String statistics) {
        read(statistics);
        return this;
    }
}
