package com.draviria.deliverymanapplication.model;

/**
 * The Firebase node order_sender/&lt;senderId&gt;; state 3 means the sender cancelled the order.
 */
public class OrderState {

    private int state;

    public OrderState() {
    }

    public int getState() {
        return state;
    }
}
