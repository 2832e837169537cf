/*
 * Ad kinds the SDK handles: banner, interstitial, video and special.
 */
package com.lt.sdk.basic.model.ad;

public enum AdTypeEnum {
    BANNER, INTERS, VIDEO, SPECIAL
}
