/*
 * Immutable holder of an order id, its extension and its product id, all fixed by the constructor,
 * with a toString that prints all three.
 */
package com.lt.sdk.base.verify;

/**
 * An order made by the game server.
 */
public class UOrder {

    private final String order;
    private final String extension;
    private final String productID;

    public UOrder(String order, String extension, String productID) {
        this.order = order;
        this.extension = extension;
        this.productID = productID;
    }

    public String getOrder() {
        return order;
    }

    public String getExtension() {
        return extension;
    }

    public String getProductID() {
        return productID;
    }

    @Override
    public String toString() {
        // Null fields print as null, so a half-filled order still prints without error.
        return "UOrder{order=" + order + ", extension=" + extension + ", productID=" + productID + "}";
    }
}
