/*
 * Decides whether CurrentLocationFragment may start locating. If every listed permission is
 * already held, it calls startLocation straight away. Otherwise it asks the system, and when the
 * answer for request code 0 grants them all, the result callback calls startLocation.
 */
package cn.lordafen.mapruler.fragment.location;

import android.Manifest;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class LocationPermissions {

    /**
     * The check and the request both use this one array, so any permission added here is both
     * required and requested.
     */
    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.INTERNET,

    };

    static void requestLocationPermission(@NonNull CurrentLocationFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), locationPermissions)) {
            fragment.startLocation();
        } else {
            fragment.requestPermissions(locationPermissions, 0);
        }
    }

    static void onPermissionResult(@NonNull CurrentLocationFragment fragment, int requestCode, int[] grantResults) {
        // verifyPermissions needs every entry in grantResults to be granted. A partial grant
        // leaves location off until the user taps reload or the page is shown again.
        if (requestCode == 0 && PermissionUtils.verifyPermissions(grantResults)) {
            fragment.startLocation();
        }
    }


}
