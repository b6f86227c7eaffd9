/*
 * Groups what a location screen checks before tracking: whether fine-location permission is
 * granted, whether a GPS or network provider is on, and whether Google Play services is usable. It
 * also supplies the LocationRequest to subscribe with and a one-button dialog. Every check runs
 * against the Context given at construction.
 */
package com.draviria.deliverymanapplication.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.draviria.deliverymanapplication.interfaces.IPositiveNegativeListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationRequest;

public class UiHelper {

    /**
     * Held for the helper's whole lifetime, so passing an Activity keeps that Activity reachable
     * for as long as the helper is.
     */
    private Context context;

    public UiHelper(Context context) {
        this.context = context;
    }

    public boolean isHaveLocationPermission() {
        // Only fine location counts, so a grant of coarse location alone returns false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isLocationServiceEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough: a device with GPS off but network location on still reports
        // enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * A dialog with one button; pressing it closes the dialog and calls onPositive.
     */
    public void showPositiveDialogWithListener(Activity activity, String title, String content,
                                               IPositiveNegativeListener positiveNegativeListener,
                                               String positiveText, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    // The dialog is dismissed before the callback runs, so a listener that opens
                    // another dialog or screen does not leave this one showing above it.
                    dialog.dismiss();
                    positiveNegativeListener.onPositive();
                })
                .show();
    }

    /**
     * Location fixes every 3 s at high accuracy.
     */
    public LocationRequest getLocationRequest() {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(3000);
        // The fastest interval equals the interval, so fixes requested by other apps are not
        // delivered here more often than every 3000 ms.
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    public boolean isPlayServicesAvailable() {
        // Any result other than SUCCESS, including one saying an update is required, counts as
        // unavailable.
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
