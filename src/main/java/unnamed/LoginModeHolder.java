/*
 * Reads the stored login type from AppSettings and turns it into the checks the UI uses.
 * getLoginMode maps the type to a single mode bit, which MenuVisibility masks against each row's
 * modes. The alarm and operation checks both test for the account bit alone.
 */
package unnamed;

/** What the current login allows. */
public final class LoginModeHolder {
    private LoginModeHolder() {
    }

    /** True for a full account; false for an area (weak) login, whose calls go as user type 1. */
    public static boolean isEnabled() {
        // Every stored type except 2 returns true here, including 0 and 3.
        return AppSettings.CURRENT_LOGIN_TYPE.get() != 2;
    }

    /**
     * The login as one bit: 1 logged out, 2 area (weak) login, 4 guest, 8 account (stored login
     * types 0, 2, 3 and 1).
     */
    public static Integer getLoginMode() {
        switch (AppSettings.CURRENT_LOGIN_TYPE.get()) {
            case 1:
                return 8;
            case 2:
                return 2;
            case 3:
                return 4;
            // Any stored type other than 1, 2 or 3 lands here, so an unknown value reads as logged
            // out.
            default:
                return 1;
        }
    }

    /** The guest mode (4) when the server offers guest logins, so the guest button shows; else 0. */
    public static int getGuestButtonVisibility() {
        // Boolean.TRUE.equals treats a null setting as false, which gives 0.
        return Boolean.TRUE.equals(AppSettings.GUEST_ENABLED.get()) ? 4 : 0;
    }

    /** The alarm pages of devices are open to a full account login only. */
    public static boolean isAlarmAvailable() {
        return getLoginMode() == 8;
    }

    /** Sharing and similar operations are open to a full account login only. */
    public static boolean isOperationAllowed() {
        return getLoginMode() == 8;
    }
}
