/*
 * Child row holder for the checkable expandable list, giving its CheckedTextView both as the
 * Checkable the library toggles and as the view setArtistName writes.
 */
package com.draviria.deliverymanapplication.Adapter;

import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.draviria.deliverymanapplication.R;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;

public class MultiCheckArtistViewHolder extends CheckableChildViewHolder {

    private CheckedTextView childCheckedTextView;

    public MultiCheckArtistViewHolder(View itemView) {
        super(itemView);
        childCheckedTextView = itemView.findViewById(R.id.list_item_multicheck_artist_name);
    }

    @Override
    public Checkable getCheckable() {
        return childCheckedTextView;
    }

    public void setArtistName(String name) {
        childCheckedTextView.setText(name);
    }
}
