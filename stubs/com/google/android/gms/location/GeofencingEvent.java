// Stand-in for Play services' GeofencingEvent: reads the geofence transition that the stand-in GeofencingApi put in
// the PendingIntent it sent. An intent without that data reads as error code -1 (no error) and transition -1.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
    private final int errorCode;
    private final int transition;
    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(int errorCode, int transition, List<Geofence> triggeringGeofences) {
        this.errorCode = errorCode;
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        List<Geofence> fences = null;
        ArrayList<String> ids = intent.getStringArrayListExtra(GeofencingApi.EXTRA_GEOFENCE_IDS);
        if (ids != null) {
            fences = new ArrayList<Geofence>();
            for (String id : ids) {
                Geofence fence = LocationServices.GeofencingApi.find(id);
                // a fence dropped since the transition keeps only its id
                fences.add(fence != null ? fence : new Geofence(id));
            }
        }
        return new GeofencingEvent(intent.getIntExtra(GeofencingApi.EXTRA_ERROR_CODE, -1),
                intent.getIntExtra(GeofencingApi.EXTRA_TRANSITION, -1), fences);
    }

    public boolean hasError() {
        return errorCode != -1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
