// Stand-in for Play services' LocationRequest (play-services-location): how often location fixes are
// wanted. FusedLocationProviderClient asks for fixes at most every fastest interval; the interval and
// the priority are accepted and change nothing, as the fixes come from the GPS provider.
package com.google.android.gms.location;

public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long fastestInterval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }
}
