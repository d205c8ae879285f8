package unnamed;

import android.graphics.SurfaceTexture;

import com.oblatix.player.EZFECMediaPlayer;

/**
 * Callbacks from the player to its host; apart from getPlayState, every method reports an event.
 */
public interface PlayerCallback {
    void onPlayStarted();
    void onZoomChanged(int eventId, float f);
    void onPointMoved(int eventId, float x, float y);
    void onStateChanged(int state, int eventId);
    void onEvent(int eventType, int param1, int param2);
    void onSurfaceAvailable(int textureId, SurfaceTexture surfaceTexture);
    void onPlayerError(EZFECMediaPlayer player, int errorCode);
    void onData(Object data);
    void onPlayStopped();
    void onTouch(int textureId, float posX, float posY);
    /**
     * Queries of the host's state; the player also asks for the render handle.
     */
    int getPlayState();
    /** A fisheye player (of the given type) now plays for this host. */
    void attachPlayer(EZFECMediaPlayer player, int type);
    /** The surface to draw on changed (null: gone). */
    void setSurfaceTexture(SurfaceTexture surfaceTexture);
    /** The host's render handle, -1 when it does not render itself. */
    int getRenderHandle();
    /** The player stopped for good. */
    void onStopped();
}
