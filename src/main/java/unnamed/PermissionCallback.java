/*
 * The three outcomes of one request, each a separate callback with no arguments.
 */
package unnamed;

/**
 * The answer to a permission request made through RootActivity or RootFragment.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();

    void onRationaleDenied();
}
