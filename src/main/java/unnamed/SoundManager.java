/*
 * Lazy singleton over one MediaActionSound with the shutter and start-recording sounds loaded at
 * construction. getInstance creates it on first use, and playSound checks the user's sound setting
 * on every call. release drops the singleton, so a later getInstance builds and loads a fresh one.
 */
package unnamed;

import android.content.Context;
import android.media.MediaActionSound;

/** The click sounds of capturing a picture and of starting a recording, when sound is on. */
public class SoundManager {

    public static final int CAPTURE_SOUND = MediaActionSound.SHUTTER_CLICK;
    public static final int RECORD_SOUND = MediaActionSound.START_VIDEO_RECORDING;

    private static SoundManager instance;

    private final MediaActionSound sound = new MediaActionSound();

    private SoundManager() {
        sound.load(CAPTURE_SOUND);
        sound.load(RECORD_SOUND);
    }

    /** Loads the sounds at start, so the first click plays at once. */
    public static void init(Context context) {
        getInstance(context);
    }

    public static synchronized SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager();
        }
        return instance;
    }

    public void playSound(int soundId) {
        LocalInfo info = LocalInfo.getInstance();
        // With no LocalInfo yet, the sound plays as if sound were on.
        if (info == null || info.soundOpen) {
            sound.play(soundId);
        }
    }

    /** Frees the sounds; the next getInstance loads them again. */
    public void release() {
        synchronized (SoundManager.class) {
            // Clears the field only when it still points here, so releasing an old instance leaves
            // a newer one in place.
            if (instance == this) {
                instance = null;
            }
        }
        sound.release();
    }
}
