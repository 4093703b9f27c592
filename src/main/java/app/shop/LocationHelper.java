package app.shop;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the device's location (GPS or network provider) is switched on,
 * and remembers the last state seen so that a change can be reported to the listener.
 */
public final class LocationHelper {

    public interface LocationUpdateListener {
        void onUpdatesEnabledChanged(boolean enabled);
    }

    private Context context;

    public LocationUpdateListener listener;

    public boolean lastEnabled;

    public LocationHelper(Context context) {
        this.context = context;
        lastEnabled = isLocationEnabled();
    }

    public final boolean isLocationEnabled() {
        LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
