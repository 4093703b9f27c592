// Stand-in for Play services' maps CameraUpdateFactory. newLatLngBounds centres the box and takes the largest zoom
// at which it fits the map less the padding (Web Mercator, 256 dp world at zoom 0), as Google Maps does.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int widthDp, int heightDp) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int paddingDp) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int widthDp, int heightDp) {
                if (widthDp <= 0 || heightDp <= 0) {
                    throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0."
                            + " Most likely, layout has not yet occured for the map view.");
                }
                double north = mercatorY(bounds.northeast.latitude);
                double south = mercatorY(bounds.southwest.latitude);
                double xSpan = (bounds.northeast.longitude - bounds.southwest.longitude) / 360d;
                double ySpan = (north - south) / (2 * Math.PI);
                double width = Math.max(1, widthDp - 2 * paddingDp);
                double height = Math.max(1, heightDp - 2 * paddingDp);
                double zoom = MAX_ZOOM;
                if (xSpan > 0) {
                    zoom = Math.min(zoom, log2(width / 256d / xSpan));
                }
                if (ySpan > 0) {
                    zoom = Math.min(zoom, log2(height / 256d / ySpan));
                }
                double centerLat = Math.toDegrees(Math.atan(Math.sinh((north + south) / 2)));
                double centerLng = (bounds.northeast.longitude + bounds.southwest.longitude) / 2;
                return new CameraPosition(new LatLng(centerLat, centerLng),
                        (float) Math.max(MIN_ZOOM, zoom), current.tilt, current.bearing);
            }
        };
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
