// Stand-in for EasyPermissions' AppSettingsDialog: opens the app's page of the system settings, and the host gets onActivityResult with DEFAULT_SETTINGS_REQ_CODE on return.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public final class AppSettingsDialog {
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    private final Object host;

    private AppSettingsDialog(Object host) {
        this.host = host;
    }

    /**
     * Opens the settings page at once, while EasyPermissions' AppSettingsDialog first shows a
     * dialog asking the user to go there.
     */
    public void show() {
        Activity activity = EasyPermissions.activityOf(host);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        } else {
            activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        }
    }

    public static final class Builder {
        private final Object host;

        public Builder(Activity activity) {
            host = activity;
        }

        public Builder(Fragment fragment) {
            host = fragment;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(host);
        }
    }
}
