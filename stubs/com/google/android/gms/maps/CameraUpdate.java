// Stand-in for Play services' maps CameraUpdate: a camera move, worked out against the map's current camera and
// size when GoogleMap applies it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, int widthDp, int heightDp);
}
