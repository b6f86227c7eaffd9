// Stand-in for thoughtbot expandablecheckrecyclerview's CheckableChildViewHolder: the holder of a
// child row; CheckableChildRecyclerViewAdapter sets getCheckable()'s state from its group.
package com.thoughtbot.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CheckableChildViewHolder extends RecyclerView.ViewHolder {

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
    }

    public abstract Checkable getCheckable();
}
