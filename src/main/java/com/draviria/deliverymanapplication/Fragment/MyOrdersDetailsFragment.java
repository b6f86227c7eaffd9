/*
 * Shows one order's id as text and a map with markers at the order's from and to points. The
 * points and id come from the fragment arguments in onCreate. The MapView is created in
 * onViewCreated, and the markers are drawn once onMapReady fires. Every lifecycle callback passes
 * through to the MapView so the map starts, pauses and releases with the fragment.
 */
package com.draviria.deliverymanapplication.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draviria.deliverymanapplication.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MyOrdersDetailsFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Key under which the MapView's own state is stored in the fragment's bundle. onViewCreated
     * and onSaveInstanceState must use the same key.
     */
    private final static String MAP_VIEW_BUNDLE_KEY = "MapViewBundleKeyDetails";
    MapView mMapView;
    TextView tv_order_id;
    private LatLng from, to;
    /**
     * Stays 0 when there are no arguments or no "id" entry.
     */
    private int id;

    public MyOrdersDetailsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            from = getArguments().getParcelable("from");
            to = getArguments().getParcelable("to");
            id = getArguments().getInt("id");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_orders_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMapView = view.findViewById(R.id.map_details);
        tv_order_id = view.findViewById(R.id.tv_order_id);
        tv_order_id.setText(String.valueOf(id));

        // On a first start the saved state is null, so the map starts fresh. After recreation it
        // receives the bundle saved in onSaveInstanceState.
        mMapView.onCreate(savedInstanceState == null ? null : savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY));
        mMapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.addMarker(new MarkerOptions().position(from).title(getString(R.string.order_from)));
        googleMap.addMarker(new MarkerOptions().position(to).title(getString(R.string.order_to)));
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(from, 14f));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle mapBundle = new Bundle();
        // The MapView writes into a bundle of its own, which is then nested under one key so its
        // entries cannot clash with the fragment's.
        mMapView.onSaveInstanceState(mapBundle);
        outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapBundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // A new MapView is created with each view, so it is destroyed here along with the view
        // rather than in onDestroy.
        mMapView.onDestroy();
        super.onDestroyView();
    }
}
