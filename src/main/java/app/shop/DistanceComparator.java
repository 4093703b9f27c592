/*
 * Orders O2OLBSGeoModel items by straight-line distance from the device location, nearest first.
 * The constructor reads the current location once from AppLocationManager, so every comparison
 * made by one instance measures against the same point. compare parses each model's latitude and
 * longitude strings into Location objects and ranks them by the metres that
 * Location.distanceBetween returns.
 */
package app.shop;

import android.location.Location;
import android.location.LocationManager;

import com.torlanix.TorlaNixApp;
import com.torlanix.o2ogeo.model.O2OLBSGeoModel;

import java.util.Comparator;

/**
 * Implements comparator of this LBS object.
 * 
 */
public final class DistanceComparator implements Comparator<Object> {

    private Location currentLocation;

    public DistanceComparator() {
        AppLocationManager manager = AppLocationManager
                .getInstance(TorlaNixApp.getInstance());
        currentLocation = manager.getLocation();
    }

    /**
     * Location.distanceBetween writes its result into an array, so the distance in metres comes
     * back in element 0 of a one-element array.
     */
    private static float[] distanceMeters(Location location1, Location location2) {
        Double lat1 = location1.getLatitude();
        Double lng1 = location1.getLongitude();

        Double lat2 = location2.getLatitude();
        Double lng2 = location2.getLongitude();

        float[] length = { 0 };

        Location.distanceBetween(lat1, lng1, lat2, lng2, length);

        return length;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        O2OLBSGeoModel geoModel1 = (O2OLBSGeoModel) object1;
        O2OLBSGeoModel geoModel2 = (O2OLBSGeoModel) object2;

        // Coordinates are held as strings; a non-numeric value makes parseDouble throw
        // NumberFormatException.
        double geoLatitude1 = Double.parseDouble(geoModel1.getLatitude());
        double geoLongitude1 = Double.parseDouble(geoModel1.getLongitude());
        Location geoLocation1 = new Location(LocationManager.GPS_PROVIDER);
        geoLocation1.setLatitude(geoLatitude1);
        geoLocation1.setLongitude(geoLongitude1);

        double geoLatitude2 = Double.parseDouble(geoModel2.getLatitude());
        double geoLongitude2 = Double.parseDouble(geoModel2.getLongitude());
        Location geoLocation2 = new Location(LocationManager.GPS_PROVIDER);
        geoLocation2.setLatitude(geoLatitude2);
        geoLocation2.setLongitude(geoLongitude2);

        float[] result1 = distanceMeters(geoLocation1,
                this.currentLocation);
        float[] result2 = distanceMeters(geoLocation2,
                this.currentLocation);

        // Example: 120 m against 450 m returns -1, so the first model sorts ahead of the second.
        if (result1[0] < result2[0]) {
            return -1;
        } else if (result1[0] > result2[0]) {
            return 1;
        } else {
            return 0;
        }
    }
}
