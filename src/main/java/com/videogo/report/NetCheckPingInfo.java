/*
 * Names the event app_net_check_ping. a fills statistics and returns this, so creating and filling
 * fit one expression: new NetCheckPingInfo().a(text).
 */
package com.videogo.report;

/** The stream SDK's network check (ping) result. */
public class NetCheckPingInfo extends StatisticsEvent {
    public NetCheckPingInfo() {
        super("app_net_check_ping");
    }

    public NetCheckPingInfo a(String statistics) {
        read(statistics);
        return this;
    }
}
