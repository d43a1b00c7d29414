/*
 * Asks for coarse and fine location permission for RulerHomeFragment and calls its
 * enableMyLocation once they are held. If hasPermissions already passes, it enables location at
 * once. Otherwise it stores a callback in a static field and requests with code 1. The fragment's
 * permission-result handler must forward to onRequestPermissionsResult, which fires the callback
 * only if allGranted holds and then clears it.
 */
package cn.lordafen.mapruler.fragment.ruler;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.PermissionCallback;
import permissions.PermissionChecks;

final class LocationPermissionHelper {
    private static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Holds one request at a time; a new request replaces any earlier callback.
     */
    private static PermissionCallback pendingCallback;

    static void onRequestPermissionsResult(@NonNull RulerHomeFragment fragment, int requestCode, int[] grantResults) {
        // Only code 1, the code used in requestLocationPermission, is handled; results with other
        // codes leave the pending callback in place.
        switch (requestCode) {
            case 1:
                if (PermissionChecks.allGranted(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.onGranted();
                    }
                }
                // Cleared whether or not the permissions were granted, so a repeated result with
                // code 1 does nothing until the next request.
                pendingCallback = null;
                break;
        }
    }

    static void requestLocationPermission(@NonNull RulerHomeFragment fragment, Context context) {
        if (PermissionChecks.hasPermissions(fragment.requireActivity(), locationPermissions)) {
            fragment.enableMyLocation(context);
        } else {
            pendingCallback = new WeakPermissionCallback(fragment, context);
            fragment.requestPermissions(locationPermissions, 1);
        }
    }

    /**
     * Holds the fragment weakly so the static field does not keep a destroyed fragment alive; if
     * it has been collected, onGranted returns without acting.
     */
    private static final class WeakPermissionCallback implements PermissionCallback {
        private final WeakReference<RulerHomeFragment> fragmentRef;
        private final Context context;

        private WeakPermissionCallback(@NonNull RulerHomeFragment fragment, Context context) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.context = context;
        }

        @Override
        public void onGranted() {
            RulerHomeFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            fragment.enableMyLocation(context);
        }
    }
}
