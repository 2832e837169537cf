/*
 * Where an ad show request came from: normal or forced popup.
 */
package com.lt.sdk.basic.model.ad;

public enum AdShowSourceEnum {
    NORMAL, FORCE_POPUP
}
