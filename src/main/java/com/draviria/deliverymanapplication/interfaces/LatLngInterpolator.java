/*
 * Defines pluggable ways to compute a point part way between two map coordinates, given a fraction
 * from start (0) to end (1). Linear blends latitude and longitude separately. LinearFixed does the
 * same but first shortens the longitude step across the 180th meridian. Spherical follows the
 * great circle on a sphere. Each call is stateless, so one instance can be shared.
 */
package com.draviria.deliverymanapplication.interfaces;

import com.google.android.gms.maps.model.LatLng;

import static java.lang.Math.asin;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

/**
 * The fraction is used as given, so values outside 0 to 1 extrapolate past a or b rather than
 * being clamped.
 */
public interface LatLngInterpolator {

    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Using Linear Interpolator.
     */
    class Linear implements LatLngInterpolator {
        @Override public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            // Each axis is blended on its own, e.g. latitude 10 to 20 at fraction 0.25 gives 12.5.
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lng = (b.longitude - a.longitude) * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }

    //For rotation fix
    class LinearFixed implements LatLngInterpolator{
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lngDelta = b.longitude - a.longitude;
            // Take the shortest path across the 180th meridian.
            if (Math.abs(lngDelta) > 180) {
                // With a.longitude 170 and b.longitude -170 the delta of -340 becomes 20, so
                // fraction 0.5 yields longitude 180 instead of 0 across the globe.
                lngDelta -= Math.signum(lngDelta) * 360;
            }
            double lng = lngDelta * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }

    class Spherical implements LatLngInterpolator{

        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double fromLat = toRadians(a.latitude);
            double fromLng = toRadians(a.longitude);
            double toLat = toRadians(b.latitude);
            double toLng = toRadians(b.longitude);
            double cosFromLat = cos(fromLat);
            double cosToLat = cos(toLat);

            // Computes Spherical interpolation coefficients.
            double angle = computeAngleBetween(fromLat, fromLng, toLat, toLng);
            double sinAngle = sin(angle);
            // An angle near 0 (same point) or near pi (opposite points) makes sinAngle close to
            // zero, so the division below is skipped and the start point is returned for every
            // fraction.
            if (sinAngle < 1E-6) {
                return a;
            }
            // Slerp weights: at fraction 0 they are 1 and 0, at fraction 1 they are 0 and 1.
            double a1 = sin((1 - fraction) * angle) / sinAngle;
            double b1 = sin(fraction * angle) / sinAngle;

            // Converts from polar to vector and interpolates.
            double x = a1 * cosFromLat * cos(fromLng) + b1 * cosToLat * cos(toLng);
            double y = a1 * cosFromLat * sin(fromLng) + b1 * cosToLat * sin(toLng);
            double z = a1 * sin(fromLat) + b1 * sin(toLat);

            // Converts interpolated vector back to polar.
            double lat = atan2(z, sqrt(x * x + y * y));
            double lng = atan2(y, x);
            return new LatLng(toDegrees(lat), toDegrees(lng));
        }

        private double computeAngleBetween(double fromLat, double fromLng, double toLat, double toLng) {
            // Haversine's formula
            double dLat = fromLat - toLat;
            double dLng = fromLng - toLng;
            // The asin result lies between 0 and pi, which is why only those two ends can make
            // sinAngle vanish above.
            return 2 * asin(sqrt(pow(sin(dLat / 2), 2) +
                    cos(fromLat) * cos(toLat) * pow(sin(dLng / 2), 2)));
        }
    }
}
