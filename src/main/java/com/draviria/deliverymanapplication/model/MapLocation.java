/*
 * Holds one past order as values set once in the constructor: an id, the start and end
 * coordinates, and display strings for customer, price, date, trip time, time and distance. The id
 * and coordinates are private and read through getters. The display strings are public fields that
 * callers read and can change directly.
 */
package com.draviria.deliverymanapplication.model;

/**
 * One of the driver's past orders: where it went from and to, and the texts its card shows.
 */
public class MapLocation {

    private int id;
    public String customer;
    private double latitude;
    private double longitude;
    private double latitude_to;
    private double longitude_to;
    public String price;
    public String date;
    /**
     * trip_tim and time are separate strings stored in argument order, so swapping the arguments
     * swaps what is shown.
     */
    public String trip_tim;
    public String time;
    public String trip_distance;

    public MapLocation(int id, String customer, double latitude, double longitude, double latitude_to, double longitude_to,
                       String price, String date, String trip_tim, String time, String trip_distance) {
        this.id = id;
        this.customer = customer;
        this.latitude = latitude;
        this.longitude = longitude;
        this.latitude_to = latitude_to;
        this.longitude_to = longitude_to;
        this.price = price;
        this.date = date;
        this.trip_tim = trip_tim;
        this.time = time;
        this.trip_distance = trip_distance;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude_to() {
        return latitude_to;
    }

    public double getLongitude_to() {
        return longitude_to;
    }
}
