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
     * The only method the player calls to query its host.
     */
    int getPlayState();
}
