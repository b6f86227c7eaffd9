// Stand-in for thoughtbot expandablecheckrecyclerview's CheckableChildRecyclerViewAdapter: shows each
// group as a row and, while the group is expanded, its children below it. A click on a group row
// expands or collapses it; a click on a child row toggles the child's check.
package com.thoughtbot.expandablecheckrecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int GROUP_VIEW = 1;
    private static final int CHILD_VIEW = 2;
    private static final String EXPANDED_KEY = "expandable_check_adapter_expanded";
    private static final String CHECKED_KEY = "expandable_check_adapter_checked_";

    private List<? extends CheckedExpandableGroup> groups;
    private boolean[] expanded;

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        this.groups = groups;
        expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CCVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindCheckChildViewHolder(CCVH holder, int flatPosition, CheckedExpandableGroup group, int childIndex);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += 1 + (expanded[i] ? groups.get(i).getItemCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? GROUP_VIEW : CHILD_VIEW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == GROUP_VIEW) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> toggleGroup(holder.getAdapterPosition()));
            return holder;
        }
        CCVH holder = onCreateCheckChildViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> toggleChild(holder));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        CheckedExpandableGroup group = groups.get(place[0]);
        if (place[1] < 0) {
            // Group rows are only bound here, whereas the library's adapter then also calls the
            // holder's expand or collapse to match the group's state; this stub never does.
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            CCVH child = (CCVH) holder;
            child.getCheckable().setChecked(group.isChildChecked(place[1]));
            onBindCheckChildViewHolder(child, position, group, place[1]);
        }
    }

    public void clearChoices() {
        for (CheckedExpandableGroup group : groups) {
            group.clearSelections();
        }
        notifyDataSetChanged();
    }

    public void checkChild(boolean checked, int groupIndex, int childIndex) {
        groups.get(groupIndex).onChildClicked(childIndex, checked);
        notifyDataSetChanged();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBooleanArray(EXPANDED_KEY, expanded);
        for (int i = 0; i < groups.size(); i++) {
            outState.putBooleanArray(CHECKED_KEY + i, groups.get(i).selectedChildren);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXPANDED_KEY)) {
            return;
        }
        expanded = savedInstanceState.getBooleanArray(EXPANDED_KEY);
        for (int i = 0; i < groups.size(); i++) {
            groups.get(i).selectedChildren = savedInstanceState.getBooleanArray(CHECKED_KEY + i);
        }
        notifyDataSetChanged();
    }

    private void toggleGroup(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int groupIndex = locate(position)[0];
        int count = groups.get(groupIndex).getItemCount();
        expanded[groupIndex] = !expanded[groupIndex];
        // Only the child rows below are notified of the change, whereas the library also notifies
        // the group row itself so that it is rebound.
        if (expanded[groupIndex]) {
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyItemRangeRemoved(position + 1, count);
        }
    }

    private void toggleChild(CCVH holder) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int[] place = locate(position);
        CheckedExpandableGroup group = groups.get(place[0]);
        boolean checked = !group.isChildChecked(place[1]);
        group.onChildClicked(place[1], checked);
        holder.getCheckable().setChecked(checked);
        // The first child row sits right below the group row; rebinding shows the other children's
        // flags too (a single-check group unchecks them).
        int firstChild = position - place[1];
        notifyItemRangeChanged(firstChild, group.getItemCount());
    }

    /**
     * Turns a flat position into {group index, child index}; the child index is -1 for a group row.
     * Example: group 0 expanded with 4 children, then position 5 is group 1's row and gives {1, -1}.
     */
    private int[] locate(int position) {
        int flat = 0;
        for (int i = 0; i < groups.size(); i++) {
            if (position == flat) {
                return new int[]{i, -1};
            }
            flat++;
            if (expanded[i]) {
                int count = groups.get(i).getItemCount();
                if (position < flat + count) {
                    return new int[]{i, position - flat};
                }
                flat += count;
            }
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }
}
