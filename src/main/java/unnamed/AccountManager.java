/*
 * A single, eagerly created instance owns one AccountHandle, and getHandle always returns that
 * same object.
 */
package unnamed;

/**
 * Holds the handle that is told of logins and logouts (LoginStateDispatcher is the same thing).
 */
public final class AccountManager {

    public static final AccountManager INSTANCE = new AccountManager();

    private final AccountHandle handle = new AccountHandle();

    private AccountManager() {
    }

    public AccountHandle getHandle() {
        return handle;
    }
}
