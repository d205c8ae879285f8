/*
 * Base for the app's fragments. The string and activity-start helpers fall back to the application
 * context taken at construction when the fragment is not attached. Permission requests go through
 * EasyPermissions with a single stored callback and permission array, so the latest request
 * replaces earlier ones. A request with no callback is repeated after returning from settings,
 * after a plain denial, or after a declined rationale.
 */
package com.videogo.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ScrollView;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import unnamed.PermissionCallback;
import unnamed.LocalInfo;
import com.hikvision.hikconnect.R;

/**
 *
 * 所有Fragment的根。
 * 通过{@link #requestPermissionsWithCallback(PermissionCallback, String...)}方法请求权限。
 */
public class RootFragment extends Fragment implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private ScrollView scrollView;
    private int scrollPosition;

    /**
     * Static, so codes are shared by all fragments; they run 0 to 254 and then wrap.
     */
    private static int requestCodeCounter = 0;

    private AppSettingsDialog settingsDialog;
    /**
     * Reset in onResume, so the settings dialog can show again on each return to the fragment.
     */
    private boolean settingsDialogShown = false;
    /**
     * Only the latest request's callback and permissions are kept; it is not cleared after a
     * result.
     */
    private PermissionCallback permissionCallback;
    private String[] pendingPermissions;
    private Context appContext;

    public RootFragment() {
        // Read once from the singleton, so appContext must be set before any fragment is
        // constructed.
        appContext= LocalInfo.getInstance().appContext;
    }

    @Override
    public void onPause() {

        super.onPause();

        if(scrollView!=null) {
            scrollPosition = scrollView.getScrollY();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(scrollView!=null) {
            scrollView.smoothScrollTo(0, scrollPosition);
        }
        settingsDialogShown = false;
    }

    public final CharSequence getTextSafe(int stringRes) {
        // Detached fragments resolve resources through the application context instead.
        if (isAdded())
            return getText(stringRes);
        else
            return appContext.getText(stringRes);
    }

    public final String getStringSafe(int stringRes) {
        if (isAdded())
            return getString(stringRes);
        else
            return appContext.getString(stringRes);
    }

    public final String getFormattedStringSafe(int stringRes, Object ... formatArgs) {
        if (isAdded())
            return getString(stringRes, formatArgs);
        else
            return appContext.getString(stringRes, formatArgs);
    }

    @Override
    public void startActivity(Intent intent) {
        if(isAdded())
            super.startActivity(intent);
        else {
            // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        if(isAdded())
            super.startActivity(intent, options);
        else {
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent, options);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if(isAdded())
            super.startActivityForResult(intent, requestCode);
        else {
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        if(isAdded())
            super.startActivityForResult(intent, requestCode, options);
        else {
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    public final void openActivity(Class<?> cls) {
        // If the fragment is detached, getActivity is null and the application context is used.
        final Intent intent = new Intent(getActivity() != null ? getActivity() : appContext, cls);
        startActivity(intent);
    }

    public final void navigateTo(Class<?> cls) {
        openActivity(cls);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            // A null callback means a grant after settings is not reported; a null or empty
            // pending array makes the request return at once.
            requestPermissionsWithCallback(null, pendingPermissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The callback is kept, so a later grant with the same callback fires it again.
        if (permissionCallback != null)
            permissionCallback.onGranted();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            if (permissionCallback != null) {
                permissionCallback.onDenied();
                return;
            }

            if (settingsDialog == null) {
                settingsDialog = new AppSettingsDialog.Builder(this).build();
            }
            if (!settingsDialogShown) {
                settingsDialog.show();
                settingsDialogShown = true;
            }
        } else {
            // Without a callback, a plain denial asks again for the same permissions, repeating
            // until they are granted or permanently denied.
            if (permissionCallback != null)
                permissionCallback.onDenied();
            else
                requestPermissionsWithCallback(null, perms.toArray(new String[perms.size()]));
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        if(permissionCallback != null) {
            permissionCallback.onRationaleDenied();
        }
        else
            requestPermissionsWithCallback(null, pendingPermissions);
    }

    public final void requestPermissionsWithCallback(PermissionCallback callback, String... permissions) {
        // Null or empty permissions, or a fragment with no context, return before any state
        // changes.
        if(permissions == null || permissions.length == 0 || getContext() == null)  return;
        this.permissionCallback = callback;
        this.pendingPermissions = permissions;
        final int requestCode = (requestCodeCounter++) % 255;
        // When the permissions are already held, a non-null callback gets onGranted synchronously;
        // a null callback gets nothing.
        if (!EasyPermissions.hasPermissions(getContext(), pendingPermissions))
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, requestCode, pendingPermissions)
                    .setPositiveButtonText(R.string.permission_granted).setNegativeButtonText(R.string.permission_not_yet)
                    .build());
        else if (callback != null) {
            Arrays.asList(permissions);
            callback.onGranted();
        }
    }
}
