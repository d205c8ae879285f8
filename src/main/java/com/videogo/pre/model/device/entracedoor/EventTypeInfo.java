/*
 * An immutable description of one filter choice. All four values are fixed at construction and are
 * only read back through the getters, so one instance can be shared between lists safely.
 */
package com.videogo.pre.model.device.entracedoor;

/**
 * One entry of the event-type filter: the log major/minor codes it asks for (0 = any), its label,
 * and for devices searched by attribute the event attribute ("attendance" or "other"; null = any).
 */
public class EventTypeInfo {
    private final int logMajor;
    private final int logMinor;
    private final String typeName;
    private final String eventAttribute;

    /**
     * Delegates with a null attribute, so entries built this way never restrict by attribute. For
     * example, new EventTypeInfo(0, 0, label) matches any major code, any minor code and any
     * attribute.
     */
    public EventTypeInfo(int logMajor, int logMinor, String typeName) {
        this(logMajor, logMinor, typeName, null);
    }

    public EventTypeInfo(int logMajor, int logMinor, String typeName, String eventAttribute) {
        this.logMajor = logMajor;
        this.logMinor = logMinor;
        this.typeName = typeName;
        this.eventAttribute = eventAttribute;
    }

    public int getLogMajor() {
        return logMajor;
    }

    public int getLogMinor() {
        return logMinor;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getEventAttribute() {
        return eventAttribute;
    }
}
