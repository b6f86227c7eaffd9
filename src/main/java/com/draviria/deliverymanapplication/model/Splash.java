/*
 * Has only a no-argument constructor and getters, so its values come solely from reflective
 * filling by field name. A JSON key that does not match a field name exactly leaves that field at
 * zero or null.
 */
package com.draviria.deliverymanapplication.model;

/**
 * The driver's current data as the backend sends it at the app's start; Gson fills the fields by
 * their JSON names.
 */
public class Splash {

    private int id;
    private String full_name;
    private String mobile;
    private String img;
    private double wallet;
    /**
     * The field name keeps the JSON key's spelling, and renaming it would stop the value from
     * being filled.
     */
    private int worke_state;
    private double rating;
    private String vehicle_type;
    private String vehicle_color;
    private String vehicle_number;

    public Splash() {
    }

    public int getId() {
        return id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getImg() {
        return img;
    }

    public double getWallet() {
        return wallet;
    }

    public int getWorke_state() {
        return worke_state;
    }

    public double getRating() {
        return rating;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public String getVehicle_color() {
        return vehicle_color;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }
}
