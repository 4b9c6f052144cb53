/*
 * Order data that XXSDK.pay hands unchanged to the channel adapter: an order id and an integer
 * price.
 */
package com.zennolio.game.sdk;

public class XXPayParams {
    private String orderID;
    private int price;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
