package com.draviria.deliverymanapplication.interfaces;

import com.draviria.deliverymanapplication.model.Order;

/**
 * Interface for object communication between firebase orders listener.
 */

public interface FirebaseOrderListener {

    /**
     * Receives the order that was added; the other callbacks report updates and removals.
     */
    void onOrderAdded(Order order);

    void onOrderUpdated(Order order);

    void onOrderRemoved(Order order);

}
