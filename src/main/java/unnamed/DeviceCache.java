/*
 * A single shared holder, reached through getInstance, for the transfer listener and the count of
 * running transfers. The listener field is volatile, so a listener set on one thread is seen by
 * every other thread that reads it.
 */
package unnamed;

/**
 * The transfers of pictures and videos from devices into the album, as the "Me" tab sees them:
 * their listener, and how many still run.
 */
public final class DeviceCache {

    private static final DeviceCache instance = new DeviceCache();

    /** Told of every transfer; one listener at a time, null for none. */
    public volatile TaskListener taskListener;

    public static DeviceCache getInstance() {
        return instance;
    }

    /** The transfers still running: none, as no part of this build starts one. */
    public int getRunningCount() {
        return 0;
    }
}
