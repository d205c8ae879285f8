// Stand-in for the PlayM4 Player (org.MediaPlayer.PlayM4), the native decoder and renderer: only its version and the shared sound switch are used here.
package org.MediaPlayer.PlayM4;

public class Player {
    private static final Player INSTANCE = new Player();
    /** Version reported by this stand-in, as major << 16 | minor. */
    private static final int SDK_VERSION = 1 << 16;

    public static Player getInstance() {
        return INSTANCE;
    }

    public int getSdkVersion() {
        return SDK_VERSION;
    }

    /** Sound plays on one port at a time; no port plays sound here, so there is nothing to stop. */
    public boolean stopSound() {
        return true;
    }
}
