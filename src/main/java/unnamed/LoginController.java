package unnamed;

import android.content.Context;

/**
 * PLACEHOLDER for the first commit's LoginController (src/pending/java/unnamed/), which waits for
 * the player/config side (AppNetManager, HcStreamClient, ConfigRepository, GrayConfigLoader...):
 * only the calls UserLoginDataSource makes, doing nothing. When the real one builds, keep it and
 * drop this one.
 */
public final class LoginController {

    private static final LoginController instance = new LoginController();

    public static LoginController getInstance() {
        return instance;
    }

    public void clearDevSaveInfo(Context context) {
    }

    public static void unregisterPushAccount() {
    }

    public void clearTaskWhenLogin() {
    }
}
