// Stand-in for thoughtbot expandablecheckrecyclerview's CheckedExpandableGroup: a group that keeps
// one checked flag per child.
package com.thoughtbot.expandablecheckrecyclerview.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.Arrays;
import java.util.List;

public abstract class CheckedExpandableGroup extends ExpandableGroup {

    public boolean[] selectedChildren;

    public CheckedExpandableGroup(String title, List<? extends Parcelable> items) {
        super(title, items);
        selectedChildren = new boolean[items.size()];
    }

    /**
     * Reads the group, then the checked flags, in the order writeToParcel writes them.
     */
    protected CheckedExpandableGroup(Parcel in) {
        super(in);
        selectedChildren = in.createBooleanArray();
    }

    public boolean isChildChecked(int childIndex) {
        return selectedChildren[childIndex];
    }

    public void clearSelections() {
        Arrays.fill(selectedChildren, false);
    }

    /**
     * Sets the child's checked flag; each kind of group decides what happens to the other children.
     */
    public abstract void onChildClicked(int childIndex, boolean checked);

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBooleanArray(selectedChildren);
    }
}
