package unnamed;

/**
 * PLACEHOLDER for the first commit's AppNetManager (src/pending/java/unnamed/), which the player
 * branch brings in: only the call UserLoginDataSource makes, doing nothing. On merging with the
 * player branch, keep the player branch's file and drop this one.
 */
public final class AppNetManager {

    private static final AppNetManager instance = new AppNetManager();

    public static AppNetManager getInstance() {
        return instance;
    }

    public void resetServerInfo() {
    }
}
