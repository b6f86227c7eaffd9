/*
 * Slides a map marker between two positions by posting a Runnable that reschedules itself on the
 * main looper's Handler. Each frame takes the elapsed time as a fraction of 2000 ms and eases it
 * with AccelerateDecelerateInterpolator. It then asks the supplied LatLngInterpolator for the
 * point at that fraction.
 */
package com.draviria.deliverymanapplication.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.draviria.deliverymanapplication.interfaces.LatLngInterpolator;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MarkerAnimationHelper {

    private static final float DURATION_MS = 2000f;

    /**
     * Moves the marker from where it is to finalPosition along the interpolator's path in about
     * 2 s, one step every 16 ms; the last step puts it on finalPosition.
     */
    public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator latLngInterpolator) {
        final LatLng startPosition = marker.getPosition();
        final Handler handler = new Handler(Looper.getMainLooper());
        final long start = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateDecelerateInterpolator();

        handler.post(new Runnable() {
            @Override
            public void run() {
                // t is clamped to 1 so a late frame never overshoots: 500 ms elapsed gives t =
                // 0.25, while 2100 ms gives 1.
                float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / DURATION_MS);
                // The easing slows the start and the end while keeping the midpoint: at t = 0.5 it
                // returns 0.5.
                float v = interpolator.getInterpolation(t);
                marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));
                // Rescheduling stops only after the frame that set the final position. Nothing
                // cancels an earlier call, so two overlapping animations on one marker both keep
                // moving it.
                if (t < 1f) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
