// Stand-in for Play services' maps BitmapDescriptor: names the image of a marker icon (a drawable resource).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
