/*
 * Fills one group row of the expandable menu list: the constructor looks up the title and icon
 * views once, and setGenreTitle writes a group's title and icon into them each time the adapter
 * binds the row.
 */
package com.draviria.deliverymanapplication.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draviria.deliverymanapplication.R;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

public class GenreViewHolder extends GroupViewHolder {

    private TextView genreName;
    private ImageView icon;

    public GenreViewHolder(View itemView) {
        super(itemView);
        genreName = itemView.findViewById(R.id.list_item_genre_name);
        icon = itemView.findViewById(R.id.list_item_genre_icon);
    }

    public void setGenreTitle(ExpandableGroup genre) {
        genreName.setText(genre.getTitle());
        // The cast requires every group bound to this holder to be a MultiCheckGenre; any other
        // ExpandableGroup throws ClassCastException here.
        icon.setImageResource(((MultiCheckGenre) genre).getIconResId());
    }
}
