/*
 * Mutable description of one ad result passed to the game. Every setter returns the same object so
 * calls can chain, as in new AdParams().setType(AdType.Video).setReward(true). Only type,
 * instType, errorMsg and reward have getters; the other fields are visible only through toString.
 */
package com.lt.sdk.base.model;

/**
 * What an ad result tells the game.
 */
public class AdParams {

    /**
     * type is the ad family and instType the concrete format within it; AdControl compares the two
     * separately.
     */
    private AdType type;
    private AdInstType instType;
    private String adId;
    private String sceneId;
    private String adPlugName;
    private String errorMsg;
    private boolean ready;
    private boolean reward;
    private boolean videoAsInters;
    private boolean intersAsVideo;
    private long adLoadTime;

    public AdType getType() {
        return type;
    }

    public AdParams setType(AdType type) {
        this.type = type;
        return this;
    }

    public AdInstType getInstType() {
        return instType;
    }

    public AdParams setInstType(AdInstType instType) {
        this.instType = instType;
        return this;
    }

    public AdParams setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public AdParams setSceneId(String sceneId) {
        this.sceneId = sceneId;
        return this;
    }

    public AdParams setAdPlugName(String adPlugName) {
        this.adPlugName = adPlugName;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public AdParams setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public AdParams setReady(boolean ready) {
        this.ready = ready;
        return this;
    }

    public boolean isReward() {
        return reward;
    }

    public AdParams setReward(boolean reward) {
        this.reward = reward;
        return this;
    }

    public AdParams setVideoAsInters(boolean videoAsInters) {
        this.videoAsInters = videoAsInters;
        return this;
    }

    public AdParams setIntersAsVideo(boolean intersAsVideo) {
        this.intersAsVideo = intersAsVideo;
        return this;
    }

    public AdParams setAdLoadTime(long adLoadTime) {
        this.adLoadTime = adLoadTime;
        return this;
    }

    /**
     * Prints all eleven fields for logs: unset objects appear as "null", booleans as false and
     * adLoadTime as 0.
     */
    @Override
    public String toString() {
        return "AdParams{type=" + type + ", instType=" + instType + ", adId=" + adId + ", sceneId=" + sceneId
                + ", adPlugName=" + adPlugName + ", errorMsg=" + errorMsg + ", ready=" + ready + ", reward=" + reward
                + ", videoAsInters=" + videoAsInters + ", intersAsVideo=" + intersAsVideo + ", adLoadTime=" + adLoadTime + "}";
    }
}
