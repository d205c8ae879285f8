/*
 * One shared instance holds the last error code; setting and reading it are synchronized.
 * getErrorString turns a code into screen text: code 7 gets the connection-failure message, every
 * other code the generic one, and the code is appended in parentheses.
 */
package unnamed;

import com.hikvision.hikconnect.R;

/**
 * The last error of the local device calls (the NetSDK's codes and the play stack's own), and
 * its text for the screens.
 */
public final class ErrorCodeManager {

    private static final ErrorCodeManager INSTANCE = new ErrorCodeManager();
    /** NetSDK: the device could not be reached. */
    private static final int NETWORK_FAIL_CONNECT = 7;

    private int lastError;

    public static ErrorCodeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void reportErrorCode(int errorCode) {
        lastError = errorCode;
    }

    public synchronized int getLastError() {
        return lastError;
    }

    /** The error's text with its code, e.g. "Connecting to the device failed. (7)". */
    public String getErrorString(int errorCode) {
        int text = errorCode == NETWORK_FAIL_CONNECT ? R.string.kNetDvrErrorNetworkConnectFail : R.string.operational_fail;
        // LocalInfo's appContext must be set first. Code 3, for example, gives the generic failure
        // text followed by " (3)".
        return LocalInfo.getInstance().appContext.getString(text) + " (" + errorCode + ")";
    }
}
