package com.xiaomi.gamecenter.sdk.entry;

/**
 * STAND-IN for the Xiaomi game SDK's purchase: what the game asks to pay.
 */
public class MiBuyInfo {

    private String cpOrderId;
    private int amount;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
