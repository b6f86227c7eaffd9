/*
 * Holds a wallet breakdown for one payment: cash, free and promo amounts, customer wallet,
 * collector, remainder, excess, commission, resulting wallet balance and a payment label. It has
 * no logic; values are stored exactly as passed and read back through getters, so any relation
 * between the amounts must be kept by the code that builds it.
 */
package com.draviria.deliverymanapplication.model;

public class Wallet {

    private double pay_cash;
    private double pay_free;
    private double customer_wallet;
    private double collector;
    private double remainder;
    private double excess;
    private double commission;
    /**
     * Separate from customer_wallet; both are just stored as given, with no arithmetic linking
     * them.
     */
    private double wallet;
    private double pay_promo;
    /**
     * Free-form text; nothing here restricts which payment values are allowed.
     */
    private String payment;

    /**
     * Nine doubles precede the String, so a misordered argument still compiles; keep this exact
     * order when constructing.
     */
    public Wallet(double pay_cash, double pay_free, double customer_wallet, double collector, double remainder, double excess, double commission, double wallet, double pay_promo, String payment) {
        this.pay_cash = pay_cash;
        this.pay_free = pay_free;
        this.customer_wallet = customer_wallet;
        this.collector = collector;
        this.remainder = remainder;
        this.excess = excess;
        this.commission = commission;
        this.wallet = wallet;
        this.pay_promo = pay_promo;
        this.payment = payment;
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

    public double getCustomer_wallet() {
        return customer_wallet;
    }

    public void setCustomer_wallet(double customer_wallet) {
        this.customer_wallet = customer_wallet;
    }

    public double getCollector() {
        return collector;
    }

    public void setCollector(double collector) {
        this.collector = collector;
    }

    public double getRemainder() {
        return remainder;
    }

    public void setRemainder(double remainder) {
        this.remainder = remainder;
    }

    public double getExcess() {
        return excess;
    }

    public void setExcess(double excess) {
        this.excess = excess;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }


    public double getWallet() {
        return wallet;
    }

    public void setWallet(double wallet) {
        this.wallet = wallet;
    }

    public double getPay_promo() {
        return pay_promo;
    }

    public void setPay_promo(double pay_promo) {
        this.pay_promo = pay_promo;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }
}
