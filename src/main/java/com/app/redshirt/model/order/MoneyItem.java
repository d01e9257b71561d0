/*
 * Pairs a price type with its price, both kept as text, so any arithmetic on the price needs
 * parsing by the caller.
 */
package com.app.redshirt.model.order;

/**
 * One line of an order's price breakdown.
 */
public class MoneyItem {
    private String priceType;
    private String price;

    public String getPriceType() {
        return priceType;
    }

    public String getPrice() {
        return price;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
