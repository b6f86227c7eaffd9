package com.draviria.deliverymanapplication.model;

/**
 * The driver's position as FirebaseHelper and FirebaseHelperRunOrder write it; time is in seconds
 * since the epoch.
 */
public class Driver {

    private String latitude;
    private String longitude;
    private String driver_id;
    private String time;

    public Driver(String latitude, String longitude, String driver_id) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.driver_id = driver_id;
    }

    public Driver(String latitude, String longitude, String driver_id, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.driver_id = driver_id;
        this.time = time;
    }
}
