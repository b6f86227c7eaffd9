package com.draviria.deliverymanapplication.model;

/**
 * An item of a quick order at orders/&lt;orderId&gt;/items/&lt;id&gt;; is_done is 1 once the
 * driver ticked it, else 0.
 */
public class Model {

    private int id;
    private String description;
    private int is_done;

    public Model() {
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public int getIs_done() {
        return is_done;
    }
}
