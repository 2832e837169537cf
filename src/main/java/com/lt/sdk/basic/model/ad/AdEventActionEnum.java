/*
 * Steps in an ad's life, from load request through hide.
 */
package com.lt.sdk.basic.model.ad;

public enum AdEventActionEnum {
    LOAD, ON_LOAD, TRY_SHOW, ON_SHOW, ON_CLICK, ON_CLOSE, ON_HIDE
}
