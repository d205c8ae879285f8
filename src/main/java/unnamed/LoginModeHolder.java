package unnamed;

/** What the current login allows. */
public final class LoginModeHolder {
    private LoginModeHolder() {
    }

    /** True for a full account; false for an area (weak) login, whose calls go as user type 1. */
    public static boolean isEnabled() {
        return AppSettings.CURRENT_LOGIN_TYPE.get() != 2;
    }
}
