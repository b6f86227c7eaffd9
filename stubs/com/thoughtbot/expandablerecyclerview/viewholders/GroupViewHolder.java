// Stand-in for thoughtbot expandablerecyclerview's GroupViewHolder: the holder of a group row.
// CheckableChildRecyclerViewAdapter expands or collapses the group when the row is clicked.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
