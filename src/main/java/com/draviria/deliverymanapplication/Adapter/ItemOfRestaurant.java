/*
 * A parcelable value that pairs a name with a favourite flag and is compared by content. The
 * parcel constructor reads the two fields back in the order writeToParcel writes them. Both equals
 * and hashCode use both fields.
 */
package com.draviria.deliverymanapplication.Adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemOfRestaurant implements Parcelable {
    private String name;
    private boolean isFavorite;

    public ItemOfRestaurant(String name,boolean isFavorite) {
        this.name = name;
        this.isFavorite = isFavorite;
    }

    public String getName() {
        return name;
    }
    public boolean isFavorite() {
        return isFavorite;
    }


    public static final Parcelable.Creator<ItemOfRestaurant> CREATOR = new Parcelable.Creator<ItemOfRestaurant>() {
        public ItemOfRestaurant createFromParcel(Parcel in) {
            return new ItemOfRestaurant(in);
        }

        public ItemOfRestaurant[] newArray(int size) {
            return new ItemOfRestaurant[size];
        }
    };

    protected ItemOfRestaurant(Parcel in) {
        name = in.readString();
        // The flag is stored as one byte, 1 for true and 0 for false, so any nonzero byte reads
        // back as true.
        isFavorite = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The name and the favourite flag go into the parcel, so the parcel constructor must read them
     * in the same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ItemOfRestaurant)) return false;

        ItemOfRestaurant otherArtist = (ItemOfRestaurant) obj;

        // Two items are equal only when their flags match and their names are equal or both null;
        // hashCode mixes the same two fields so equal items hash alike.
        if (isFavorite() != otherArtist.isFavorite()) return false;
        return getName() != null ? getName().equals(otherArtist.getName()) : otherArtist.getName() == null;

    }

    public int hashCode() {
        int result = getName() != null ? getName().hashCode() : 0;
        result = 31 * result + (isFavorite() ? 1 : 0);
        return result;
    }
}
