/*
 * Follows the same pattern keyed by order: the constructor fixes the reference to
 * orders_tracking/<orderId>, updateDriver replaces that node with the given Driver, and
 * deleteDriver removes the node.
 */
package com.draviria.deliverymanapplication.helper;

import com.draviria.deliverymanapplication.model.Driver;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Publishes the driver's position during a running order at orders_tracking/&lt;orderId&gt;.
 */
public class FirebaseHelperRunOrder {

    private static final String ORDERS_TRACKING = "orders_tracking";
    private DatabaseReference runOrderDatabaseReference;

    public FirebaseHelperRunOrder(String orderId) {
        // The reference is never re-pointed, so tracking another order needs a new helper
        // instance.
        runOrderDatabaseReference = FirebaseDatabase.getInstance().getReference().child(ORDERS_TRACKING).child(orderId);
    }

    public void updateDriver(Driver driver) {
        runOrderDatabaseReference.setValue(driver);
    }

    public void deleteDriver() {
        runOrderDatabaseReference.removeValue();
    }
}
