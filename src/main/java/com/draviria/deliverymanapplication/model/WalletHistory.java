package com.draviria.deliverymanapplication.model;

/**
 * One row of a wallet kind's history: the order, its date and the amount of that kind.
 */
public class WalletHistory {

    private int order_id;
    private String date;
    private double pay;

    public WalletHistory(int order_id, String date, double pay) {
        this.order_id = order_id;
        this.date = date;
        this.pay = pay;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getDate() {
        return date;
    }

    public double getPay() {
        return pay;
    }
}
