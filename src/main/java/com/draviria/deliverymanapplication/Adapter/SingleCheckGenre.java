/*
 * A single-check expandable group that also carries an icon resource id and can be parceled.
 * writeToParcel lets the parent write its data first and then appends the icon id, and the parcel
 * constructor reads in that same order, so the two must change together.
 */
package com.draviria.deliverymanapplication.Adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.thoughtbot.expandablecheckrecyclerview.models.SingleCheckExpandableGroup;

import java.util.List;

public class SingleCheckGenre extends SingleCheckExpandableGroup {
    private int iconResId;

    public SingleCheckGenre(String title, List items, int iconResId) {
        super(title, items);
        this.iconResId = iconResId;
    }

    protected SingleCheckGenre(Parcel in) {
        super(in);
        // Read after super so it takes the int appended last by writeToParcel.
        iconResId = in.readInt();
    }

    public int getIconResId() {
        return iconResId;
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(iconResId);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SingleCheckGenre> CREATOR = new Parcelable.Creator<SingleCheckGenre>() {
        public SingleCheckGenre createFromParcel(Parcel in) {
            return new SingleCheckGenre(in);
        }

        public SingleCheckGenre[] newArray(int size) {
            return new SingleCheckGenre[size];
        }
    };
}
