// Stand-in for Play services' FusedLocationProviderClient (play-services-location): hands location
// requests on to Android's LocationManager (GPS provider), so every fix that provider reports reaches
// the LocationCallback as a LocationResult on the given looper. Returns nothing where the real
// client returns a Task.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;

public class FusedLocationProviderClient {

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(), 0,
                location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))), looper);
    }
}
