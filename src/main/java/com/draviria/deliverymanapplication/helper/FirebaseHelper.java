/*
 * Keeps one database reference to this driver's node under online_drivers, fixed in the
 * constructor. updateDriver overwrites that node with the whole Driver object and deleteDriver
 * removes it, so a later update simply recreates the node.
 */
package com.draviria.deliverymanapplication.helper;

import com.draviria.deliverymanapplication.model.Driver;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Publishes the online driver's position at online_drivers/&lt;driverId&gt;, apart from the
 * driver's employee_online node where orders arrive.
 */
public class FirebaseHelper {

    private static final String ONLINE_DRIVERS = "online_drivers";
    private DatabaseReference onlineDriverDatabaseReference;

    public FirebaseHelper(String driverId) {
        onlineDriverDatabaseReference = FirebaseDatabase.getInstance().getReference().child(ONLINE_DRIVERS).child(driverId);
    }

    public void updateDriver(Driver driver) {
        // setValue replaces everything at the node, so fields left null in the Driver are dropped
        // rather than kept from earlier writes.
        onlineDriverDatabaseReference.setValue(driver);
    }

    public void deleteDriver() {
        onlineDriverDatabaseReference.removeValue();
    }
}
