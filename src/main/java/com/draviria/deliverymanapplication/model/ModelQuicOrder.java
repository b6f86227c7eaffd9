package com.draviria.deliverymanapplication.model;

/**
 * A row of the quick-order list: the item's name and whether it is checked.
 */
public class ModelQuicOrder {

    private String name;
    private boolean is_check;

    public ModelQuicOrder(String name, boolean is_check) {
        this.name = name;
        this.is_check = is_check;
    }

    public String getName() {
        return name;
    }

    public boolean isIs_check() {
        return is_check;
    }
}
