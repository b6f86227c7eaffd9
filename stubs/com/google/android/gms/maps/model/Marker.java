// Stand-in for Google Maps' Marker (play-services-maps): a marker on a GoogleMap, made by
// GoogleMap.addMarker; it keeps its position, rotation and title, and remove() takes it off its
// map's list of markers. Nothing is drawn, so the icon and the info window change nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final List<Marker> mapMarkers;
    private LatLng position;
    private final String title;
    private float rotation;

    /** Made by GoogleMap.addMarker; mapMarkers is the map's own list, which holds this marker. */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.mapMarkers = mapMarkers;
        position = options.getPosition();
        title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
    }

    public void remove() {
        mapMarkers.remove(this);
    }
}
