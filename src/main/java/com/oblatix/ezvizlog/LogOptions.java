/*
 * Holds logging settings read within the package. The defaults are a one-minute timer, no
 * blacklist, client type 0 and no database prefix. Builder is the public way to change them.
 */
package com.oblatix.ezvizlog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** What is logged and how: blacklisted event names, client type, upload period, database. */
public class LogOptions {
    String dbNamePrefix;
    boolean isHC;
    int clientType;
    long timerInterval = 60 * 1000L;
    Set<String> blacklist = Collections.emptySet();

    /**
     * With the default empty blacklist, every name is reportable.
     */
    boolean reportable(String systemName) {
        return !blacklist.contains(systemName);
    }

    /** No per-event minimum interval is configured, so events are never throttled. */
    long getReportInterval(String systemName) {
        return 0;
    }

    /** Starts from the given options (when not null), so a builder changes only what it sets. */
    public static class Builder {
        private final LogOptions options = new LogOptions();

        Builder(LogOptions base) {
            if (base != null) {
                options.dbNamePrefix = base.dbNamePrefix;
                options.isHC = base.isHC;
                options.clientType = base.clientType;
                options.timerInterval = base.timerInterval;
                // The set is shared with the base, but blacklist() assigns a new set instead of
                // changing it, so the base options stay unaltered.
                options.blacklist = base.blacklist;
            }
        }

        public Builder blacklist(String... systemNames) {
            // Replaces the whole blacklist; calling it with no names empties it.
            options.blacklist = new HashSet<>(Arrays.asList(systemNames));
            return this;
        }

        public Builder clientType(int clientType, boolean isHC) {
            options.clientType = clientType;
            options.isHC = isHC;
            return this;
        }

        public Builder timerInterval(long timerInterval) {
            options.timerInterval = timerInterval;
            return this;
        }

        /**
         * Returns the builder's single instance each time, so further builder calls also change
         * options already built.
         */
        public LogOptions build() {
            return options;
        }
    }
}
