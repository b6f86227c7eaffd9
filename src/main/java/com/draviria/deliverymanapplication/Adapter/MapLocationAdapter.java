/*
 * Shows map locations as cards in a RecyclerView, filling each card's text views from one
 * MapLocation and handing that location to the holder's map. The list and click listener arrive
 * together through setMapLocations, and until then the adapter reports zero rows. Each holder
 * created has its MapView added to a set that callers reach through getMapViews.
 */
package com.draviria.deliverymanapplication.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draviria.deliverymanapplication.R;
import com.draviria.deliverymanapplication.model.MapLocation;
import com.google.android.gms.maps.MapView;

import java.util.ArrayList;
import java.util.HashSet;

public class MapLocationAdapter extends RecyclerView.Adapter<MapLocationViewHolder> {

    private HashSet<MapView> mMapViews = new HashSet<>();
    private ArrayList<MapLocation> mMapLocations;
    private ClickListener listener;


    /**
     * Only the list reference is replaced and no notify call is made, so a caller changing data
     * after attaching the adapter must notify it.
     */
    public void setMapLocations(ArrayList<MapLocation> mapLocations, ClickListener listener) {
        mMapLocations = mapLocations;
        this.listener=listener;

    }

    @NonNull
    @Override
    public MapLocationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View viewToBeInflated = inflater.inflate(R.layout.card_for_item_order, viewGroup, false);
            MapLocationViewHolder mapLocationViewHolder = new MapLocationViewHolder(viewGroup.getContext(), viewToBeInflated);
            mMapViews.add(mapLocationViewHolder.mapView);
            return mapLocationViewHolder;
        }


    @Override
    public void onBindViewHolder(@NonNull MapLocationViewHolder mapLocationViewHolder, int i) {

        MapLocation mapLocation = mMapLocations.get(i);
        // The location is kept as the row view's tag so code holding only the view can get its
        // data back.
        mapLocationViewHolder.itemView.setTag(mapLocation);

        mapLocationViewHolder.tv_name_client.setText(mapLocation.customer);
        mapLocationViewHolder.tv_price.setText(mapLocation.price);
        // Units are appended as text, so a distance of 12 shows as "12KM" and a trip time of 30
        // shows as "30min".
        mapLocationViewHolder.tv_distance.setText(mapLocation.trip_distance+"KM");
        mapLocationViewHolder.tv_trip_time.setText(mapLocation.trip_tim+"min");
        mapLocationViewHolder.tv_date.setText(mapLocation.date+"|"+mapLocation.time);

        mapLocationViewHolder.setMapLocation(mapLocation);
        mapLocationViewHolder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The position is read when the tap happens, not captured at bind time, so it
                // reflects any moves since binding.
                listener.onClickItem(mapLocationViewHolder.getAdapterPosition());
            }

        });

    }

    @Override
    public int getItemCount() {

        return mMapLocations == null ? 0 : mMapLocations.size();
    }


    public interface ClickListener {
        void onClickItem(int pos);
    }

    public HashSet<MapView> getMapViews() {
        return mMapViews;
    }
}
