/*
 * Callback run once the requested permissions are granted.
 */
package permissions;

/**
 * Runs once the requested permissions are granted.
 */
public interface PermissionCallback {
    void onGranted();
}
