/*
 * Plain holder for what a pay is for: product id, product name, integer price and order id. The
 * game fills in the first three, and ChannelManager.pay writes the order id from the server's
 * order-create answer before handing the params to the channel.
 */
package com.lt.sdk.basic.model.channel;

/**
 * What the game pays for; the SDK fills in the order id.
 */
public class PayParamsEntity {

    private String productId;
    private String productName;
    /**
     * Sent to the order server as its decimal string, for example 600 as "600".
     */
    private int price;
    private String orderID;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
