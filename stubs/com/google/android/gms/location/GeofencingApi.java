// Stand-in for Play services' GeofencingApi: keeps the added geofences and watches Android's LocationManager for
// them. When a fix enters a fence (the first fix inside counts, as with the initial trigger on enter) or leaves it,
// and the fence watches that transition, the fence's PendingIntent is sent with the transition and the ids of the
// triggering fences, which GeofencingEvent.fromIntent reads back. Expired fences are dropped.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class GeofencingApi {
    static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    static final String EXTRA_GEOFENCE_IDS = "com.google.android.location.intent.extra.geofence_ids";
    static final String EXTRA_ERROR_CODE = "gms_error_code";

    private static final class Watched {
        final Geofence fence;
        final PendingIntent intent;
        final long expiresAt;
        Boolean inside;

        Watched(Geofence fence, PendingIntent intent, long now) {
            this.fence = fence;
            this.intent = intent;
            this.expiresAt = fence.expirationDuration < 0 ? Long.MAX_VALUE : now + fence.expirationDuration;
        }
    }

    private final Map<String, Watched> watched = new LinkedHashMap<String, Watched>();
    private Context context;
    private LocationManager manager;
    private android.location.LocationListener watcher;

    GeofencingApi() {
    }

    public PendingResult<Status> addGeofences(GoogleApiClient client, GeofencingRequest request,
            PendingIntent pendingIntent) {
        LocationManager locationManager = FusedLocationProviderApi.locationManager(client);
        long now = SystemClock.elapsedRealtime();
        synchronized (watched) {
            for (Geofence fence : request.geofences) {
                watched.put(fence.requestId, new Watched(fence, pendingIntent, now));
            }
            context = client.getContext();
            if (watcher == null) {
                manager = locationManager;
                watcher = new Watcher();
                for (String provider : manager.getProviders(true)) {
                    if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                        continue;
                    }
                    try {
                        manager.requestLocationUpdates(provider, 0L, 0f, watcher, Looper.getMainLooper());
                    } catch (SecurityException e) {
                        // no location permission: this provider gives no fixes
                    }
                }
            }
        }
        return new PendingResult<Status>(new Status(0));
    }

    Geofence find(String requestId) {
        synchronized (watched) {
            Watched w = watched.get(requestId);
            return w != null ? w.fence : null;
        }
    }

    private void check(Location location) {
        Map<PendingIntent, ArrayList<String>> entered = new LinkedHashMap<PendingIntent, ArrayList<String>>();
        Map<PendingIntent, ArrayList<String>> exited = new LinkedHashMap<PendingIntent, ArrayList<String>>();
        long now = SystemClock.elapsedRealtime();
        float[] distance = new float[1];
        synchronized (watched) {
            for (Iterator<Watched> it = watched.values().iterator(); it.hasNext();) {
                Watched w = it.next();
                if (now >= w.expiresAt) {
                    it.remove();
                    continue;
                }
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        w.fence.latitude, w.fence.longitude, distance);
                boolean inside = distance[0] <= w.fence.radius;
                Boolean was = w.inside;
                w.inside = inside;
                if (inside && !Boolean.TRUE.equals(was)
                        && (w.fence.transitionTypes & Geofence.GEOFENCE_TRANSITION_ENTER) != 0) {
                    idsOf(entered, w.intent).add(w.fence.requestId);
                } else if (!inside && Boolean.TRUE.equals(was)
                        && (w.fence.transitionTypes & Geofence.GEOFENCE_TRANSITION_EXIT) != 0) {
                    idsOf(exited, w.intent).add(w.fence.requestId);
                }
            }
            if (watched.isEmpty() && watcher != null) {
                manager.removeUpdates(watcher);
                watcher = null;
            }
        }
        send(entered, Geofence.GEOFENCE_TRANSITION_ENTER);
        send(exited, Geofence.GEOFENCE_TRANSITION_EXIT);
    }

    private static ArrayList<String> idsOf(Map<PendingIntent, ArrayList<String>> groups, PendingIntent intent) {
        ArrayList<String> ids = groups.get(intent);
        if (ids == null) {
            ids = new ArrayList<String>();
            groups.put(intent, ids);
        }
        return ids;
    }

    private void send(Map<PendingIntent, ArrayList<String>> groups, int transition) {
        for (Map.Entry<PendingIntent, ArrayList<String>> group : groups.entrySet()) {
            Intent fillIn = new Intent();
            fillIn.putExtra(EXTRA_TRANSITION, transition);
            fillIn.putStringArrayListExtra(EXTRA_GEOFENCE_IDS, group.getValue());
            try {
                group.getKey().send(context, 0, fillIn);
            } catch (PendingIntent.CanceledException e) {
                // the receiver is gone: stop watching its fences
                synchronized (watched) {
                    for (Iterator<Watched> it = watched.values().iterator(); it.hasNext();) {
                        if (it.next().intent == group.getKey()) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    private final class Watcher implements android.location.LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            check(location);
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
    }
}
