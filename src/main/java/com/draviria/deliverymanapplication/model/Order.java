package com.draviria.deliverymanapplication.model;

/**
 * A new order offered to the driver at the Firebase node employee_online/&lt;driverId&gt;/order.
 * The field names are the node's keys.
 */
public class Order {

    private int order_id;
    private int order_type;
    private String customer_name;
    private String customer_location;
    private int order_sender_id;
    private int status;

    public Order() {
    }

    public Order(int order_id, int order_type, String customer_name, String customer_location, int order_sender_id, int status) {
        this.order_id = order_id;
        this.order_type = order_type;
        this.customer_name = customer_name;
        this.customer_location = customer_location;
        this.order_sender_id = order_sender_id;
        this.status = status;
    }

    public int getOrder_id() {
        return order_id;
    }

    /**
     * 1 is a quick order, any other value a store request.
     */
    public int getOrder_type() {
        return order_type;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_location() {
        return customer_location;
    }

    /**
     * Key of the sender's node under order_sender, where state 3 means the sender cancelled.
     */
    public int getOrder_sender_id() {
        return order_sender_id;
    }
}
