/*
 * Public base for app events, stamped with their creation time through CommonEvent.
 */
package com.oblatix.ezvizlog;

/** Base of the app's events: the subclass's fields are the event's content. */
public class HCEvent extends CommonEvent {
    public HCEvent(String systemName) {
        super(systemName);
    }
}
