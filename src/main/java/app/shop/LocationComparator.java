/*
 * Sorts PhpLocationItem objects by their straight-line distance from an origin point. The origin
 * is fixed coordinates unless a constructor is given others. Each comparison parses both items'
 * latitude and longitude strings and measures the distance with Location.distanceBetween, so
 * nearer items sort first. Equal distances compare as 0.
 */
package app.shop;

import android.location.Location;

import com.torlanix.data.model.php.PhpLocationElement;
import com.torlanix.data.model.php.PhpLocationItem;

import java.util.Comparator;

public final class LocationComparator implements Comparator {
    /**
     * Origin used by the no-argument constructor; it is filled once in the static block.
     */
    private static final LatLng2 DEFAULT_LOCATION;
    private LatLng2 origin;

    static {
        DEFAULT_LOCATION = new LatLng2();
        DEFAULT_LOCATION.latitude = 25.038141;
        DEFAULT_LOCATION.longitude = 121.550246;
    }

    @Override
    public int compare(Object shopInfo1, Object shopInfo2) {
        PhpLocationItem shop1 = (PhpLocationItem) shopInfo1;
        PhpLocationItem shop2 = (PhpLocationItem) shopInfo2;
        PhpLocationElement shopLocation1 = shop1.location;
        PhpLocationElement shopLocation2 = shop2.location;
        float[] distance1 = distanceTo(shopLocation1);
        float[] distance2 = distanceTo(shopLocation2);
        boolean notOK1 = distance1 == null || distance1.length == 0;
        boolean notOK2 = distance2 == null || distance2.length == 0;
        if (!notOK1 || !notOK2) {
            if (notOK1 && !notOK2) {
                return -1;
            }
            if (!notOK1 && notOK2) {
                return 1;
            }
            // Nearer sorts first: for example, 300 m against 1200 m returns -1.
            if (distance1[0] < distance2[0]) {
                return -1;
            }
            if (distance1[0] > distance2[0]) {
                return 1;
            }
        }
        // Equal distances, or neither distance available, give 0.
        return 0;
    }

    public LocationComparator() {
        setOrigin(DEFAULT_LOCATION.latitude, DEFAULT_LOCATION.longitude);
    }

    public LocationComparator(double originLatitude, double originLongitude) {
        setOrigin(originLatitude, originLongitude);
    }

    /**
     * Reuses the existing LatLng2 when there is one, so calling this again only moves the origin.
     */
    void setOrigin(double latitude, double longitude) {
        if (this.origin == null) {
            this.origin = new LatLng2();
        }
        this.origin.latitude = latitude;
        this.origin.longitude = longitude;
    }

    private float[] distanceTo(PhpLocationElement location) {
        // Double.parseDouble throws NumberFormatException for text that is not a number and
        // NullPointerException for null, so a bad coordinate aborts the sort.
        Double latitude = Double.parseDouble(location.latitude);
        Double longitude = Double.parseDouble(location.longitude);
        Double targetLatitude = this.origin.latitude;
        Double targetLongitude = this.origin.longitude;
        // Location.distanceBetween writes the distance in meters to results[0], and compare reads
        // only that slot.
        float[] results = new float[3];
        Location.distanceBetween(latitude.doubleValue(), longitude.doubleValue(), targetLatitude.doubleValue(), targetLongitude.doubleValue(), results);
        return results;
    }

    static final class LatLng2 {
        double latitude;
        double longitude;

        private LatLng2() {
        }
    }
}
