// Stand-in for Play services' FusedLocationProviderApi: hands on to Android's LocationManager. The last location
// is the newest last-known fix of the enabled providers; updates come from the providers the request's priority
// picks (balanced power: the network provider, or GPS when that is the only one on), at the request's interval.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> requests =
            new HashMap<LocationListener, android.location.LocationListener>();

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = locationManager(client);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException e) {
                // no location permission: no fix from this provider
            }
        }
        return newest;
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            final LocationListener listener) {
        LocationManager manager = locationManager(client);
        removeLocationUpdates(client, listener);
        android.location.LocationListener forwarder = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        int started = 0;
        for (String provider : providersFor(manager, request)) {
            try {
                manager.requestLocationUpdates(provider, request.interval, 0f, forwarder, looper);
                started++;
            } catch (SecurityException e) {
                // no location permission: no updates from this provider
            }
        }
        synchronized (requests) {
            requests.put(listener, forwarder);
        }
        return new PendingResult<Status>(new Status(started > 0 ? 0 : 8));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        LocationManager manager = locationManager(client);
        android.location.LocationListener forwarder;
        synchronized (requests) {
            forwarder = requests.remove(listener);
        }
        if (forwarder != null) {
            manager.removeUpdates(forwarder);
        }
        return new PendingResult<Status>(new Status(0));
    }

    private static List<String> providersFor(LocationManager manager, LocationRequest request) {
        List<String> enabled = new ArrayList<String>(manager.getProviders(true));
        enabled.remove(LocationManager.PASSIVE_PROVIDER);
        if (request.priority == LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                && enabled.contains(LocationManager.NETWORK_PROVIDER)) {
            enabled.retainAll(Collections.singleton(LocationManager.NETWORK_PROVIDER));
        }
        return enabled;
    }

    static LocationManager locationManager(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
