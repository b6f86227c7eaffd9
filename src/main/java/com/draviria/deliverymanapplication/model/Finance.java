/*
 * Carries one financial record tied to an order: the trip cost, how it was paid across cash, free,
 * promo and customer wallet, the commission, and a creation time. It has no logic and no checks,
 * so the amounts are held exactly as passed in.
 */
package com.draviria.deliverymanapplication.model;

public class Finance {

    private int id;
    private int order_id;
    private double customer_wallet;
    private double trip_cost;
    private double pay_cash;
    private double pay_free;
    private double pay_promo;
    private double pay_customer_wallet;
    private double commission;
    /**
     * Kept as text exactly as supplied; nothing here parses or validates the date.
     */
    private String created_at;

    /**
     * Eight numeric parameters sit side by side, so swapping two of them still compiles; callers
     * must keep this exact order.
     */
    public Finance(int id, int order_id, double customer_wallet, double trip_cost, double pay_cash, double pay_free, double pay_promo, double pay_customer_wallet, double commission, String created_at) {
        this.id = id;
        this.order_id = order_id;
        this.customer_wallet = customer_wallet;
        this.trip_cost = trip_cost;
        this.pay_cash = pay_cash;
        this.pay_free = pay_free;
        this.pay_promo = pay_promo;
        this.pay_customer_wallet = pay_customer_wallet;
        this.commission = commission;
        this.created_at = created_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public double getCustomer_wallet() {
        return customer_wallet;
    }

    public void setCustomer_wallet(double customer_wallet) {
        this.customer_wallet = customer_wallet;
    }

    public double getTrip_cost() {
        return trip_cost;
    }

    public void setTrip_cost(double trip_cost) {
        this.trip_cost = trip_cost;
    }

    public double getPay_cash() {
        return pay_cash;
    }

    public void setPay_cash(double pay_cash) {
        this.pay_cash = pay_cash;
    }

    public double getPay_free() {
        return pay_free;
    }

    public void setPay_free(double pay_free) {
        this.pay_free = pay_free;
    }

    public double getPay_promo() {
        return pay_promo;
    }

    public void setPay_promo(double pay_promo) {
        this.pay_promo = pay_promo;
    }

    public double getPay_customer_wallet() {
        return pay_customer_wallet;
    }

    public void setPay_customer_wallet(double pay_customer_wallet) {
        this.pay_customer_wallet = pay_customer_wallet;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }


    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
