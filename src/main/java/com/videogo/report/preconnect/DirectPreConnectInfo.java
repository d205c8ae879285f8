/*
 * Defines the event app_direct_preconnect. parse hands the SDK text to read and returns this, so
 * creating and filling fit one expression.
 */
package com.videogo.report.preconnect;

import com.videogo.report.StatisticsEvent;

/** The stream SDK's statistics of a direct (LAN/reverse) preconnect. */
public class DirectPreConnectInfo extends StatisticsEvent {
    public DirectPreConnectInfo() {
        super("app_direct_preconnect");
    }

    public DirectPreConnectInfo parse(String statistics) {
        read(statistics);
        return this;
    }
}
