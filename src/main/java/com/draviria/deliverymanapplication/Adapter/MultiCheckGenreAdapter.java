/*
 * Feeds the menu groups into a checkable expandable RecyclerView. Group rows are inflated from
 * list_item_genre into GenreViewHolder, and child rows from list_item_multicheck_artist into
 * MultiCheckArtistViewHolder. The library then calls the two bind methods with each row's group
 * and, for children, the child's index.
 */
package com.draviria.deliverymanapplication.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draviria.deliverymanapplication.R;
import com.thoughtbot.expandablecheckrecyclerview.CheckableChildRecyclerViewAdapter;
import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class MultiCheckGenreAdapter extends CheckableChildRecyclerViewAdapter<GenreViewHolder, MultiCheckArtistViewHolder> {

    public MultiCheckGenreAdapter(List<MultiCheckGenre> groups) {
        super(groups);
    }

    @Override
    public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_genre, parent, false);
        return new GenreViewHolder(view);
    }

    @Override
    public MultiCheckArtistViewHolder onCreateCheckChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_multicheck_artist, parent, false);
        return new MultiCheckArtistViewHolder(view);
    }

    @Override
    public void onBindCheckChildViewHolder(MultiCheckArtistViewHolder holder, int flatPosition, CheckedExpandableGroup group, int childIndex) {
        // childIndex is the item's place inside its group, not the flat list position, so it
        // indexes group.getItems(). The cast needs every item in the group to be an
        // ItemOfRestaurant.
        ItemOfRestaurant itemOfRestaurant = (ItemOfRestaurant) group.getItems().get(childIndex);
        holder.setArtistName(itemOfRestaurant.getName());
    }

    @Override
    public void onBindGroupViewHolder(GenreViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGenreTitle(group);
    }
}
