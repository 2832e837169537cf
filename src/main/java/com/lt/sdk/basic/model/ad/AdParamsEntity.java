/*
 * Mutable bag of ad facts handed to listeners: ad type, instance type, reward flag, error text,
 * revenue and a counting flag. Each setter returns this, so values can be set in one chain, for
 * example new AdParamsEntity().setType(AdTypeEnum.VIDEO).setReward(true).setErrorMsg(null). Unset
 * fields keep Java defaults: null for the enums and the message, false for the flags, 0.0 for
 * revenue.
 */
package com.lt.sdk.basic.model.ad;

/**
 * What an ad phase tells its listeners.
 */
public class AdParamsEntity {

    private AdTypeEnum type;
    private AdInstTypeEnum instType;
    private boolean reward;
    private String errorMsg;
    /**
     * publisherRevenue and countForGravity have setters but no getters in this class, so nothing
     * here reads them back.
     */
    private double publisherRevenue;
    private boolean countForGravity;

    public AdTypeEnum getType() {
        return type;
    }

    public AdParamsEntity setType(AdTypeEnum type) {
        this.type = type;
        return this;
    }

    public AdInstTypeEnum getInstType() {
        return instType;
    }

    public AdParamsEntity setInstType(AdInstTypeEnum instType) {
        this.instType = instType;
        return this;
    }

    public boolean isReward() {
        return reward;
    }

    public AdParamsEntity setReward(boolean reward) {
        this.reward = reward;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AdParamsEntity setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public AdParamsEntity setPublisherRevenue(double publisherRevenue) {
        this.publisherRevenue = publisherRevenue;
        return this;
    }

    public AdParamsEntity setCountForGravity(boolean countForGravity) {
        this.countForGravity = countForGravity;
        return this;
    }
}
