// Stand-in for EasyPermissions (pub.devrel.easypermissions) on support-library hosts: runs on the framework's permission calls and hands the results to the host's callbacks.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class EasyPermissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public interface RationaleCallbacks {
        void onRationaleAccepted(int requestCode);

        void onRationaleDenied(int requestCode);
    }

    private EasyPermissions() {
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions. When one was refused before, a dialog with the request's two buttons comes
     * first: the positive one asks, the negative one ends at the host's onRationaleDenied.
     */
    public static void requestPermissions(final PermissionRequest request) {
        // Unlike EasyPermissions, this does not first check for permissions already granted (which
        // there calls back onPermissionsGranted at once), and its dialog shows only the two
        // buttons, with no rationale text.
        boolean refusedBefore = false;
        for (String perm : request.perms) {
            refusedBefore |= showRationale(request.host, perm);
        }
        if (!refusedBefore) {
            ask(request);
            return;
        }
        new AlertDialog.Builder(activityOf(request.host)).setCancelable(false)
                .setPositiveButton(request.positiveButtonText, (dialog, which) -> {
                    if (request.host instanceof RationaleCallbacks) {
                        ((RationaleCallbacks) request.host).onRationaleAccepted(request.requestCode);
                    }
                    ask(request);
                })
                .setNegativeButton(request.negativeButtonText, (dialog, which) -> {
                    if (request.host instanceof RationaleCallbacks) {
                        ((RationaleCallbacks) request.host).onRationaleDenied(request.requestCode);
                    }
                })
                .show();
    }

    /** Hands the granted permissions, then the denied ones, to the callbacks. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                                  PermissionCallbacks callbacks) {
        // Only the one callbacks object is told; EasyPermissions takes any number of receivers and
        // also runs their @AfterPermissionGranted methods when all were granted.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        }
    }

    /** After a refusal: true when the system will no longer ask for one of them ("don't ask again"). */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
        return somePermanentlyDenied(activity, perms);
    }

    public static boolean somePermissionPermanentlyDenied(Fragment fragment, List<String> perms) {
        return somePermanentlyDenied(fragment, perms);
    }

    private static boolean somePermanentlyDenied(Object host, List<String> perms) {
        for (String perm : perms) {
            if (!showRationale(host, perm)) {
                return true;
            }
        }
        return false;
    }

    private static void ask(PermissionRequest request) {
        if (request.host instanceof Fragment) {
            ((Fragment) request.host).requestPermissions(request.perms, request.requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) request.host, request.perms, request.requestCode);
        }
    }

    private static boolean showRationale(Object host, String perm) {
        return host instanceof Fragment ? ((Fragment) host).shouldShowRequestPermissionRationale(perm)
                : ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
    }

    /** The activity of a host, which is an Activity or a support Fragment. */
    static Activity activityOf(Object host) {
        return host instanceof Fragment ? ((Fragment) host).getActivity() : (Activity) host;
    }
}
