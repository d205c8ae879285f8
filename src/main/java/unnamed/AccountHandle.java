/*
 * Each callback writes the LocalInfo singleton directly. Only onLogout resets loginTime to 0; a
 * failed login or a logout without clean clears the flag but keeps the old time. onLoginSuccess
 * sets the flag and time before calling taskWhenLogin.
 */
package unnamed;

/**
 * Told of every change of the login state (the same thing as LoginStateDispatcher's callback):
 * keeps LocalInfo's logged-in flag and login time, and starts the post-login set-up.
 */
public final class AccountHandle {

    public void onLoginSuccess() {
        LocalInfo info = LocalInfo.getInstance();
        info.loggedIn = true;
        info.loginTime = System.currentTimeMillis();
        LoginController.getInstance().taskWhenLogin();
    }

    public void onLoginFailed() {
        LocalInfo.getInstance().loggedIn = false;
    }

    public void onLogout() {
        LocalInfo info = LocalInfo.getInstance();
        info.loggedIn = false;
        info.loginTime = 0L;
    }

    public void onLogoutWithoutClean() {
        LocalInfo.getInstance().loggedIn = false;
    }
}
