// Stand-in for Play services' GoogleMap: keeps its markers, camera and info-window listener in memory and draws
// nothing. Camera moves land at once (an animation ends where a move would).
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private int nextMarkerId;
    private CameraPosition camera = new CameraPosition(new LatLng(0d, 0d), 2f, 0f, 0f);
    private OnInfoWindowClickListener infoWindowClickListener;
    View view;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        synchronized (markers) {
            Marker marker = new Marker("m" + nextMarkerId++, options, markers);
            markers.add(marker);
            return marker;
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        float density = view.getResources().getDisplayMetrics().density;
        camera = update.apply(camera, (int) (view.getWidth() / density), (int) (view.getHeight() / density));
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }
}
