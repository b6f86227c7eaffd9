// Stand-in for thoughtbot expandablerecyclerview's ExpandableGroup: a titled list of Parcelable items.
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableGroup implements Parcelable {

    private String title;
    private List<? extends Parcelable> items;

    public ExpandableGroup(String title, List<? extends Parcelable> items) {
        this.title = title;
        this.items = items;
    }

    /**
     * Reads the title, then the items, in the order writeToParcel writes them.
     */
    protected ExpandableGroup(Parcel in) {
        title = in.readString();
        List<Parcelable> list = new ArrayList<>();
        in.readList(list, getClass().getClassLoader());
        items = list;
    }

    public String getTitle() {
        return title;
    }

    public List<? extends Parcelable> getItems() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeList(items);
    }
}
