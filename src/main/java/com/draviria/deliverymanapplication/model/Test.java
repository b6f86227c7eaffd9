package com.draviria.deliverymanapplication.model;

/**
 * The driver's position written every 5 s to employee_online/&lt;driverId&gt;/Location while
 * online; time is in seconds since the epoch.
 */
public class Test {

    private String latitude;
    private String longitude;
    private String driver_id;
    private String time;

    public Test(String latitude, String longitude, String driver_id, String time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.driver_id = driver_id;
        this.time = time;
    }
}
