// Stand-in for Play services' maps Marker: a marker kept in its map's list; nothing is drawn. remove() takes it
// off the list; showInfoWindow() marks it as the one whose info window is open.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final String id;
    private final List<Marker> map;
    private final LatLng position;
    final String title;
    final String snippet;
    BitmapDescriptor icon;
    boolean visible = true;
    boolean infoWindowShown;

    public Marker(String id, MarkerOptions options, List<Marker> map) {
        if (options.position == null) {
            throw new IllegalArgumentException("no position in MarkerOptions");
        }
        this.id = id;
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void showInfoWindow() {
        synchronized (map) {
            for (Marker other : map) {
                other.infoWindowShown = false;
            }
        }
        infoWindowShown = visible && (title != null || snippet != null);
    }

    public void remove() {
        synchronized (map) {
            map.remove(this);
        }
        infoWindowShown = false;
    }
}
