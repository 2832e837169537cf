/*
 * Mutable bean describing one purchase: the product (price, id, name, description), the game's
 * role and server, and order and extra fields, each with a plain getter and setter and no checks.
 * Strings stay null and the two ints stay 0 until set, and toString prints every field, nulls
 * included, so the whole object can be written out in one line.
 */
package com.lt.sdk.base.model;

/**
 * What the game pays for; the SDK fills in the order id.
 */
public class PayParams {

    /**
     * Whole-number price; nothing here converts or checks its unit or range, so a negative value
     * is kept as given.
     */
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * cpOrderId and orderID are separate fields; setting one never touches the other.
     */
    private String cpOrderId;
    private String extension;
    private String payNotifyUrl;
    private String roleId;
    private String roleName;
    /**
     * Role level is an int, unlike the other role fields, which are strings; it is 0 when never
     * set.
     */
    private int roleLevel;
    private String serverId;
    private String serverName;
    /**
     * vip is a String, not a number, so any level text is passed through unchanged.
     */
    private String vip;
    private String payType;
    private String orderID;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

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

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order as name=value pairs joined by a comma and a space; a
        // null String prints as null, for example productId=null.
        return "PayParams{" + "price=" + price + ", " + "productId=" + productId + ", " + "productName=" + productName + ", " + "productDesc=" + productDesc + ", " + "cpOrderId=" + cpOrderId + ", " + "extension=" + extension + ", " + "payNotifyUrl=" + payNotifyUrl + ", " + "roleId=" + roleId + ", " + "roleName=" + roleName + ", " + "roleLevel=" + roleLevel + ", " + "serverId=" + serverId + ", " + "serverName=" + serverName + ", " + "vip=" + vip + ", " + "payType=" + payType + ", " + "orderID=" + orderID + "}";
    }
}
