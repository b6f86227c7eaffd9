/*
 * Builds the map objects used to follow the driver: a camera update centred on a point at a fixed
 * zoom of 16 with a given bearing, and marker options that draw the car icon at a Location. Both
 * methods keep no state and return new objects for the caller to apply to the map.
 */
package com.draviria.deliverymanapplication.helper;

import android.location.Location;

import com.draviria.deliverymanapplication.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMapHelper {

    /**
     * Each zoom step doubles the scale, so 16 shows a street-level view around the target.
     */
    private static final float ZOOM_LEVEL = 16f;

    /**
     * A camera on the given point, turned to the given bearing.
     */
    public CameraUpdate buildCameraUpdate(LatLng latLng, float bearing) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(ZOOM_LEVEL)
                .bearing(bearing)
                .build();
        return CameraUpdateFactory.newCameraPosition(cameraPosition);
    }

    /**
     * The driver's car marker, centred on the location and lying flat on the map.
     */
    public MarkerOptions getDriverMarkerOptions(Location location) {
        // Anchor 0.5, 0.5 puts the icon's centre on the position, and flat makes the icon turn
        // with the map instead of facing the screen, so a rotation set later follows the heading.
        return new MarkerOptions()
                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                .anchor(0.5f, 0.5f)
                .flat(true)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_icon));
    }
}
