package com.lt.sdk.basic.model.ad;

/**
 * An ad event: the ad's params when it happened.
 */
public class AdEventParamsEntity {

    private final AdParamsEntity adParams;

    public AdEventParamsEntity(AdParamsEntity adParams) {
        this.adParams = adParams;
    }

    public AdParamsEntity getAdParams() {
        return adParams;
    }
}
