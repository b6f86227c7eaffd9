/*
 * Billing details for an order (trip time and distance, waiting time and its per-minute price,
 * opening price, timestamps) that can be passed between Android components as a Parcelable.
 * writeToParcel writes the nine fields in a fixed sequence, and CREATOR reads them back in that
 * same sequence into a fresh object. Any field added or reordered must change both places
 * together, or later values will be read into the wrong fields.
 */
package com.draviria.deliverymanapplication.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelBilling implements Parcelable {

    private String trip_time;
    private String updated_at;
    private String waiting_time;
    private double waiting_time_minute_price;
    private String created_at;
    private double open_order_price;
    private int id;
    /**
     * Unlike the numeric order ids in other models, this one is a String; time and distance values
     * are also kept as text.
     */
    private String order_id;
    private String trip_distance;

    /**
     * Used by CREATOR, which fills the fields directly after construction.
     */
    public ModelBilling() {

    }


    public String getTrip_time() {
        return trip_time;
    }

    public void setTrip_time(String trip_time) {
        this.trip_time = trip_time;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getWaiting_time() {
        return waiting_time;
    }

    public void setWaiting_time(String waiting_time) {
        this.waiting_time = waiting_time;
    }

    public double getWaiting_time_minute_price() {
        return waiting_time_minute_price;
    }

    public void setWaiting_time_minute_price(double waiting_time_minute_price) {
        this.waiting_time_minute_price = waiting_time_minute_price;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public double getOpen_order_price() {
        return open_order_price;
    }

    public void setOpen_order_price(double open_order_price) {
        this.open_order_price = open_order_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getTrip_distance() {
        return trip_distance;
    }

    public void setTrip_distance(String trip_distance) {
        this.trip_distance = trip_distance;
    }

    /**
     * Add to parcel object
     */
    public static final Creator<ModelBilling> CREATOR = new Creator<ModelBilling>() {
        // Reads must mirror writeToParcel exactly: string, string, string, double, string, double,
        // int, string, string.
        public ModelBilling createFromParcel(Parcel in) {
            ModelBilling billing = new ModelBilling();
            billing.trip_time = in.readString();
            billing.updated_at = in.readString();
            billing.waiting_time = in.readString();
            billing.waiting_time_minute_price = in.readDouble();
            billing.created_at = in.readString();
            billing.open_order_price = in.readDouble();
            billing.id = in.readInt();
            billing.order_id = in.readString();
            billing.trip_distance = in.readString();

            return billing;
        }

        // Needed by the Parcelable contract for unparceling arrays; the slots start as null.
        public ModelBilling[] newArray(int size) {
            return new ModelBilling[size];
        }
    };


    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract CREATOR relies on; Parcel stores values by position, not
        // by name.
        dest.writeString(trip_time);
        dest.writeString(updated_at);
        dest.writeString(waiting_time);
        dest.writeDouble(waiting_time_minute_price);
        dest.writeString(created_at);
        dest.writeDouble(open_order_price);
        dest.writeInt(id);
        dest.writeString(order_id);
        dest.writeString(trip_distance);
    }

}
