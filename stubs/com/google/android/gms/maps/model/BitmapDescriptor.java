// Stand-in for Google Maps' BitmapDescriptor (play-services-maps): the image a marker is drawn with.
// Nothing is drawn, so it holds nothing.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
