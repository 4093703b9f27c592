package app.shop;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks whether the app may read the device location (fine or coarse).
 */
final class LocationPermissionChecker {

    public LocationPermissionChecker() {
    }

    public boolean checkPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
