/*
 * Builds a dot-separated name from a prefix, an optional user name and the fixed suffix "realm".
 */
package unnamed;

import android.text.TextUtils;

public final class RealmNames {

    /**
     * Example: isCurrUser false, app name "abcdefg" and user "u1" give "abcde.u1.realm".
     * isCurrUser true with an empty user gives "hc.realm".
     */
    public static String buildRealmName(boolean isCurrUser, String username) {
        StringBuilder realmName = new StringBuilder();
        //1.prefix
        if (!isCurrUser) {
            String appName = AppSettings.appName.get();
            if (!TextUtils.isEmpty(appName)) {
                realmName.append(appName.length() > 5 ? appName.substring(0, 5) : appName).append('.');
            } else {
                realmName.append("hc.");
            }
        } else {
            realmName.append("hc.");
        }
        //2.user name, if given
        if (!TextUtils.isEmpty(username)) {
            realmName.append(username).append('.');
        }
        //3.postfix
        realmName.append("realm");
        return realmName.toString();
    }
}
