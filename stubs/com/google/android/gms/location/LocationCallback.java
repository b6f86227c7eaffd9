// Stand-in for Play services' LocationCallback (play-services-location): receives the fixes that
// FusedLocationProviderClient.requestLocationUpdates delivers.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
