package com.draviria.deliverymanapplication.model;

/**
 * An item of a store request at orders/&lt;orderId&gt;/shopItems/&lt;id&gt;; res_mobile is the
 * store's phone and may be missing.
 */
public class RestaurantRequestModel {

    private int id;
    private String resturant;
    private String name;
    private int amount;
    private double price;
    private String res_mobile;

    public RestaurantRequestModel() {
    }

    public int getId() {
        return id;
    }

    public String getResturant() {
        return resturant;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public double getPrice() {
        return price;
    }

    public String getRes_mobile() {
        return res_mobile;
    }
}
