package com.hikvision.hikconnect.pre.entraceguard;

/**
 * Handles a further page of the ACS search, as the log-list path's pages are.
 */
final class EntraceAlarmPresent$5 extends EntraceAlarmPresent$2 {

    EntraceAlarmPresent$5(EntraceAlarmPresent presenter) {
        super(presenter);
    }
}
