// Stand-in for thoughtbot expandablecheckrecyclerview's SingleCheckExpandableGroup: checking a
// child unchecks the others of the group.
package com.thoughtbot.expandablecheckrecyclerview.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SingleCheckExpandableGroup extends CheckedExpandableGroup {

    public SingleCheckExpandableGroup(String title, List<? extends Parcelable> items) {
        super(title, items);
    }

    protected SingleCheckExpandableGroup(Parcel in) {
        super(in);
    }

    @Override
    public void onChildClicked(int childIndex, boolean checked) {
        if (checked) {
            clearSelections();
        }
        selectedChildren[childIndex] = checked;
    }
}
