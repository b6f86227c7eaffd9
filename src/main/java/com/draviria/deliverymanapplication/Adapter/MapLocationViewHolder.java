/*
 * Holds the views of one order card and keeps the card's map in step with the order it shows. The
 * adapter's setMapLocation and the map's onMapReady can arrive in either order. Each stores its
 * own value and draws only if the other value is already present, so the drawing happens on
 * whichever call comes second. updateMapContents does all the drawing and swaps out the card's
 * previous marker pair.
 */
package com.draviria.deliverymanapplication.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.model.MapLocation;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A card of card_for_item_order. Its map shows the order's from and to as two markers, with the
 * camera on from, as soon as both the map and the order are known.
 */
public class MapLocationViewHolder extends RecyclerView.ViewHolder implements OnMapReadyCallback {

    /**
     * Zoom passed to newLatLngZoom when centring on the from point; a larger value shows a smaller
     * area.
     */
    private static final float ZOOM_LEVEL = 13f;

    public TextView tv_name_client;
    public TextView tv_price;
    public TextView tv_distance;
    public TextView tv_trip_time;
    public TextView tv_date;
    public MapView mapView;
    /**
     * Stays null until onMapReady runs, and setMapLocation checks it so that nothing is drawn
     * before the map exists.
     */
    private GoogleMap mGoogleMap;
    private MapLocation mMapLocation;
    private Marker fromMarker;
    private Marker toMarker;

    public MapLocationViewHolder(Context context, View view) {
        super(view);
        tv_name_client = view.findViewById(R.id.tv_name_client);
        tv_price = view.findViewById(R.id.tv_price);
        tv_distance = view.findViewById(R.id.tv_distance);
        tv_trip_time = view.findViewById(R.id.tv_trip_time);
        tv_date = view.findViewById(R.id.tv_date);
        mapView = view.findViewById(R.id.map_view);

        // onCreate must be called before getMapAsync. Passing null means there is no saved map
        // state to restore for this card.
        mapView.onCreate(null);
        mapView.getMapAsync(this);
    }

    /**
     * Runs on every bind, so a recycled holder receives its new order here. The order is drawn at
     * once if the map is ready; otherwise onMapReady draws it later.
     */
    public void setMapLocation(MapLocation mapLocation) {
        mMapLocation = mapLocation;
        if (mGoogleMap != null) {
            updateMapContents();
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (mMapLocation != null) {
            updateMapContents();
        }
    }

    private void updateMapContents() {
        // A recycled card still shows the markers of the order it held before.
        if (fromMarker != null) {
            fromMarker.remove();
            // Both markers are assigned in the same step, so checking fromMarker alone tells
            // whether a pair exists.
            toMarker.remove();
        }
        LatLng from = new LatLng(mMapLocation.getLatitude(), mMapLocation.getLongitude());
        LatLng to = new LatLng(mMapLocation.getLatitude_to(), mMapLocation.getLongitude_to());
        fromMarker = mGoogleMap.addMarker(new MarkerOptions().position(from));
        toMarker = mGoogleMap.addMarker(new MarkerOptions().position(to));
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(from, ZOOM_LEVEL));
    }
}
