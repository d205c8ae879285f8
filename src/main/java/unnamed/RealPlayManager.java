/*
 * Holds one shared set of preview playback state: the application, the player helper, the device
 * manager, and three maps keyed by string for sessions, media players and playing state.
 */
package unnamed;

import android.app.Application;

import com.oblatix.player.EZMediaPlayer;
import com.videogo.realplay.RealPlayerHelper;

import java.util.HashMap;

/**
 * 预览请求管理类
 */
public final class RealPlayManager {
	private static RealPlayManager instance = null;
	private DeviceManager2 deviceManager = null;
	private Application application = null;

	private RealPlayerHelper realPlayerHelper = null;
	private HashMap<String, PtzRequest> playerSessions = null;
	public HashMap<String, EZMediaPlayer> mediaPlayers = null;
	private HashMap<String, Boolean> playingState = null;

	private RealPlayManager(Application application) {
		this.application = application;
		realPlayerHelper = RealPlayerHelper.getInstance(application);
		deviceManager = DeviceManager2.getInstance();
		playerSessions = new HashMap<String, PtzRequest>();
		mediaPlayers = new HashMap<String, EZMediaPlayer>();
		playingState = new HashMap<String, Boolean>();
	}

	/**
	 * Only the application passed on the first call is kept; later arguments are ignored.
	 */
	public static synchronized RealPlayManager getInstance(Application application) {
		if (instance == null) {
			instance = new RealPlayManager(application);
		}
		return instance;
	}
}
