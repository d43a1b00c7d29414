/*
 * Static helpers that pass permission checks on to PermissionsDispatcher's PermissionUtils.
 */
package permissions;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

/**
 * Permission checks on top of PermissionsDispatcher's PermissionUtils.
 */
public final class PermissionChecks {

    /**
     * Private, so the class cannot be instantiated.
     */
    private PermissionChecks() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionUtils.hasSelfPermissions(context, permissions);
    }

    /**
     * Passes the grant results from a permission request to PermissionUtils.verifyPermissions.
     */
    public static boolean allGranted(int[] grantResults) {
        return PermissionUtils.verifyPermissions(grantResults);
    }
}
